// Stand-in for the game's push server (not rebuilt here): it answers each poll of NoticeReceiver
// with the first message newer than the poll's ID, read from a messages file with one message a
// line, "id|timestamp|content", and with <push></push> when there is none.
// Start: java -cp target/classes gamepush.PushServer <messages file> [port, 80 by default]
package gamepush;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PushServer {

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}

	public static HttpServer start(final File messages, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getRequestBody().readAllBytes();
				byte[] answer = answer(messages, lastId(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static long lastId(String query) {
		for (String param : (query == null ? "" : query).split("&")) {
			if (param.startsWith("ID=")) {
				return Long.parseLong(param.substring(3));
			}
		}
		return 0;
	}

	private static String answer(File messages, long lastId) throws IOException {
		for (String line : Files.readAllLines(messages.toPath(), StandardCharsets.UTF_8)) {
			String[] message = line.split("\\|", 3);
			if (message.length == 3 && Long.parseLong(message[0]) > lastId) {
				return "<push><id>" + message[0] + "</id><content>" + escape(message[2])
						+ "</content><timestamp>" + message[1] + "</timestamp></push>";
			}
		}
		return "<push></push>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
