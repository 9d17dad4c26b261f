/*
 * Checks that Back saves a docked game and that Continue brings it back.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SaveTest extends MidletTest {

   @Test
   public void backSavesTheGameAndContinueRestoresIt() {
      // No save exists yet, so the menu starts without Continue.
      assertEquals(-1, menuIndex("Continue"));
      choose("New game");
      // After one landing on the left, passenger 4 boards again and sits in seat 0.
      cross(3, 4);
      pick(4);
      press(Canvas.FIRE);
      waitFor(() -> !game.inputLocked);
      midlet.commandAction(game.back, game);
      waitFor(() -> showing(midlet.menu));
      // Starting a new game and returning to the menu keeps the earlier save for Continue.
      choose("New game");
      midlet.showMenu();
      choose("Continue");
      waitFor(() -> showing(game));
      assertEquals(1, game.score);
      assertEquals(40, game.boatX);
      assertEquals(0, game.scrollX);
      assertTrue(game.leftBank[3].flipped);
      assertSame(game.actors[4], game.boatSlots[0]);
      assertNull(game.boatSlots[1]);
      for (int i : new int[] { 0, 1, 2, 5 }) {
         assertNotNull(game.rightBank[i]);
         assertNull(game.leftBank[i]);
      }
      // The restored boat still rows and counts a second crossing.
      press(Canvas.UP);
      waitFor(() -> !game.inputLocked);
      assertEquals(117, game.boatX);
      assertEquals(2, game.score);
   }
}
