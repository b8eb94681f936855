/*
 * Checks the first start on a 176 by 208 screen, from the splash through the loading bar and title
 * to the main menu with the default record. It also checks that pausing the MIDlet stops its timer
 * thread and that resuming starts a new one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void firstStartShowsSplashTitleAndMainMenuWithTheDefaultRecord() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		assertEquals(176, game.screenWidth);
		assertEquals(208, game.screenHeight);
		assertEquals(0, game.gameState);

		// Ten ticks are not enough to leave state 0, and the splash is drawn on the menu canvas.
		phone.ticks(10);
		assertSame(game.menuCanvas, game.display.getCurrent());
		assertEquals(0, game.gameState);
		// the loading bar grows 5 px a paint inside its frame
		int[] bar = new int[1];
		Phone.paint(game.menuCanvas).getRGB(bar, 0, 1, 38 + 5 * 10, 199, 1, 1);
		assertEquals(0x000000, bar[0] & 0xffffff);

		phone.ticks(15);
		assertEquals(1, game.gameState);
		// the first start wrote the default record and read it back
		assertEquals("A@0/B*0~C^0(D)0!E#0%F&0_1", game.gameSettings);
		assertEquals("A", game.playerNames[0]);
		assertEquals("F", game.playerNames[5]);
		assertEquals(1, game.unlockedLevel);

		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(2, game.gameState);
		assertEquals("Start2play", game.mainMenuItems[0]);
		assertEquals(8, game.mainMenuItems.length);
		// the coin cursor stands left of the first item
		Image menu = Phone.paint(game.menuCanvas);
		int[] coin = new int[1];
		// The cursor coin is sampled at x 79, y 50, which lies inside the coin to the left of the
		// first item.
		menu.getRGB(coin, 0, 1, 88 - 15 + 6, 44 + 6, 1, 1);
		assertEquals(0xffd700, coin[0] & 0xffffff);
	}

	@Test
	public void pauseStopsTheTickTimerAndResumeStartsOneAgain() throws Exception {
		Phone phone = new Phone();
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		access.pauseApp();
		// pauseApp cancels the timer, so its thread ends within the one-second join.
		phone.timerThread.join(1000);
		assertFalse(phone.timerThread.isAlive());
		access.startApp();
		// startApp schedules a new task on a new timer. gameTimerTask is called again so that
		// timerThread points at that new thread.
		phone.gameTimerTask(phone.midlet);
		assertTrue(phone.timerThread.isAlive());
		access.pauseApp();
		phone.timerThread.join(1000);
		assertFalse(phone.timerThread.isAlive());
	}
}
