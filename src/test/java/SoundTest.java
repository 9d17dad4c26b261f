/*
 * Checks the music against pause, resume and the sound setting. It reads MidiPlayer's private
 * players array by reflection to ask each Player for its state.
 */
import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SoundTest extends MidletTest {

   static Player track(int i) throws Exception {
      Field players = MidiPlayer.class.getDeclaredField("players");
      players.setAccessible(true);
      return ((Player[]) players.get(game.music))[i];
   }

   @Test
   public void gameMusicStopsOnPauseAndResumes() throws Exception {
      midlet.showMenu();
      choose("New game");
      // Track 2 plays during the game, and track 0 at the menu.
      assertEquals(Player.STARTED, track(2).getState());
      midlet.pauseApp();
      assertNotEquals(Player.STARTED, track(2).getState());
      // A second startApp keeps the same game and restarts its music.
      midlet.startApp();
      assertSame(game, Game.instance);
      assertEquals(Player.STARTED, track(2).getState());
   }

   @Test
   public void soundSettingIsKeptAndObeyed() throws Exception {
      midlet.showMenu();
      // Choosing this item turns sound off, stores the setting and stops the menu music.
      choose("Sound: on");
      assertFalse(ImageLoader.soundEnabled);
      assertFalse(new SaveStore().isSoundOn());
      assertNotEquals(Player.STARTED, track(0).getState());
      choose("New game");
      assertNotEquals(Player.STARTED, track(2).getState());
      // Turning sound back on lets showMenu start track 0 again.
      midlet.showMenu();
      choose("Sound: off");
      assertTrue(new SaveStore().isSoundOn());
      assertEquals(Player.STARTED, track(0).getState());
   }
}
