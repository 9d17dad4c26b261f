/*
 * Owns three MIDI players loaded from /0.mid, /1.mid and /2.mid, and keeps at most one of them as
 * the current track, so starting a track stops the previous one. Playing and resuming do nothing
 * while ImageLoader.soundEnabled is false, and media errors are swallowed.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer {

	private Player[] players = new Player[3];
	private Player currentPlayer;

	 
	public MidiPlayer() {
		try {
			for (int i = 0; i < 3; i++) {
				this.players[i] = Manager.createPlayer(getClass().getResourceAsStream("/" + i + ".mid"), "audio/midi");
				// Track 1 plays once; the others use -1, which loops indefinitely.
				this.players[i].setLoopCount(i == 1 ? 1 : -1);
			}
		} catch (MediaException e1) {
		} catch (IOException e1) {
		}
	}
	
	final void stopMusic() {
		try {
			if (this.currentPlayer != null) {
				this.currentPlayer.stop();
			}
		} catch (MediaException e1) {
		}
	}
	
	public final void playTrack(int i) {
		if(ImageLoader.soundEnabled){
			try {
				if (this.currentPlayer != null) {
					this.currentPlayer.stop();
				}
				this.currentPlayer = this.players[i];

				this.currentPlayer.start();
			} catch (Exception e1) {
			}
		}
	}
	
	public final void resumeMusic(){
		if(ImageLoader.soundEnabled){
			try {
				if (this.currentPlayer != null) {
					this.currentPlayer.start();
				}
			} catch (Exception e1) {
			}
		}
	}

}
