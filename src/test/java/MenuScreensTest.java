/*
 * Drives the menu canvas on a fresh MIDlet per test, using key presses and timer ticks. It checks
 * the cursor and item labels, a paged text screen with its arrow pixels, and the score table
 * screen. It also checks that leaving writes the table to a file-backed store that the next start
 * reads back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuScreensTest {

	/**
	 * Reads one pixel and drops the alpha byte, so the result compares with plain 0xRRGGBB values.
	 */
	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void menuCursorWrapsAndLabelsFollowSoundAndGame() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		phone.toMainMenu();
		assertEquals(1, game.menuSelection);
		// The cursor starts on item 1. UP from there wraps to the last of the eight items, and
		// DOWN wraps back.
		phone.press(game.menuCanvas, Canvas.UP);
		assertEquals(8, game.menuSelection);
		phone.press(game.menuCanvas, Canvas.DOWN);
		assertEquals(1, game.menuSelection);
		// Three presses put the cursor on item 4, whose label at index 3 follows soundOn. Each
		// FIRE needs a tick before the toggle shows.
		for (int i = 0; i < 3; i++) {
			phone.press(game.menuCanvas, Canvas.DOWN);
		}
		assertEquals("Sound (on)", game.mainMenuItems[3]);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertFalse(game.soundOn);
		assertEquals("Sound (off)", game.mainMenuItems[3]);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertTrue(game.soundOn);
		assertEquals("Sound (on)", game.mainMenuItems[3]);

		// Labels are refreshed on a tick. gameStarted alone gives the continue label, and
		// gameFinished takes over once it is set too.
		game.gameStarted = 1;
		phone.tick();
		assertEquals("Continue2play", game.mainMenuItems[0]);
		game.gameFinished = 1;
		phone.tick();
		assertEquals("Play again", game.mainMenuItems[0]);
	}

	@Test
	public void textScreenPagesToItsEndAndBackShowingOnlyTheUsefulArrows() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		phone.toMainMenu();
		phone.press(game.menuCanvas, Canvas.DOWN);
		phone.press(game.menuCanvas, Canvas.DOWN);
		// Item 3 opens state 4. Its text wraps to between 9 and 16 lines, so it spans two pages,
		// at offset 0 and offset 8.
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(4, game.gameState);
		assertTrue(game.howToLines.size() > 8);
		assertTrue(game.howToLines.size() <= 16);
		assertEquals(2, game.scrollState);
		Image first = Phone.paint(game.menuCanvas);
		// Arrows are drawn in 0xff4000. On the first page only the lower one at (91,145) shows,
		// matching scrollState 2; on the last page only the upper one at (87,23) shows, matching
		// 8.
		assertNotEquals(0xff4000, pixel(first, 87, 23));
		assertEquals(0xff4000, pixel(first, 91, 145));

		phone.press(game.menuCanvas, Canvas.DOWN);
		phone.tick();
		assertEquals(8, game.scrollOffset);
		assertEquals(8, game.scrollState);
		Image last = Phone.paint(game.menuCanvas);
		assertEquals(0xff4000, pixel(last, 87, 23));
		assertNotEquals(0xff4000, pixel(last, 91, 145));
		// no paging past the end
		phone.press(game.menuCanvas, Canvas.DOWN);
		assertEquals(8, game.scrollOffset);

		phone.press(game.menuCanvas, Canvas.UP);
		phone.tick();
		assertEquals(0, game.scrollOffset);
		assertEquals(2, game.scrollState);
		// FIRE leaves the text screen and returns to main menu state 2.
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(2, game.gameState);
	}

	@Test
	public void topScoreListsTheSavedTable() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		// The table is saved before toMainMenu, so the start reads this table instead of the
		// default.
		RecordStorage.saveData("Ann@90/Bob*70~Cy^50(Di)30!Ed#10%Fay&0_2");
		phone.toMainMenu();
		for (int i = 0; i < 4; i++) {
			phone.press(game.menuCanvas, Canvas.DOWN);
		}
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(5, game.gameState);
		assertEquals("Ann", game.playerNames[0]);
		assertEquals(90, game.scores[0]);
		assertEquals("Ed", game.playerNames[4]);
		assertEquals(10, game.scores[4]);
		assertEquals(2, game.unlockedLevel);
	}

	@Test
	public void exitWritesTheRecordAndTheNextStartReadsIt() throws Exception {
		// Removes the emulator's home folder so the file-backed store used with the file option
		// starts empty.
		deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		Phone phone = new Phone("--rms", "file");
		TreasureIsland_N60 game = phone.midlet;
		phone.toMainMenu();
		game.playerNames[0] = "Max";
		game.scores[0] = 120;
		game.currentLevel = 4;
		// UP wraps the cursor to item 8. Its FIRE writes the table with currentLevel as the
		// trailing level, plus a second store whose first record holds just that level as text.
		phone.press(game.menuCanvas, Canvas.UP);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(8, game.gameState);
		assertEquals("Max@120/B*0~C^0(D)0!E#0%F&0_4", RecordStorage.savedData);
		RecordStore exits = RecordStore.openRecordStore("islandstore", false);
		assertEquals("4", new String(exits.getRecord(1)));
		exits.closeRecordStore();

		// A second start on the same file store must read back the saved name, score and level.
		TreasureIsland_N60 next = new Phone("--rms", "file").midlet;
		assertEquals("Max", next.playerNames[0]);
		assertEquals(120, next.scores[0]);
		assertEquals(4, next.unlockedLevel);
	}

	static void deleteTree(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children are deleted before their folder.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
