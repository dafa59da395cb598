// Stand-in for the lock vendor's ops server that ApiUrls names, bound to 127.0.0.1:
// POST /auth_code/execute gives a dynamic password, GET /NAME the file NAME of its folder.
// Started from code, or by hand: java stubs/lockvendor/OpsServer.java PORT FOLDER
package lockvendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

public class OpsServer {

	private static final Random random = new Random();

	// port 0 takes any free one: server.getAddress().getPort()
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/auth_code/execute", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = query == null || query.isEmpty()
					? "{\"rlt_code\":\"HH0001\",\"rlt_msg\":\"parameters missing\"}"
					: String.format("{\"rlt_code\":\"HH0000\",\"rlt_msg\":\"ok\",\"auth_code\":\"%06d\"}",
							random.nextInt(1000000));
			answer(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				answer(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	public static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("OpsServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
