/*
 * Tests submitting a score and fetching the online hall of fame over HTTP to a loopback port. The
 * port reaches the MIDlet through a Score-Server attribute in a temporary JAD. A ScoreServer
 * serves most tests and is stopped after each one. Other tests answer by hand on a ServerSocket to
 * control how a reply arrives, or point at a free port where nothing listens. Forms are driven by
 * firing their private Command fields through reflection, with Phone ticks between steps to let
 * replies arrive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

public class OnlineTest {
	ScoreServer server;

	@After
	public void stopServer() {
		// Only the tests that start a ScoreServer set this field.
		if (server != null) {
			server.stop();
		}
	}

	/** A JAD whose Score-Server attribute points at the given loopback port. */
	static Phone phoneFor(int port) throws Exception {
		File jad = File.createTempFile("TreasureIsland_N60", ".jad");
		jad.deleteOnExit();
		try (FileWriter out = new FileWriter(jad)) {
			out.write("MIDlet-1: TreasureIsland_N60,,TreasureIsland_N60\nMIDlet-Name: TreasureIsland_N60\n"
					+ "Score-Server: 127.0.0.1:" + port + "\n");
		}
		return new Phone("--propertiesjad", jad.getPath());
	}

	/**
	 * Binding port 0 yields a free port. The socket is released on return, so connections to that
	 * port are refused.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static void command(Displayable screen, String field) throws Exception {
		// Reads the named Command field, declared on the screen's own class, and hands it to
		// commandAction. The screen must itself implement CommandListener.
		Field f = screen.getClass().getDeclaredField(field);
		f.setAccessible(true);
		((CommandListener) screen).commandAction((Command) f.get(screen), screen);
	}

	static String text(Form form) {
		// Joins the text of every item, so each item of the form must be a StringItem.
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			all.append(((StringItem) form.get(i)).getText());
		}
		return all.toString();
	}

	/** Sends a score through the given submit form, as name entry hands it on, back to the menu. */
	static void submit(Phone phone, TreasureIsland_N60.SubmitForm form, int score, String name) throws Exception {
		TreasureIsland_N60 game = phone.midlet;
		// State 15 is set by hand so the form's OK runs as if name entry had opened it. Nine ticks
		// are enough for a loopback reply and the return to state 2.
		game.submitForm = form;
		game.gameState = 15;
		form.setResult(score, name);
		command(form, "okCommand");
		phone.ticks(9);
		assertEquals(2, game.gameState);
	}

	/** Opens the online hall of fame from the main menu and ticks until it has answered. */
	static void hallOfFame(Phone phone) throws Exception {
		TreasureIsland_N60 game = phone.midlet;
		// Presses DOWN until item 6, relying on the cursor wrapping, from wherever the cursor
		// stands.
		while (game.menuSelection != 6) {
			phone.press(game.menuCanvas, Canvas.DOWN);
		}
		phone.press(game.menuCanvas, Canvas.FIRE);
		phone.tick();
		assertEquals(6, game.gameState);
		// NUM1 in state 6 opens the hall of fame form in state 16. The first tick shows the wait
		// text, and nine more ticks let the reply arrive.
		phone.key(game.menuCanvas, Canvas.KEY_NUM1);
		assertEquals(16, game.gameState);
		phone.waitShown(game.hallOfFame);
		phone.tick();
		assertEquals("Please wait while retrieving online scores...", text(game.hallOfFame));
		phone.ticks(9);
	}

	@Test
	public void submittedScoresAreListedInTheHallOfFameBestFirst() throws Exception {
		server = ScoreServer.start(0);
		Phone phone = phoneFor(server.port());
		TreasureIsland_N60 game = phone.midlet;
		PlayTest.toPrompt(phone, 70);
		// NUM1 at the prompt opens name entry. Its OK puts Ann at the top of the local table and
		// opens the submit form in state 15.
		phone.key(game.menuCanvas, Canvas.KEY_NUM1);
		phone.waitShown(game.nameEntryForm);
		game.name.setString("Ann");
		command(game.nameEntryForm, "okCommand");
		assertEquals(15, game.gameState);
		phone.waitShown(game.submitForm);
		assertEquals("Name Ann\nScore 70\n", text(game.submitForm));
		assertEquals("Ann", game.playerNames[0]);
		assertEquals(70, game.scores[0]);
		// OK sends the score. The wait text is appended to the form until the reply comes, and
		// then the game returns to state 2.
		command(game.submitForm, "okCommand");
		assertTrue(text(game.submitForm).endsWith("Submiting your score please wait..."));
		phone.ticks(9);
		assertEquals(2, game.gameState);
		phone.waitShown(game.menuCanvas);

		// A second score goes straight to the server's submit URL so the list holds two entries.
		// The higher score must come first.
		new URL("http://127.0.0.1:" + server.port()
				+ "/wapsite/SubmitScore.asp?game=TreasureIsland_N60&name=Bob&score=90&series=60").openStream().close();
		hallOfFame(phone);
		assertEquals("Top 10 scores\n1. Bob - 90\n2. Ann - 70\n", text(game.hallOfFame));
		command(game.hallOfFame, "backCommand");
		assertEquals(2, game.gameState);
		phone.waitShown(game.menuCanvas);
	}

	@Test
	public void withTheServerDownSubmitFailsAndCanBeRetriedAndTheHallOfFameReportsAnError() throws Exception {
		// Nothing listens on this port, so every connection fails.
		Phone phone = phoneFor(freePort());
		TreasureIsland_N60 game = phone.midlet;
		PlayTest.toPrompt(phone, 40);
		// Key code -6 opens name entry as well.
		phone.key(game.menuCanvas, -6);
		phone.waitShown(game.nameEntryForm);
		game.name.setString("Cy");
		command(game.nameEntryForm, "okCommand");
		command(game.submitForm, "okCommand");
		phone.ticks(9);
		assertEquals("Connection Failed\n", text(game.submitForm));
		assertEquals(15, game.gameState);
		// Retry resends and shows the wait text again. Cancel then drops the score and returns to
		// the menu.
		command(game.submitForm, "retryCommand");
		assertTrue(text(game.submitForm).endsWith("Submiting your score please wait..."));
		phone.ticks(9);
		assertEquals("Connection Failed\n", text(game.submitForm));
		command(game.submitForm, "cancelCommand");
		assertEquals(2, game.gameState);
		phone.waitShown(game.menuCanvas);

		// With no server, the hall of fame falls back to state 2 and shows an Alert titled
		// Connection Error. The current screen may still be the menu until the event thread shows
		// the Alert.
		hallOfFame(phone);
		assertEquals(2, game.gameState);
		assertTrue(game.display.getCurrent() instanceof Alert || game.display.getCurrent() == game.menuCanvas);
		assertEquals("Connection Error", waitForAlert(phone).getTitle());
		phone.ticks(2);
		assertEquals(2, game.gameState);
	}

	static Alert waitForAlert(Phone phone) throws Exception {
		// Polls every 10 ms for up to about five seconds. The cast throws if no Alert has appeared
		// by then.
		for (int i = 0; i < 500 && !(phone.midlet.display.getCurrent() instanceof Alert); i++) {
			Thread.sleep(10);
		}
		return (Alert) phone.midlet.display.getCurrent();
	}

	/**
	 * Answers one request, on a thread of its own, with a body sent as first and then, 300 ms later,
	 * rest; completes with whether the client closed the connection within two seconds after that.
	 */
	static CompletableFuture<Boolean> answerOnce(ServerSocket socket, String first, String rest) {
		// Each call runs on a new thread, so the blocking accept does not hold a shared pool
		// thread.
		return CompletableFuture.supplyAsync(() -> {
			try (Socket client = socket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				// Skips the request line and headers, up to the blank line that ends them.
				while (!in.readLine().isEmpty()) {
				}
				OutputStream out = client.getOutputStream();
				// Content-Length covers both parts, so the client must keep reading after the
				// first write to get the whole body.
				out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + (first + rest).length() + "\r\n\r\n" + first).getBytes());
				out.flush();
				Thread.sleep(300);
				out.write(rest.getBytes());
				out.flush();
				// The read returns -1 when the client closes. It times out after two seconds
				// otherwise, which counts as not closed.
				client.setSoTimeout(2000);
				return in.read() == -1;
			} catch (SocketTimeoutException e) {
				return false;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, task -> new Thread(task).start());
	}

	@Test
	public void aHallOfFameReplyInTwoPartsIsReadWholeAndASubmitClosesItsConnection() throws Exception {
		// Uses a backlog of 1 on the loopback address. Each answerOnce accepts just the next
		// connection.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Phone phone = phoneFor(socket.getLocalPort());
			TreasureIsland_N60 game = phone.midlet;
			phone.toMainMenu();
			// whether the fetch closes its connection can't be seen here: Java's HTTP client ends a
			// fully read reply's connection itself either way
			answerOnce(socket, "Ann~~70~", "~Bob~~50");
			// The reply body is split inside the tilde-separated list, so both entries appear only
			// if the whole body is read before it is parsed.
			hallOfFame(phone);
			assertEquals("Top 10 scores\n1. Ann - 70\n2. Bob - 50\n", text(game.hallOfFame));

			// This reply arrives in one write. The future is true only if the submit closes its
			// connection within two seconds.
			CompletableFuture<Boolean> closed = answerOnce(socket, "OK", "");
			submit(phone, game.new SubmitForm(), 25, "Jo");
			assertTrue(closed.get());
		}
	}

	@Test
	public void noAtThePromptKeepsTheScoreAndAsksForANameOnlyWhenItBeatsTheTable() throws Exception {
		Phone phone = new Phone();
		TreasureIsland_N60 game = phone.midlet;
		// The saved table's lowest score is 0, so a score of 10 still enters the table.
		RecordStorage.saveData("A@50/B*40~C^30(D)20!E#10%F&0_1");
		PlayTest.toPrompt(phone, 10);
		// NUM3 declines the prompt. The score is kept in the last slot without asking for a name,
		// and the game goes back to the menu.
		phone.key(game.menuCanvas, Canvas.KEY_NUM3);
		assertEquals(10, game.scores[5]);
		assertEquals(2, game.gameState);

		// A score of 35 beats C's 30, so key code -7 asks for a name.
		game.gameState = 14;
		game.finalScore = 35;
		phone.key(game.menuCanvas, -7);
		phone.waitShown(game.nameEntryForm);
		// an empty name keeps the form
		command(game.nameEntryForm, "okCommand");
		assertEquals(14, game.gameState);
		assertSame(game.nameEntryForm, game.display.getCurrent());
		game.name.setString("Dee");
		command(game.nameEntryForm, "okCommand");
		assertEquals(2, game.gameState);
		phone.waitShown(game.menuCanvas);
		// Dee is inserted third, the lower entries move down one, and F drops off the six-entry
		// table.
		assertEquals("A@50/B*40~Dee^35(C)30!D#20%E&10", RecordStorage.savedData);
	}

	@Test
	public void namesAreEncodedForTheQueryAndArriveWholeAndShortListsAreShownAsTheyAre() throws Exception {
		server = ScoreServer.start(0);
		Phone phone = phoneFor(server.port());
		TreasureIsland_N60 game = phone.midlet;
		TreasureIsland_N60.SubmitForm form = game.new SubmitForm();
		Method encode = TreasureIsland_N60.SubmitForm.class.getDeclaredMethod("encodeParameter", String.class);
		encode.setAccessible(true);
		// Letters, digits, '_', '-' and '.' pass through unchanged. '&', '%', '?' and '+' become
		// percent escapes with upper-case hex.
		assertEquals("aZ09_-.%26%25%3F%2B", encode.invoke(form, "aZ09_-.&%?+"));

		phone.toMainMenu();
		// The name holds characters that need encoding. It must reach the one-entry list whole,
		// with its space shown as '_'.
		submit(phone, form, 25, "J&b 5%");
		hallOfFame(phone);
		assertEquals("Top 10 scores\n1. J&b_5% - 25\n", text(game.hallOfFame));
	}
}
