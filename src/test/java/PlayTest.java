/*
 * Plays through the game canvas by key presses and ticks. It covers winning a level by merging
 * coins, the layout of the next level, and reaching the submit prompt by running out of time or by
 * winning the game. It also covers the island scan, the pause menu and the level picker. The play,
 * toPrompt and ticksUntil helpers bring a fresh Phone to a running level or to the prompt, and
 * other tests reuse them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

	static Phone play() throws Exception {
		return play(new Phone());
	}

	/** From a fresh start: Start2play, the loading bar, then the game canvas on screen. */
	static Phone play(Phone phone) throws Exception {
		TreasureIsland_N60 game = phone.midlet;
		phone.toMainMenu();
		// FIRE on the first main menu item opens state 13. Ticks run until state 10, then one more
		// tick and the wait put the game canvas on screen.
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(13, game.gameState);
		ticksUntil(phone, () -> game.gameState == 10);
		phone.tick();
		phone.waitShown(game.gameCanvas);
		phone.tick();
		return phone;
	}

	static void ticksUntil(Phone phone, BooleanSupplier condition) {
		// Gives up after 2000 ticks and then fails the assertion, so a condition that is never met
		// ends the test instead of hanging it.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			phone.tick();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void levelWonByPushingTwoSilverCoinsTogetherThenTheNextLevelIsLaidOut() throws Exception {
		Phone phone = play();
		TreasureIsland_N60 game = phone.midlet;
		assertEquals(1, game.currentLevel);
		assertEquals(180, game.timeLeft);
		// one silver coin just right of the player, the other further on
		game.silverCoins[0] = game.playerX + 25;
		// Coin positions are x, y pairs, so indices 0-1 and 2-3 are the two silver coins of level
		// 1.
		game.silverCoins[1] = game.playerY - 25;
		game.silverCoins[2] = game.playerX + 80;
		game.silverCoins[3] = game.playerY - 20;
		// Holding RIGHT walks the player into the first coin and pushes it onto the second.
		phone.press(game.gameCanvas, Canvas.RIGHT);
		ticksUntil(phone, () -> game.silverMerge);
		ticksUntil(phone, () -> game.levelComplete);
		// One gold is worth 10 points here, and the level bonus is kept separately until the next
		// level starts.
		assertEquals(1, game.goldCollected);
		assertEquals(10, game.totalScore);
		assertEquals(30, game.levelBonus);

		// RIGHT is released first so the held key does not carry into the next level.
		game.gameCanvas.keyReleased(game.gameCanvas.getKeyCode(Canvas.RIGHT));
		phone.press(game.gameCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(2, game.currentLevel);
		assertEquals(180, game.timeLeft);
		assertEquals(0, game.goldCollected);
		assertFalse(game.levelComplete);
		// 40 is the 10 points plus the 30 bonus. Level 2 uses silver indices 4 to 12, four coins,
		// and one tick later they stand at their start positions.
		assertEquals(40, game.totalScore);
		assertEquals(4, game.silverFrom);
		assertEquals(12, game.silverTo);
		phone.tick();
		assertArrayEquals(Arrays.copyOfRange(game.silverCoinsStart, 4, 12), Arrays.copyOfRange(game.silverCoins, 4, 12));
		assertEquals(88, game.playerX);
	}

	/** Plays until time is up with the given score, then any key goes on to the submit prompt. */
	static void toPrompt(Phone phone, int score) throws Exception {
		TreasureIsland_N60 game = play(phone).midlet;
		// bankedScore becomes the final score. timeLeft of 1 lets the clock run out within the
		// ticks.
		game.bankedScore = score;
		game.timeLeft = 1;
		ticksUntil(phone, () -> game.gameState == 11);
		phone.waitShown(game.menuCanvas);
		phone.tick();
		// gameFinished is 1 once the game-over screen is up. FIRE then opens the prompt in state
		// 14.
		assertEquals(1, game.gameFinished);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(14, game.gameState);
		assertEquals(score, game.finalScore);
	}

	@Test
	public void timeUpShowsGameOverAndAnyKeyOpensTheSubmitPrompt() throws Exception {
		toPrompt(new Phone(), 30);
	}

	@Test
	public void gameWonAfterLevelTenOpensTheSubmitPrompt() throws Exception {
		Phone phone = play();
		TreasureIsland_N60 game = phone.midlet;
		// Ten gold on level 10 wins on the next tick. FIRE then opens the prompt at once, without
		// needing a tick.
		game.currentLevel = 10;
		game.goldCollected = 10;
		phone.tick();
		assertTrue(game.gameWon);
		phone.press(game.gameCanvas, Canvas.FIRE);
		assertEquals(14, game.gameState);
		phone.waitShown(game.menuCanvas);
	}

	@Test
	public void scanPansRoundTheIslandAndHandsBackWithTheClockStopped() throws Exception {
		Phone phone = play();
		TreasureIsland_N60 game = phone.midlet;
		int timeLeft = game.timeLeft;
		// NUM0 starts the scan, which hides the player while it pans. The clock stands still until
		// the scan ends.
		phone.key(game.gameCanvas, Canvas.KEY_NUM0);
		assertTrue(game.scanActive);
		phone.tick();
		assertFalse(game.playerVisible);
		ticksUntil(phone, () -> !game.scanActive);
		assertTrue(game.playerVisible);
		assertFalse(game.scanning);
		assertEquals(timeLeft, game.timeLeft);
		// refused while merging
		game.merging = true;
		phone.key(game.gameCanvas, Canvas.KEY_NUM0);
		assertFalse(game.scanActive);
	}

	@Test
	public void pauseFreezesPlayAndThePauseMenuResumesRestartsOrLeaves() throws Exception {
		Phone phone = play();
		TreasureIsland_N60 game = phone.midlet;
		// Key code -7 toggles pause. tickCounter must not move over 40 ticks while paused.
		phone.key(game.gameCanvas, -7);
		assertTrue(game.paused);
		int frames = game.tickCounter;
		phone.ticks(40);
		assertEquals(frames, game.tickCounter);
		phone.key(game.gameCanvas, -7);
		assertFalse(game.paused);

		// Key code -6 opens the pause menu in state 9. Its first item resumes through state 10
		// back to the game canvas.
		phone.key(game.gameCanvas, -6);
		assertEquals(9, game.gameState);
		phone.waitShown(game.menuCanvas);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(10, game.gameState);
		phone.tick();
		phone.waitShown(game.gameCanvas);

		phone.tick();
		phone.key(game.gameCanvas, -6);
		phone.waitShown(game.menuCanvas);
		// The third pause item leaves to the main menu, whose first label then offers to continue.
		phone.press(game.menuCanvas, Canvas.DOWN);
		phone.press(game.menuCanvas, Canvas.DOWN);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(2, game.gameState);
		assertEquals("Continue2play", game.mainMenuItems[0]);

		// Item 2 of the pause menu, chosen by hand here, goes to state 17 and marks the game
		// finished.
		game.gameState = 9;
		game.menuSelection = 2;
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(17, game.gameState);
		assertEquals(1, game.gameFinished);
	}

	@Test
	public void levelPickerMovesOnlyOverUnlockedLevelsAndLoadsThePickedOne() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		// Unlocked level 3 is saved before the start, so the picker offers levels 1 to 3.
		RecordStorage.saveData("A@0/B*0~C^0(D)0!E#0%F&0_3");
		phone.toMainMenu();
		assertEquals(3, game.unlockedLevel);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(17, game.gameState);
		// The picker starts on level 1, so UP wraps to 3. DOWN wraps back to 1 and then moves to
		// 2. Key code -7 backs out to the menu.
		phone.press(game.menuCanvas, Canvas.UP);
		assertEquals(3, game.selectedLevel);
		phone.press(game.menuCanvas, Canvas.DOWN);
		assertEquals(1, game.selectedLevel);
		phone.press(game.menuCanvas, Canvas.DOWN);
		assertEquals(2, game.selectedLevel);
		phone.key(game.menuCanvas, -7);
		assertEquals(2, game.gameState);

		// Reopened from item 1, the picker still stands on level 2. FIRE picks it, loading runs
		// through state 13, and level 2 is laid out.
		while (game.menuSelection != 1) {
			phone.press(game.menuCanvas, Canvas.DOWN);
		}
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(17, game.gameState);
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.ticks(2);
		assertEquals(13, game.gameState);
		ticksUntil(phone, () -> game.gameState == 10);
		assertEquals(2, game.currentLevel);
	}
}
