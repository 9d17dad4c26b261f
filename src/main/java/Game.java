/*
 * Runs a river-crossing puzzle on a canvas. A thread started by the constructor calls tick and
 * repaint about every 50 ms, while key presses choose, board, unload and row passengers. start
 * builds a round from scratch or from shoreData, progressData and score, and fillSaveData writes
 * the same arrays back, so the two must agree on their layout. tick, keyPressed, paint, start and
 * fillSaveData all synchronize on the Game, so a key or a paint never sees a half-finished tick.
 * checkBank decides losses after each landing, and tick declares a win once all six stand on the
 * left bank.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the river, the banks, the boat and the six passengers, moved by a loop thread.
 * World x shows at x - scrollX on the 128x160 screen.
 */
public final class Game extends Canvas implements Runnable {

   /**
    * Set by the constructor; MidletTest reads it to reach the game.
    */
   static Game instance;

   GameMIDlet midlet;
   Command back = new Command("Back", Command.BACK, 1);
   MidiPlayer music;
   /**
    * Indexed by passenger number. A bank's entry i holds actors[i] or null, and boatSlots holds up
    * to two seated passengers by seat.
    */
   Actor[] actors = new Actor[6];
   Actor[] leftBank, rightBank, boatSlots;
   /**
    * The highlighted passenger; choose keeps the selected flags in step with it.
    */
   Actor chosen;
   /**
    * World x of the screen's left edge and of the boat. boatX is 40 when docked left and 117 when
    * docked right.
    */
   int scrollX, boatX;
   // 0 while docked, -2 or 2 pixels a tick while rowing left or right.
   int rowing;
   // 0 playing, 1 ghosts eating, 2 lost, 3 solved.
   int outcome;
   /**
    * True while anyone walks or eats or the boat rows; keyPressed then ignores everything but
    * game-over keys.
    */
   boolean inputLocked;
   /**
    * score counts landings, not moves. eatingCount above zero keeps input locked and holds outcome
    * at 1.
    */
   int eatingCount, score;
   /**
    * Save layout: shoreData[b][i] is 1 when passenger i stands on bank b (0 left). progressData[0]
    * is 1 when the boat is docked left, and progressData[1..2] hold each seat's passenger index or
    * -1.
    */
   byte[][] shoreData = new byte[2][6];
   byte[] progressData = new byte[3];

   Game(GameMIDlet midlet) {
      instance = this;
      this.midlet = midlet;
      addCommand(back);
      setCommandListener(midlet);
      // The loop starts before start() and before music is set; tick does nothing until boatSlots
      // exists.
      new Thread(this).start();
   }

   /**
    * Sets up a new game, all six on the right bank and the boat beside them, or else the saved
    * one from shoreData, progressData and score.
    */
   synchronized void start(boolean saved) {
      Actor.loadImages();
      leftBank = new Actor[6];
      rightBank = new Actor[6];
      boatSlots = new Actor[2];
      // A saved boat value of 1 means docked left; a new game is always docked right.
      boolean left = saved && progressData[0] == 1;
      for (int i = 0; i < 6; i++) {
         Actor a = actors[i] = new Actor(i);
         // A saved left-bank passenger faces the other way and stands at its left-bank x. One
         // flagged on neither bank is only in the boat.
         if (saved && shoreData[0][i] != 0) {
            leftBank[i] = a;
            a.flipped = true;
            a.x = a.leftXPositions[i];
         } else if (!saved || shoreData[1][i] != 0) {
            rightBank[i] = a;
         }
      }
      for (int s = 0; saved && s < 2; s++) {
         // Empty seats hold -1, so only indexes 0 to 5 fill a seat.
         if (progressData[s + 1] >= 0) {
            Actor a = boatSlots[s] = actors[progressData[s + 1]];
            a.state = 2;
            a.slot = s;
            a.side = left ? 0 : 1;
         }
      }
      // These match tick's scroll formula at the two docks: 0 at 40 and 52 at 117.
      boatX = left ? 40 : 117;
      scrollX = left ? 0 : 52;
      // Continue keeps the loaded score.
      if (!saved) {
         score = 0;
      }
      eatingCount = 0;
      rowing = 0;
      outcome = 0;
      // Clears the highlight; the next tick picks the first passenger who can act.
      choose(null);
      music.playTrack(2);
   }

