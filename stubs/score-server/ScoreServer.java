/*
 * Stand-in for the game's online score server, which is not to be had: a small HTTP server on
 * loopback that keeps the submitted scores in memory and answers the two pages the MIDlet asks
 * for. Run it with `java stubs/score-server/ScoreServer.java PORT`; the MIDlet finds it through
 * its Score-Server attribute (host:port).
 *
 * /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=60 stores an entry for game G.
 * /wapsite/ShowScore.asp?game=G&series=60&top=T answers G's best T entries, best first, as
 * name~~score~~name~~score.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {

	private final List<String[]> entries = new ArrayList<>();

	private final HttpServer server;

	private ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/wapsite/SubmitScore.asp", this::submit);
		server.createContext("/wapsite/ShowScore.asp", this::show);
		server.start();
	}

	/** Starts a server on the given port, or on a free one for 0. */
	public static ScoreServer start(int port) throws IOException {
		return new ScoreServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String game = query.get("game");
		String name = query.get("name");
		String score = query.get("score");
		try {
			Integer.parseInt(score);
		} catch (RuntimeException e) {
			answer(exchange, 400, "bad score");
			return;
		}
		if (game == null || name == null) {
			answer(exchange, 400, "game and name wanted");
			return;
		}
		synchronized (entries) {
			entries.add(new String[] {game, name, score});
		}
		answer(exchange, 200, "OK");
	}

	private void show(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String game = query.get("game");
		int top;
		try {
			top = Integer.parseInt(query.get("top"));
		} catch (RuntimeException e) {
			answer(exchange, 400, "bad top");
			return;
		}
		List<String[]> best = new ArrayList<>();
		synchronized (entries) {
			for (String[] entry : entries) {
				if (entry[0].equals(game)) {
					best.add(entry);
				}
			}
		}
		// a stable sort: of equal scores, the earlier entry stays first
		best.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < best.size() && i < top; i++) {
			if (i > 0) {
				body.append("~~");
			}
			body.append(best.get(i)[1]).append("~~").append(best.get(i)[2]);
		}
		answer(exchange, 200, body.toString());
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(pair.substring(0, equals),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = start(Integer.parseInt(args[0]));
		System.out.println("score server stand-in on 127.0.0.1:" + server.port());
	}
}
