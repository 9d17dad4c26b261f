/*
 * Models one passenger in the river crossing, either a man or a ghost, and both draws it and moves
 * it through a small state machine. The game loop is expected to call update to move the actor and
 * hand it between the game's bank arrays and boat slots, and paint to draw it for its current
 * state. Both read scroll, boat position and input lock from Game.instance. The static images are
 * shared by all actors, and loadImages must run before any Actor is constructed. startEating
 * enters the eating state and keeps Game.instance.eatingCount in step with the actors still
 * eating.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Actor { 
 
   //0 - homem
   //1 - fantasma
   int variant = 0; //tipo de personagem
   
   
   //0 - parado na margem
   //1 - andando para o barco
   //2 - no barco
   //3 - andando do barco para a margem
   //4 - comendo
   int state = 0; 
   

   /**
    * Boat seat for this actor: 0 sits 10 pixels right of boatX and any other value 22. The same
    * value also indexes Game.instance.boatSlots.
    */
   int slot = 0; //lugar no barco
   int index; //index q tá tmb no game
   int x, y; //posições
   /**
    * tick picks the walking frame by its parity and counts eating frames; waitTicks counts the
    * updates between eating frames.
    */
   int tick, waitTicks;
   static Image characterImages[];
   static Image oarImage;
   static Image selectImage;
   static Image[] eatImages;
   
   Image image; //Imagem certa dependendo do tipo
   boolean flipped; //se eh pra inverter o personagem horizontalmente
   /**
    * Shared by every actor; its parity picks which of the two oar poses is drawn.
    */
   public static int frameCounter; //frames para animaçao do remo
   /**
    * Set once the walk toward the boat crosses its threshold; the following update moves the actor
    * into the boat and clears it.
    */
   boolean arrived = false; //chegou ao barco

   boolean selected;
   
   /**
    * In update, 1 moves the actor right by 2 per step and 0 moves it left by 2.
    */
   int side; //lado/direção do movimento
   //Posiçoes na margem direita
   short xPositions[] = {
   		125,132,139,148,156,164
   };
   //Posiçoes na margem esquerda
   short leftXPositions[] = {
      36,28,21,12,4,-4
   };
   /**
    * Fetched again from the Graphics on every paint call and used for the mirrored draws.
    */
   DirectGraphics directGraphics;

   /**
    * The null check on characterImages makes repeat calls do nothing, so each image is loaded once
    * and shared.
    */
   public static void loadImages() {
      if (characterImages == null) {
         characterImages = new Image[] {
            ImageLoader.loadImage("/man"), ImageLoader.loadImage("/ghost")
         };
         oarImage = ImageLoader.loadImage("/oar");
         selectImage = ImageLoader.loadImage("/sel");
         eatImages=new Image[]{ImageLoader.loadImage("/eat"),ImageLoader.loadImage("/eat1")};
      }
   }

   /**
    * Index 0 to 2 gives variant 0 (man) and 3 to 5 gives variant 1 (ghost), because of index/3.
    * Index must stay below 6 because it picks a right-bank x position, where every actor starts
    * unflipped at y 84.
    */
   public Actor(int index) {
      variant = index / 3;
      image = characterImages[variant];
      this.index = index;
      x = xPositions[index];
      y = 84;
      flipped = false;
   }

   /**
    * Each sprite is drawn through a clip box one frame wide, so shifting the image left by a frame
    * width picks the frame shown. World x becomes screen x by subtracting Game.instance.scrollX.
    */
   public final void paint(Graphics g) { 
      int screenOffset = -Game.instance.scrollX;
      // The full-screen clip comes first so the selection marker is not cut by a clip left over
      // from an earlier draw.
      g.setClip(0, 0, 128, 160);
      directGraphics = DirectUtils.getDirectGraphics(g);
      // The marker sits just above the actor's head and is hidden while input is locked.
      if(selected && !Game.instance.inputLocked){
    	  g.drawImage(selectImage, x + 4 + screenOffset, y - selectImage.getHeight(), 0);//altura da imagem
      }
      
      switch (state) {
         case 0:
            // While standing, x is snapped back to its bank slot. flipped means the left bank and
            // is set when the actor lands there in update.
            if (flipped) {
               x = leftXPositions[index];
            } else {
               x = xPositions[index];
            }

            if (variant == 0) {

               g.setClip(x + screenOffset, y, 15, 30);

               if (flipped) {
                  directGraphics.drawImage(image, x - 41 + screenOffset, y,
                     0, DirectGraphics.FLIP_HORIZONTAL);

               } else {
                  g.drawImage(image, x - 14 + screenOffset, y, 0);
               }

            } else if (variant == 1) {

               g.setClip(x + screenOffset, y, 16, 28);

               if (flipped) {
                  directGraphics.drawImage(image, x - 41 + screenOffset, y,
                     0, DirectGraphics.FLIP_HORIZONTAL);

               } else {
                  g.drawImage(image, x - 15 + screenOffset, y, 0);
               }
            }
         break;
         case 1: //indo pro barco

        	if(side==1){//invertidos
	             if (variant == 0) {
	
	                g.setClip(x + screenOffset, y, 15, 30);
	
	                if (arrived) {
	                   directGraphics.drawImage(image, x + screenOffset,
	                      y, 0, DirectGraphics.FLIP_HORIZONTAL);
	
	                } else {
	                   directGraphics.drawImage(image,
	                      (x - 41) - (tick % 2) * 15 + screenOffset,
	                      y, 0, DirectGraphics.FLIP_HORIZONTAL);
	                }
	
	             } else if (variant == 1) {
	
	                g.setClip(x + screenOffset, y, 15, 30);
	
	                if (arrived) {
	                   directGraphics.drawImage(image, x + screenOffset,
	                      y, 0, DirectGraphics.FLIP_HORIZONTAL);
	
	                } else {
	                   directGraphics.drawImage(image,
	                      (x - 43) - (tick % 2) * 15 + screenOffset,
	                      y, 0, DirectGraphics.FLIP_HORIZONTAL);
	                }
	
	             }
        	 
        	 
        	}else{//normal
	             if (variant == 0) {
	
	                g.setClip(x + screenOffset, y, 14, 30);
	
	                if (arrived) {
	                   g.drawImage(image, x + screenOffset, y, 0);
	
	                } else {
	                   // Walking frames: with tick even the strip at the image's left edge shows,
	                   // and with tick odd the image shifts 14 pixels left to show the next strip.
	                   g.drawImage(image, x - (tick % 2) * 14 + screenOffset, y, 0);
	                }
	
	             } else if (variant == 1) {
	
	                g.setClip(x + screenOffset, y, 15, 30);
	
	                if (arrived) {
	                   g.drawImage(image, x + screenOffset, y, 0);
	
	                } else {
	                   g.drawImage(image, x - (tick % 2) * 15 + screenOffset, y, 0);
	                }
	
	             }
        	}

         break;
         case 2: //no barco

            // In the boat, x follows boatX each frame instead of being moved by update, so the
            // actor rides along.
            x = Game.instance.boatX;
            if (slot == 0) {
               x += 10;
            } 
            else {
               x += 22;
            }

            y = 93;
        	 
        	 
            if (side == 0) {
               if (variant == 0) {
                  g.setClip(x + screenOffset, 93, 13, 23);
                  g.drawImage(image, (x + screenOffset - 30) - (tick % 2) * 13, 93, 0);

               } else if (variant == 1) {
                  g.setClip(x + screenOffset, 93, 14, 23);
                  g.drawImage(image, (x + screenOffset - 31) - (tick % 2) * 14, 93, 0);
               }

               // The clip is reset so the oar, drawn below the sprite at y 110, is not cut by the
               // sprite's clip box.
               g.setClip(0, 0, 128, 160);

               // The parity of frameCounter alternates a mirrored and a plain oar pose to animate
               // rowing.
               if ((frameCounter % 2) == 0) {
                  directGraphics.drawImage(oarImage, x - 11 + screenOffset, 110,
                     0, DirectGraphics.FLIP_HORIZONTAL);

               } else {

                  g.drawImage(oarImage, x + 2 + screenOffset, 110, 0);
               }

            } else {

               if (variant == 0) {
                  g.setClip(x + screenOffset, 93, 13, 23);
                  directGraphics.drawImage(image, (x + screenOffset - 15) - (tick % 2) * 13, 93, 0, DirectGraphics.FLIP_HORIZONTAL);

               } else if (variant == 1) {
                  g.setClip(x + screenOffset, 93, 14, 23);
                  directGraphics.drawImage(image, (x + screenOffset - 14) - (tick % 2) * 14, 93, 0, DirectGraphics.FLIP_HORIZONTAL);
               }

               g.setClip(0, 0, 128, 160);

               if ((frameCounter % 2) == 0) {
                  directGraphics.drawImage(oarImage, x - 2 + screenOffset, 110,
                     0, DirectGraphics.FLIP_HORIZONTAL);

               } else {

                  g.drawImage(oarImage, x + 11 + screenOffset, 110, 0);
               }
            }

         	break;
         case 3:
            if (side == 0) {

               if (variant == 0) {

                  g.setClip(x + screenOffset, y, 14, 30);
                  g.drawImage(image, (x + screenOffset) - (tick % 2) * 14, y, 0);

               } else if (variant == 1) {

                  g.setClip(x + screenOffset, y, 15, 30);
                  g.drawImage(image, (x + screenOffset) - (tick % 2) * 15, y, 0);
               }

            } else {

               if (variant == 0) {

                  g.setClip(x + screenOffset, y, 15, 30);
                  directGraphics.drawImage(image, x - 41 -
                     (tick % 2) * 15 + screenOffset, y, 0,
                     DirectGraphics.FLIP_HORIZONTAL);

               } else if (variant == 1) {

                  g.setClip(x + screenOffset, y, 15, 30);
                  directGraphics.drawImage(image, x - 43 -
                     (tick % 2) * 15 + screenOffset, y, 0,
                     DirectGraphics.FLIP_HORIZONTAL);
               }
            }

            break;
         case 4:
            // Only the ghost shows eating frames, and only while tick is 0 or 1, the valid indexes
            // into eatImages.
            if (variant == 1 && tick < 2) {

            	if(flipped){
            		directGraphics.drawImage(eatImages[tick], x+screenOffset, y, 0, DirectGraphics.FLIP_HORIZONTAL);
            	}else{
            		g.drawImage(eatImages[tick], x+screenOffset, y, 0);
            	}

            }

            break;
      }

   }

   /**
    * Only states 1, 3 and 4 change anything here. In states 0 and 2 the actor waits for other code
    * to change its state, and in state 2 its position comes from paint.
    */
   public final void update() { 

      switch (state) {
      
         
         case 1: //indo pro barco
            tick++;
            if (side == 1) {
               // Arrival is committed one update after the threshold is crossed: the actor leaves
               // the left bank array and takes its boat slot.
               if (arrived) {
                  Game.instance.leftBank[index] = null;
                  Game.instance.boatSlots[slot] = this;
                  state = 2;
                  arrived = false;

               } else {
            	   
            	   x+=2;
            	   // From the left bank, for example index 0 at x 36, seven steps of 2 reach 50.
            	   if(x>=50){
                       arrived = true;
            	   }

               }
            } else {
               if (arrived) {
                  Game.instance.rightBank[index] = null;
                  Game.instance.boatSlots[slot] = this;
                  state = 2;
                  arrived = false;

               } else {
            	   x-=2;
                   // From the right bank, index 5 at 164 needs nineteen steps to reach 126, the
                   // first value at or below 127. Index 0 at 125 arrives after one step.
                   if(x<=127){
                       arrived = true;
                   }
               }
            }

         break;
         case 3:
            tick++;
            // Restores the bank height, since paint in state 2 set y to 93.
            y = 84;
            if (side == 0) {
            	x-=2;
                // x is clamped onto the slot position so a 2-pixel step cannot overshoot it. The
                // actor then moves from its boat slot into the left bank array and is drawn
                // mirrored.
                if(x<=leftXPositions[index]){
                	x=leftXPositions[index];
                        Game.instance.leftBank[index] = this;
                        Game.instance.boatSlots[slot] = null;
                        state = 0;
                        flipped = true;
                        
                        // Track 1 plays only when landing on the left bank, and only if music
                        // exists.
                        if(Game.instance.music!=null){
	                        Game.instance.music.playTrack(1);
                        }
                }
                
                
            } else {
            	x+=2;
                if(x>=xPositions[index]){
                	x=xPositions[index];
                        Game.instance.rightBank[index] = this;
                        Game.instance.boatSlots[slot] = null;
                        state = 0;
                        flipped = false;
                }
            }

            break;
         case 4:
            // waitTicks is compared before it is incremented, so the test passes when it was 5.
            // Each eating frame lasts six updates and the whole animation twelve, after which the
            // actor stands again and eatingCount drops.
            if (this.waitTicks++ > 4) {
               this.tick++;
               this.waitTicks = 0;
               if (tick >= 2) {
                  state = 0;
                  Game.instance.eatingCount--;//Status
               }
            }
         break;
      }
   }
   
   /**
    * Both counters are reset so the eating timer in update starts from frame 0. The increment here
    * is matched by the decrement when the animation ends.
    */
   public final void startEating(){
	   this.tick = 0;
	   this.waitTicks = 0;
	   this.state = 4;
	   Game.instance.eatingCount++;//Status
   }
}
