import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved state is one UTF string in record 1, cached in savedData.
 */
final class RecordStorage {
	static RecordStore store = null;

	static boolean loaded = false;

	static String savedData;

	private RecordStorage() {
	}

	/**
	 * This runs only on an empty store, so addRecord creates record id 1, which saveData later
	 * overwrites.
	 */
	private static void writeDefaultRecord() {
		// create output streams
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		byte[] record = null;
		try {
			// write the default data
			try {
				savedData = "A@0/B*0~C^0(D)0!E#0%F&0_1";
				dos.writeUTF(savedData);
				// finish writing and then convert data to a byte array
				record = bos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				System.out.println(ioe);
				// Rethrown so the handler below closes the store.
				throw new RecordStoreException();
			}
			// write the data to record 1
			store.addRecord(record, 0, record.length);
		} catch (RecordStoreException rse) {
			closeStore();
			System.out.println(rse);
		}
	}

	/**
	 * This leaves the store open for the caller. The record is read only until loaded is set.
	 */
	static final void openStore() {
		try {
			// open the store
			store = RecordStore.openRecordStore("Agency3", true);
			// check if the data has already been initialized
			if (loaded) {
				return;
			}
			// check if this is the program's first launch
			if (store.getNumRecords() == 0) {
				writeDefaultRecord();
			} else {
				// there is already data present in the record store, so load it
				byte[] record;
				if ((record = store.getRecord(1)) != null) {
					// extract the string from it
					try {
						ByteArrayInputStream bis = new ByteArrayInputStream(
								record);
						DataInputStream dis = new DataInputStream(bis);
						savedData = dis.readUTF();
						dis.close();
						// An empty string is replaced by the default and written back while the
						// store is open.
						if (savedData.equals("")) {
							savedData = "A@0/B*0~C^0(D)0!E#0%F&0_1";
							saveData(savedData);
						}
					} catch (IOException e) {
					}
				}
			}
			// make note that the data has been loaded (now or in the past)
			loaded = true;
		} catch (RecordStoreException rse) {
			System.out.println(rse);
		}
	}

	static final void closeStore() {
		// check if the rs is opened
		if (store != null) {
			// try to close the rs
			try {
				store.closeRecordStore();
			} catch (RecordStoreException rse) {
			}
			// set the store to null
			store = null;
		}
	}

	/**
	 * This reuses an open store and leaves it open, or else opens and closes its own. Write errors
	 * are dropped, but savedData still takes the new value.
	 */
	static final void saveData(String data) {
		try {
			// convert the parameters to a byte array
			byte[] record = null;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeUTF(data);
				record = bos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			// check if there is an open rs
			if (store == null) {
				// open the rs
				openStore();
				// write the parameters to the rs
				store.setRecord(1, record, 0, record.length);
				// close the rs
				closeStore();
			} else {
				// write the parameters to the rs
				store.setRecord(1, record, 0, record.length);
			}
		} catch (RecordStoreException rse) {
		}
		savedData = data;
	}

	/**
	 * Only the first call touches the store; later calls return the cache.
	 */
	static final String getData() {
		// check if the data hasn't been loaded
		if (!loaded) {
			openStore();
			closeStore();
		}
		return savedData;
	}
}
