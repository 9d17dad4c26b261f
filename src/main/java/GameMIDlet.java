/*
 * Creates the store, the game screen and the music on the first startApp, then moves between the
 * menu and the game. Menu items are matched by their text, and Back on the game saves before
 * returning to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the program: the record store, the music, the game screen and the menu.
 */
public final class GameMIDlet extends MIDlet implements CommandListener {

   SaveStore store;
   Game game;
   List menu;

   protected void startApp() {
      // A later startApp, after pauseApp, only resumes the music and keeps the same Game.
      if (game != null) {
         game.music.resumeMusic();
         return;
      }
      store = new SaveStore();
      // Read before MidiPlayer is made, since MidiPlayer obeys this flag.
      ImageLoader.soundEnabled = store.isSoundOn();
      game = new Game(this);
      game.music = new MidiPlayer();
      showMenu();
   }

   protected void pauseApp() {
      game.music.stopMusic();
   }

   protected void destroyApp(boolean unconditional) {
   }

   void showMenu() {
      // Rebuilt each time, so Continue appears only while the store has a save.
      menu = new List("Menu", List.IMPLICIT);
      if (store.hasSavedGame()) {
         menu.append("Continue", null);
      }
      menu.append("New game", null);
      menu.append(ImageLoader.soundEnabled ? "Sound: on" : "Sound: off", null);
      menu.append("Exit", null);
      menu.setCommandListener(this);
      Display.getDisplay(this).setCurrent(menu);
      game.music.playTrack(0);
   }

   public void commandAction(Command c, Displayable d) {
      if (d == game) {
         // A refused save leaves the game on screen.
         if (game.fillSaveData()) {
            store.saveGame();
            showMenu();
         }
         return;
      }
      String item = menu.getString(menu.getSelectedIndex());
      if (item.equals("Exit")) {
         notifyDestroyed();
      } else if (item.startsWith("Sound")) {
         ImageLoader.soundEnabled = !ImageLoader.soundEnabled;
         store.setSoundOn(ImageLoader.soundEnabled);
         game.music.stopMusic();
         showMenu();
      } else {
         // start(true) reads shoreData, progressData and score, so the store's load must come
         // first.
         if (item.equals("Continue")) {
            store.loadGame();
         }
         game.start(item.equals("Continue"));
         Display.getDisplay(this).setCurrent(game);
      }
   }
}