   /**
    * Fills shoreData and progressData for SaveStore, only while the boat is docked and nobody
    * moves: which passengers stand on each bank, the docked bank and who sits in each seat.
    */
   synchronized boolean fillSaveData() {
      // Refused while anyone moves or the round has ended, so a save never holds a boat mid-river
      // or a walker halfway. commandAction then stays on the game.
      if (inputLocked || outcome != 0) {
         return false;
      }
      for (int i = 0; i < 6; i++) {
         shoreData[0][i] = (byte) (leftBank[i] != null ? 1 : 0);
         shoreData[1][i] = (byte) (rightBank[i] != null ? 1 : 0);
      }
      progressData[0] = (byte) (boatX == 40 ? 1 : 0);
      for (int s = 0; s < 2; s++) {
         progressData[s + 1] = (byte) (boatSlots[s] == null ? -1 : boatSlots[s].index);
      }
      return true;
   }

   /**
    * Loops for the life of the program; an interrupt only cuts one sleep short.
    */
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
      // Nothing exists to move before the first start().
      if (boatSlots == null) {
         return;
      }
      // busy gathers everything that must finish before keys count: eating, walking in states 1
      // and 3, and rowing.
      boolean busy = eatingCount > 0;
      int across = 0;
      for (int i = 0; i < 6; i++) {
         actors[i].update();
         busy |= actors[i].state == 1 || actors[i].state == 3;
         if (leftBank[i] != null) {
            across++;
         }
      }
      Actor.frameCounter++;
      if (rowing != 0) {
         busy = true;
         // The boat moves two pixels a tick over a 77-pixel river, so the last step is one pixel:
         // from 40 it reaches 116, then 118 clamps to 117.
         boatX = Math.max(40, Math.min(117, boatX + rowing));
         // Maps the boat range 40..117 onto scroll 0..52. At boatX 78 it gives 38 * 52 / 77 = 25.
         scrollX = (boatX - 40) * 52 / 77;
         for (int s = 0; s < 2; s++) {
            if (boatSlots[s] != null) {
               boatSlots[s].tick++;
            }
         }
         // Each landing counts one crossing and tests both banks, since the bank just left may now
         // be unbalanced.
         if (boatX == 40 || boatX == 117) {
            rowing = 0;
            score++;
            checkBank(0);
            checkBank(1);
         }
      }
      // A loss shows only once eatingCount is back to zero.
      if (outcome == 1 && eatingCount == 0) {
         outcome = 2;
      }
      // A win overrides a loss set in the same tick.
      if (across == 6) {
         outcome = 3;
      }
      inputLocked = busy;
      // When the highlighted passenger can no longer act, the lowest-numbered one who can takes
      // the highlight.
      if (!inputLocked && !canAct(chosen)) {
         choose(null);
         for (int i = 0; i < 6 && chosen == null; i++) {
            if (canAct(actors[i])) {
               choose(actors[i]);
            }
         }
      }
   }

   /**
    * True when passenger i is on bank b (0 left, 1 right); those seated count with the docked bank.
    */
   private boolean onBank(int i, int b) {
      Actor[] bank = b == 0 ? leftBank : rightBank;
      // While rowing, boatX is at neither dock, so seated passengers count with the right bank;
      // checkBank only runs at a dock.
      return bank[i] != null || actors[i].state == 2 && (boatX == 40) == (b == 0);
   }

   /**
    * Where ghosts outnumber the men on bank b, and one man at least is there, everyone there eats
    * or is eaten.
    */
   private void checkBank(int b) {
      int[] count = new int[2];
      for (int i = 0; i < 6; i++) {
         if (onBank(i, b)) {
            count[actors[i].variant]++;
         }
      }
      // Passengers of variants 1, 1 and 0 on one bank give 2 > 1 with one variant 0, so all three
      // start eating. Two of variant 1 alone never trigger it.
      if (count[1] > count[0] && count[0] > 0) {
         outcome = 1;
         for (int i = 0; i < 6; i++) {
            if (onBank(i, b)) {
               actors[i].startEating();
            }
         }
      }
   }

   private boolean canAct(Actor a) {
      // Seated passengers can always act while docked. One in state 0 can act only on the bank
      // where the boat is docked. Nobody can act while rowing.
      return a != null && rowing == 0 && (a.state == 2 || a.state == 0 && onBank(a.index, boatX == 40 ? 0 : 1));
   }

   private void choose(Actor a) {
      if (chosen != null) {
         chosen.selected = false;
      }
      chosen = a;
      if (a != null) {
         a.selected = true;
      }
   }

   /**
    * The order of passengers on the screen, from left to right, without waiting for a paint.
    */
   private int place(Actor a) {
      // A seat's x is boatX + 10 + 12 per seat, so seat 1 docked right is at 139.
      int x = a.state == 2 ? boatX + 10 + 12 * a.slot : a.flipped ? a.leftXPositions[a.index] : a.xPositions[a.index];
      // Multiplying by 8 and adding the index breaks ties by index without changing the order of
      // different x, since index is under 8: x 50 with index 3 gives 403.
      return x * 8 + a.index;
   }

   protected synchronized void keyPressed(int keyCode) {
      // After a win or a loss, any key goes back to the menu.
      if (outcome > 1) {
         midlet.showMenu();
         return;
      }
      if (inputLocked || chosen == null) {
         return;
      }
      int action = getGameAction(keyCode);
      boolean left = boatX == 40;
      if (action == LEFT || action == RIGHT) {
         // The nearest one who can act, on that side of the chosen one.
         Actor next = null;
         int dir = action == LEFT ? -1 : 1, best = Integer.MAX_VALUE;
         for (int i = 0; i < 6; i++) {
            // The distance is in place units and is positive only on the pressed side; canAct
            // drops anyone who can't be chosen.
            int d = (place(actors[i]) - place(chosen)) * dir;
            if (d > 0 && d < best && canAct(actors[i])) {
               best = d;
               next = actors[i];
            }
         }
         if (next != null) {
            choose(next);
         }
      } else if (action == FIRE && chosen.state == 2) {
         chosen.side = left ? 0 : 1;
         chosen.state = 3;
         inputLocked = true;
      } else if (action == FIRE && (boatSlots[0] == null || boatSlots[1] == null)) {
         chosen.slot = boatSlots[0] == null ? 0 : 1;
         chosen.side = left ? 1 : 0;
         chosen.state = 1;
         inputLocked = true;
      } else if (action == UP && (boatSlots[0] != null || boatSlots[1] != null)) {
         rowing = left ? 2 : -2;
         for (int s = 0; s < 2; s++) {
            if (boatSlots[s] != null) {
               boatSlots[s].side = left ? 1 : 0;
            }
         }
         inputLocked = true;
      }
   }

   protected synchronized void paint(Graphics g) {
      g.setColor(0x90c8f0);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0);
      // After the end, only the result and the crossing count are drawn.
      if (outcome > 1) {
         g.drawString(outcome == 2 ? "Lost" : "Solved", 64, 60, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Crossings: " + score, 64, 80, Graphics.TOP | Graphics.HCENTER);
         return;
      }
      g.drawString("Crossings: " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
      g.setColor(0x2050b0);
      g.fillRect(0, 114, 128, 46);
      g.setColor(0x50a040);
      // Banks are 60 wide at world x -10 and 125. With scrollX 52, the boat docked right shows at
      // 117 - 52 = 65.
      g.fillRect(-scrollX - 10, 114, 60, 46);
      g.fillRect(125 - scrollX, 114, 60, 46);
      g.setColor(0x804010);
      g.fillRect(boatX - scrollX, 110, 40, 10);
      // Before the first start(), only the scene is drawn.
      if (boatSlots == null) {
         return;
      }
      for (int i = 0; i < 6; i++) {
         actors[i].paint(g);
      }
   }
}
