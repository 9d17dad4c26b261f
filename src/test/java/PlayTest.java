/*
 * Plays rounds from a new game each time: a solving plan, a loss, and keys the rules refuse.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PlayTest extends MidletTest {

   @Before
   public void newGame() {
      // Returns to the menu first, since an earlier test may leave the game on screen.
      midlet.showMenu();
      choose("New game");
      waitFor(() -> showing(game));
   }

   @Test
   public void elevenCrossingsSolveIt() {
      // Each inner array is one boat load. Each landing adds one to score, so eleven loads give
      // 11.
      int[][] plan = { { 3, 4 }, { 3 }, { 3, 5 }, { 3 }, { 0, 1 }, { 0, 4 }, { 0, 2 }, { 5 }, { 3, 4 }, { 3 }, { 3, 5 } };
      for (int[] who : plan) {
         assertEquals(0, game.outcome);
         cross(who);
      }
      waitFor(() -> game.outcome == 3);
      for (int i = 0; i < 6; i++) {
         assertNotNull(game.leftBank[i]);
      }
      assertEquals(11, game.score);
      // Any key after the end returns to the menu.
      game.keyPressed(game.getKeyCode(Canvas.FIRE));
      waitFor(() -> showing(midlet.menu));
   }

   @Test
   public void ghostsEatTheManLeftWithThem() {
      pick(0);
      press(Canvas.FIRE);
      pick(1);
      press(Canvas.FIRE);
      press(Canvas.UP);
      waitFor(() -> game.outcome == 2);
      // One landing is counted before the loss.
      assertEquals(1, game.score);
      assertEquals(0, game.eatingCount);
      game.keyPressed(game.getKeyCode(Canvas.FIRE));
      waitFor(() -> showing(midlet.menu));
   }

   @Test
   public void rulesRefuseEmptyCrossingFullBoatAndLockedKeys() {
      // An empty boat does not row.
      press(Canvas.UP);
      assertEquals(0, game.rowing);
      pick(5);
      press(Canvas.FIRE);
      pick(4);
      press(Canvas.FIRE);
      // While passenger 4 walks to the boat, keys do nothing.
      game.keyPressed(game.getKeyCode(Canvas.LEFT));
      game.keyPressed(game.getKeyCode(Canvas.UP));
      assertEquals(game.actors[4], game.chosen);
      assertEquals(0, game.rowing);
      pick(3);
      // With both seats taken, FIRE leaves passenger 3 in state 0.
      press(Canvas.FIRE);
      waitFor(() -> !game.inputLocked);
      assertEquals(0, game.actors[3].state);
   }
}
