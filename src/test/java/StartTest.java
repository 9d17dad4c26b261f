/*
 * Checks the layout of a new game: everyone on the right bank, with the boat docked there.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class StartTest extends MidletTest {

   @Test
   public void newGamePutsEveryoneOnTheRightBankWithTheBoatDocked() {
      choose("New game");
      waitFor(() -> showing(game));
      for (int i = 0; i < 6; i++) {
         assertSame(game.actors[i], game.rightBank[i]);
         assertNull(game.leftBank[i]);
      }
      assertEquals(117, game.boatX);
      // 52 is (117 - 40) * 52 / 77.
      assertEquals(52, game.scrollX);
   }
}
