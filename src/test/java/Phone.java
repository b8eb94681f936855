import java.lang.reflect.Field;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way MicroEmulator's headless launcher starts it, takes over the 60 ms
 * timer task that startApp schedules, and runs that task one tick at a time, each tick followed
 * by the repaint it asks for.
 */
final class Phone {
	final TreasureIsland_N60 midlet;

	private final TimerTask timerTask;

	/** The thread of the timer that runs the task gameTimerTask found last. */
	Thread timerThread;

	Phone(String... options) throws Exception {
		System.setProperty("java.awt.headless", "true");
		// A new start in the same JVM must read the store again, as a new phone process does.
		RecordStorage.loaded = false;
		RecordStorage.savedData = null;
		RecordStorage.store = null;
		String[] args = new String[options.length + 6];
		String[] fixed = {"--appclassloader", "system", "--resizableDevice", "176", "208"};
		System.arraycopy(fixed, 0, args, 0, fixed.length);
		System.arraycopy(options, 0, args, fixed.length, options.length);
		args[args.length - 1] = "TreasureIsland_N60";
		Headless.main(args);
		midlet = (TreasureIsland_N60) MIDletBridge.getCurrentMIDlet();
		timerTask = gameTimerTask(midlet);
		timerTask.cancel();
		waitShown(midlet.menuCanvas);
	}

	/** Waits for the event thread to make a setCurrent take effect. */
	void waitShown(Displayable displayable) throws InterruptedException {
		for (int i = 0; i < 500 && midlet.display.getCurrent() != displayable; i++) {
			Thread.sleep(10);
		}
		if (midlet.display.getCurrent() != displayable) {
			throw new AssertionError("not shown: " + displayable + ", current " + midlet.display.getCurrent());
		}
	}

	/** One run of the game's timer task, then the repaint it requested. */
	void tick() {
		timerTask.run();
		MIDletBridge.getMIDletAccess().getDisplayAccess().serviceRepaints();
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			tick();
		}
	}

	/** Ticks until the menu canvas shows the main menu, from a fresh start. */
	void toMainMenu() {
		ticks(25);
		press(midlet.menuCanvas, Canvas.FIRE);
		tick();
	}

	void press(Canvas canvas, int gameAction) {
		key(canvas, canvas.getKeyCode(gameAction));
	}

	void key(Canvas canvas, int keyCode) {
		if (canvas == midlet.gameCanvas) {
			midlet.gameCanvas.keyPressed(keyCode);
		} else {
			midlet.menuCanvas.keyPressed(keyCode);
		}
	}

	static Image paint(Canvas canvas) {
		Image image = Image.createImage(176, 208);
		if (canvas instanceof TreasureIsland_N60.MenuCanvas) {
			((TreasureIsland_N60.MenuCanvas) canvas).paint(image.getGraphics());
		} else {
			((TreasureIsland_N60.GameCanvas) canvas).paint(image.getGraphics());
		}
		return image;
	}

	/** Finds the timer task that startApp scheduled for the MIDlet. */
	TimerTask gameTimerTask(TreasureIsland_N60 midlet) throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!thread.getClass().getName().equals("java.util.TimerThread")) {
				continue;
			}
			Field queueField = thread.getClass().getDeclaredField("queue");
			queueField.setAccessible(true);
			Object queue = queueField.get(thread);
			Field tasksField = queue.getClass().getDeclaredField("queue");
			tasksField.setAccessible(true);
			synchronized (queue) {
				for (TimerTask task : (TimerTask[]) tasksField.get(queue)) {
					if (task == null || !task.getClass().getName().startsWith("TreasureIsland_N60$")) {
						continue;
					}
					for (Field field : task.getClass().getDeclaredFields()) {
						field.setAccessible(true);
						if (field.get(task) == midlet) {
							timerThread = thread;
							return task;
						}
					}
				}
			}
		}
		throw new IllegalStateException("the game's timer task is not scheduled");
	}
}
