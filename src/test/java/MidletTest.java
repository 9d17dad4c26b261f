/*
 * Launches GameMIDlet headless once per test class and waits until startApp has built the game,
 * the music and the menu. It then drives the real menu and game keys from the test thread. Each
 * key helper first waits for the game to accept input, so the steps line up with the game loop.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet headless once for each test class, and drives its menu and keys.
 */
public abstract class MidletTest {

   static GameMIDlet midlet;
   static Game game;

   @BeforeClass
   public static void startMidlet() {
      Headless.main(new String[] { "--appclassloader", "system", "GameMIDlet" });
      // Game.instance is set early in the constructor, but music and menu are set later in
      // startApp, so all three are checked.
      waitFor(() -> Game.instance != null && Game.instance.music != null && Game.instance.midlet.menu != null);
      game = Game.instance;
      midlet = game.midlet;
   }

   static void waitFor(BooleanSupplier condition) {
      // Spins with yield and fails after 30 seconds.
      long end = System.currentTimeMillis() + 30000;
      while (!condition.getAsBoolean()) {
         assertTrue("timed out", System.currentTimeMillis() < end);
         Thread.yield();
      }
   }

   static int menuIndex(String item) {
      for (int i = 0; i < midlet.menu.size(); i++) {
         if (midlet.menu.getString(i).startsWith(item)) {
            return i;
         }
      }
      // -1 when no item starts with the text.
      return -1;
   }

   /** Chooses the menu item that starts with the given text, as the phone's select key does. */
   static void choose(String item) {
      midlet.menu.setSelectedIndex(menuIndex(item), true);
      midlet.commandAction(List.SELECT_COMMAND, midlet.menu);
   }

   static boolean showing(Object screen) {
      return Display.getDisplay(midlet).getCurrent() == screen;
   }

   /** Sends a game action to Game's own key handling, once the game takes keys. */
   static void press(int action) {
      waitFor(() -> !game.inputLocked && game.chosen != null);
      // Calls keyPressed directly; being synchronized, it runs between ticks.
      game.keyPressed(game.getKeyCode(action));
   }

   /** Moves the highlight to passenger i with LEFT and RIGHT. */
   static void pick(int i) {
      // Eight LEFT presses are more than the five steps from the rightmost passenger, so the
      // highlight ends at the leftmost one who can act.
      for (int k = 0; k < 8; k++) {
         press(Canvas.LEFT);
      }
      for (int k = 0; k < 8 && game.chosen != game.actors[i]; k++) {
         press(Canvas.RIGHT);
      }
      assertTrue(game.chosen == game.actors[i]);
   }

   /** Boards the given passengers, rows across and lets them get off. */
   static void cross(int... who) {
      for (int i : who) {
         pick(i);
         press(Canvas.FIRE);
      }
      press(Canvas.UP);
      // After rowing, the same passengers are picked again, and FIRE sets each off the boat.
      for (int i : who) {
         pick(i);
         press(Canvas.FIRE);
      }
      waitFor(() -> !game.inputLocked);
   }
}
