/*
 * Checks menu helpers of TreasureIsland_N60 against one MIDlet started once for the whole class.
 * It covers wrapping, reading and sorting the score table, the flags the wrapped-text painter
 * returns, and the record store round trip. All tests share that instance and its fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuRulesTest {
	static TreasureIsland_N60 game;

	@BeforeClass
	public static void start() throws Exception {
		game = new Phone().midlet;
	}

	/**
	 * Wraps at 30 characters. Each entry is the offset in the whole text where a line ends, so the
	 * last entry equals the text length.
	 */
	static int[] breaks(String text) {
		Vector lines = new Vector();
		game.wrapText(text, lines, 30);
		int[] ends = new int[lines.size()];
		for (int i = 0; i < ends.length; i++) {
			ends[i] = ((Integer) lines.elementAt(i)).intValue();
		}
		return ends;
	}

	static String repeat(char c, int count) {
		return new String(new char[count]).replace('\0', c);
	}

	/**
	 * Ends are cumulative. In the second case 25 a's and a space end line one at 26, and the 20
	 * b's end line two at 46.
	 */
	@Test
	public void wrapTextEndsLinesOnHashOnSpacesAndCutsLongWordsAtTheWidth() {
		// '#' at index 10 ends the line there, though more words would fit
		assertArrayEquals(new int[] {12, 33}, breaks("aaaa bbbbb# cccccccccc dddddddddd"));
		// no '#': the line ends at the last space within 30 characters
		assertArrayEquals(new int[] {26, 46}, breaks(repeat('a', 25) + " " + repeat('b', 20)));
		// a word longer than the line is cut hard at 30 characters
		assertArrayEquals(new int[] {30, 40}, breaks(repeat('x', 40)));
	}

	@Test
	public void parseSettingsReadsTheTableAndKeepsWhatWasReadFromARecordCutShort() {
		game.parseSettings("Ann@90/Bob*70~Cy^50(Di)30!Ed#10%Fay&5_7");
		assertArrayEquals(new String[] {"Ann", "Bob", "Cy", "Di", "Ed", "Fay"}, game.playerNames);
		assertArrayEquals(new int[] {90, 70, 50, 30, 10, 5}, game.scores);
		assertEquals(7, game.unlockedLevel);

		// This record stops after a third name that has no score, so only the first two pairs
		// change. Cy, the rest of the table and level 7 stay from the call before.
		game.parseSettings("Gil@40/Hal*20~Ida");
		assertArrayEquals(new String[] {"Gil", "Hal", "Cy", "Di", "Ed", "Fay"}, game.playerNames);
		assertArrayEquals(new int[] {40, 20, 50, 30, 10, 5}, game.scores);
		assertEquals(7, game.unlockedLevel);
	}

	@Test
	public void sortScoresOrdersDescendingAndKeepsEqualScoresInOrder() {
		game.playerNames = new String[] {"a", "b", "c", "d", "e", "f"};
		game.scores = new int[] {10, 30, 20, 30, 0, 20};
		// Ties keep their input order, b before d at 30 and c before f at 20, so the sort is
		// stable as well as descending.
		game.sortScores();
		assertArrayEquals(new String[] {"b", "d", "c", "f", "a", "e"}, game.playerNames);
		assertArrayEquals(new int[] {30, 30, 20, 20, 10, 0}, game.scores);
	}

	static byte pageFlags(int lines, int pageIndex) {
		Vector ends = new Vector();
		// a default Vector: room for ten lines or more, whatever it holds
		for (int i = 1; i <= lines; i++) {
			ends.addElement(Integer.valueOf(i));
		}
		String text = repeat('w', lines);
		return TextPainter.drawWrappedText(Image.createImage(176, 208).getGraphics(), ends, text, 176, 208, 5, 112,
				(byte) 14, 10, 27, pageIndex, 8);
	}

	@Test
	public void drawWrappedTextReportsWhetherTheTextFitsOrStandsAtItsStartOrEnd() {
		// Eight lines fit and give 1. Twenty lines give 2 at offset 0, 0 at offset 8 and 8 at
		// offset 16, the last page.
		assertEquals(1, pageFlags(8, 0));
		assertEquals(2, pageFlags(20, 0));
		assertEquals(0, pageFlags(20, 8));
		assertEquals(8, pageFlags(20, 16));
	}

	@Test
	public void recordStorageWritesTheDefaultIntoAnEmptyStoreAndReloadsWhatWasSaved() throws Exception {
		// Closing and deleting the store and clearing the cached fields makes getData find it
		// empty and write the default as its one record.
		RecordStorage.closeStore();
		RecordStore.deleteRecordStore("Agency3");
		RecordStorage.loaded = false;
		RecordStorage.savedData = null;
		assertEquals("A@0/B*0~C^0(D)0!E#0%F&0_1", RecordStorage.getData());
		RecordStore store = RecordStore.openRecordStore("Agency3", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();

		RecordStorage.saveData("Zoe@9/B*0~C^0(D)0!E#0%F&0_3");
		RecordStorage.loaded = false;
		RecordStorage.savedData = null;
		assertEquals("Zoe@9/B*0~C^0(D)0!E#0%F&0_3", RecordStorage.getData());
	}
}
