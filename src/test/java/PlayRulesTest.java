import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayRulesTest {

	@Test
	public void rectsOverlapAndFormsGoldGroupCountTheirEdgesAsTouching() throws Exception {
		TreasureIsland_N60 game = new Phone().midlet;
		Graphics g = Image.createImage(1, 1).getGraphics();
		// a second box whose left edge lies on the first box's right edge touches it
		assertTrue(game.rectsOverlap(g, 0, 0, 31, 19, 31, 19, 27, 15));
		assertFalse(game.rectsOverlap(g, 0, 0, 32, 0, 31, 19, 27, 15));
		assertFalse(game.rectsOverlap(g, 0, 0, 0, 20, 31, 19, 27, 15));
		// the second box's centre alone is enough
		assertTrue(game.rectsOverlap(g, 0, 0, -10, -5, 31, 19, 27, 15));

		assertTrue(game.formsGoldGroup(g, 0, 0, 31, 19, 31, 19));
		assertFalse(game.formsGoldGroup(g, 0, 0, 32, 19, 32, 19));
		// the silver coin must lie on the second bronze coin too
		assertFalse(game.formsGoldGroup(g, 0, 0, 0, 0, 28, 0));
	}

	@Test
	public void anObstacleStopsTheWalkAndTheScroll() throws Exception {
		Phone phone = PlayTest.play();
		TreasureIsland_N60 game = phone.midlet;
		// a tree just right of the player, in the same row
		game.trees[0] = game.playerX + 30;
		game.trees[1] = game.playerY - 25;
		phone.press(game.gameCanvas, Canvas.RIGHT);
		phone.ticks(10);
		assertTrue(game.blockedRight);
		int gap = game.rightGap1;
		phone.ticks(10);
		assertEquals(gap, game.rightGap1);
		assertEquals(0, game.moveCommand);
	}

	@Test
	public void gameOverPastTheStartLevelNeverLowersTheUnlockedLevel() throws Exception {
		Phone phone = PlayTest.play();
		TreasureIsland_N60 game = phone.midlet;
		// level 5 was unlocked before this run, which started at level 1 and ends on level 3
		game.unlockedLevel = 5;
		game.currentLevel = 3;
		game.timeLeft = 1;
		PlayTest.ticksUntil(phone, () -> game.gameState == 11);
		phone.waitShown(game.menuCanvas);
		phone.tick();
		assertEquals(5, game.unlockedLevel);
	}

	/** Puts every coin of the slice far off the island, each at its own place. */
	static void park(int[] coins, int from, int to) {
		for (int i = from; i < to; i++) {
			coins[i] = -1000 - 100 * i - 10000 * coins.length;
		}
	}

	@Test
	public void coinsAddingUpToFourTurnToGoldAndACoinNeverMergesWithItself() throws Exception {
		Phone phone = PlayTest.play();
		TreasureIsland_N60 game = phone.midlet;
		game.currentLevel = 3;
		phone.tick();
		park(game.bronzeCoins, game.bronzeFrom, game.bronzeTo);
		park(game.blackCoins, game.blackFrom, game.blackTo);
		park(game.silverCoins, game.silverFrom, game.silverTo);
		// one silver coin alone
		game.silverCoins[game.silverFrom] = 40;
		game.silverCoins[game.silverFrom + 1] = 40;
		phone.ticks(30);
		assertFalse(game.merging);
		assertEquals(0, game.goldCollected);

		// bronze on black
		game.bronzeCoins[game.bronzeFrom] = 100;
		game.bronzeCoins[game.bronzeFrom + 1] = 60;
		game.blackCoins[game.blackFrom] = 105;
		game.blackCoins[game.blackFrom + 1] = 62;
		phone.tick();
		assertTrue(game.coinMerge);
		PlayTest.ticksUntil(phone, () -> !game.merging);
		assertEquals(1, game.goldCollected);

		// two silver coins
		game.silverCoins[game.silverFrom + 2] = 44;
		game.silverCoins[game.silverFrom + 3] = 45;
		phone.tick();
		assertTrue(game.silverMerge);
		PlayTest.ticksUntil(phone, () -> !game.merging);
		assertEquals(2, game.goldCollected);

		// two bronze coins with a silver one
		game.bronzeCoins[game.bronzeFrom + 2] = 100;
		game.bronzeCoins[game.bronzeFrom + 3] = 100;
		game.bronzeCoins[game.bronzeFrom + 4] = 102;
		game.bronzeCoins[game.bronzeFrom + 5] = 102;
		game.silverCoins[game.silverFrom + 4] = 103;
		game.silverCoins[game.silverFrom + 5] = 103;
		phone.tick();
		assertTrue(game.tripleMerge);
		PlayTest.ticksUntil(phone, () -> game.levelComplete);
		assertEquals(3, game.goldCollected);
		assertEquals(30, game.totalScore);
	}
}
