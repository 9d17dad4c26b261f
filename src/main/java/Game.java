import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the river, the banks, the boat and the six passengers, moved by a loop thread.
 * World x shows at x - scrollX on the 128x160 screen.
 */
public final class Game extends Canvas implements Runnable {

   static Game instance;

   GameMIDlet midlet;
   MidiPlayer music;
   Actor[] actors = new Actor[6];
   Actor[] leftBank, rightBank, boatSlots;
   int scrollX, boatX;
   boolean inputLocked;
   int eatingCount, score;
   byte[][] shoreData = new byte[2][6];
   byte[] progressData = new byte[3];

   Game(GameMIDlet midlet) {
      instance = this;
      this.midlet = midlet;
      new Thread(this).start();
   }

   /**
    * Sets up a new game: all six on the right bank, the boat docked beside them.
    */
   synchronized void start() {
      Actor.loadImages();
      leftBank = new Actor[6];
      rightBank = new Actor[6];
      boatSlots = new Actor[2];
      for (int i = 0; i < 6; i++) {
         rightBank[i] = actors[i] = new Actor(i);
      }
      boatX = 117;
      scrollX = 52;
      score = 0;
      eatingCount = 0;
   }

   public void run() {
      while (true) {
         tick();
         repaint();
         try {
            Thread.sleep(50);
         } catch (InterruptedException e) {
         }
      }
   }

   synchronized void tick() {
      if (boatSlots == null) {
         return;
      }
      for (int i = 0; i < 6; i++) {
         actors[i].update();
      }
      Actor.frameCounter++;
   }

   protected synchronized void paint(Graphics g) {
      g.setColor(0x90c8f0);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0x2050b0);
      g.fillRect(0, 114, 128, 46);
      g.setColor(0x50a040);
      g.fillRect(-scrollX - 10, 114, 60, 46);
      g.fillRect(125 - scrollX, 114, 60, 46);
      g.setColor(0x804010);
      g.fillRect(boatX - scrollX, 110, 40, 10);
      if (boatSlots == null) {
         return;
      }
      for (int i = 0; i < 6; i++) {
         actors[i].paint(g);
      }
   }
}
