/*
 * Stores settings and a saved game in a single MIDP record store with six fixed records: 1 the
 * sound flag, 2 a saved-game marker, 3 the score, 4 and 5 the two shoreData arrays, and 6
 * progressData. The store is created and filled on construction if it is missing. Each method
 * opens it, works on one or more records and closes it again. saveGame and loadGame copy values
 * between these records and Game.instance, while hasSavedGame reads the marker.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class SaveStore {

	RecordStore recordStore;

	public SaveStore() {
		createStore();
	}

	private void createStore() // (Cria record se não existir)
	{
		try {
			// Opening without create throws RecordStoreNotFoundException when the store is
			// missing, which leads to the creation branch below.
			this.recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
	        this.recordStore.closeRecordStore();
			return;
		} catch (RecordStoreNotFoundException e) {
			try {
				this.recordStore = RecordStore.openRecordStore("rwyljnsamsara",true);
				
				//Seis registros iniciados com 0xff (registro 1 = som ligado)
				byte[] initial={(byte)0xff};
				// A new store numbers its records from 1, so these six adds create IDs 1 to 6,
				// which the other methods address directly. The value 0xff means sound on and no
				// saved game.
				for(int i=1;i<=6;i++){
					this.recordStore.addRecord(initial, 0, 1);
				}
				this.recordStore.closeRecordStore();
			} catch (Exception e2) {
			}
		} catch (RecordStoreException e) {
		}
	}
	
	
	public final boolean isSoundOn() // Retorna som ligado
	{
		byte[] data = null;
		try {
			recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
			data = recordStore.getRecord(1);
			recordStore.closeRecordStore();
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Get sound false");
		}

		if (data != null) {
			// The byte 0xff reads as -1, which widens to the int 0xFFFFFFFF, so this is true only
			// for a record set to 0xff. Any read failure also yields false.
			if (data[0] == 0xFFFFFFFF)
				return true;
			else
				return false;
		} else
			return false;
	}

	

	public final void setSoundOn(boolean flag) // Seta como som ligado
	{
		// recordStore stays null only if createStore could neither open nor create the store.
		if (recordStore == null)
			return;
		byte data[] = new byte[1];
		if (flag)
			data[0] = -1;
		else
			data[0] = 0;
		try {
			recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
			recordStore.setRecord(1, data, 0, 1);
			recordStore.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public final void saveGame() {
		try {

			recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
			
			ByteArrayOutputStream scoreBytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(scoreBytes);
			// writeInt stores the score as four big-endian bytes, which readInt reads back in
			// loadGame.
			out.writeInt(Game.instance.score);
			
			byte[] scoreRecord=scoreBytes.toByteArray();
			recordStore.setRecord(3, scoreRecord, 0,scoreRecord.length);
			recordStore.setRecord(4,Game.instance.shoreData[0], 0,Game.instance.shoreData[0].length);
			recordStore.setRecord(5,Game.instance.shoreData[1], 0,Game.instance.shoreData[1].length);
			recordStore.setRecord(6,Game.instance.progressData, 0,Game.instance.progressData.length);
			
			for(int i=0;i<Game.instance.progressData.length;i++){
				System.out.println(Game.instance.progressData[i]);
			}
			
			// The marker is written last, so it changes to 0x00 only if every earlier write
			// succeeded; an exception skips it.
			byte saved[] = { 0x00 }; // Estado salvo
			this.recordStore.setRecord(2, saved, 0,saved.length);
			
			recordStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				recordStore.closeRecordStore();
			} catch (Exception e2) {
			}
		}
	}
	
	
	public final boolean hasSavedGame() {
		boolean hasSaved = false;
		try {
			recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
			byte record[] = recordStore.getRecord(2);
			// A fresh store holds 0xff here, so only a completed saveGame makes this true.
			if(record!=null && record[0]==0x00){
				hasSaved = true;
			}
			recordStore.closeRecordStore();
		} catch (Exception e) {
			hasSaved = false;
		}
		
		return hasSaved;
	}
	
	public final void loadGame() {
		try {

			recordStore = RecordStore.openRecordStore("rwyljnsamsara",false);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(this.recordStore.getRecord(3));
			DataInputStream is = new DataInputStream(bais);
			Game.instance.score=is.readInt();
			// The arrays are replaced by the stored bytes, so their lengths become whatever was
			// saved.
			Game.instance.shoreData[0]=recordStore.getRecord(4);
			Game.instance.shoreData[1]=recordStore.getRecord(5);
			Game.instance.progressData=recordStore.getRecord(6);
			
			for(int i=0;i<Game.instance.progressData.length;i++){
				System.out.println(Game.instance.progressData[i]);
			}
			
			recordStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
