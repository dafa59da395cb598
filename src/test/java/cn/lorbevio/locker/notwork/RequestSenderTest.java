/*
 * Checks RequestSender against a local ops server that each test starts on a free port, with its
 * file root in a fresh temporary folder. An extra /echo context reflects the method, User-Agent,
 * X-Token header and raw query. Each test passes an Answer that records whichever callback fired
 * and asserts as soon as the call returns, so every test relies on callbacks arriving before post
 * or download returns. Logged lines are read back through Robolectric's ShadowLog, and the server
 * is stopped after each test.
 */
package cn.lorbevio.locker.notwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lockvendor.OpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String baseUrl;

	/**
	 * Keeps the value of each callback; a field left null shows that callback never fired.
	 */
	static class Answer implements ResultCallback {
		String result, failure;

		public void onSuccess(String result) {
			this.result = result;
		}

		public void onFailure(String msg) {
			failure = msg;
		}
	}

	@Before
	public void startServer() throws Exception {
		server = OpsServer.start(0, folder.getRoot());
		// Built from the port actually bound, because start was given 0.
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// echoes what a request carried
		server.createContext("/echo", exchange -> {
			byte[] body = (exchange.getRequestMethod() + " "
					+ exchange.getRequestHeaders().getFirst("User-Agent") + " "
					+ exchange.getRequestHeaders().getFirst("X-Token") + " "
					+ exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			OpsServer.answer(exchange, 200, body);
		});
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * One header and one query parameter; the echo then shows the header in its X-Token slot and
	 * the parameter in the raw query.
	 */
	private static RequestParams lockParams(String lockId) {
		RequestParams params = new RequestParams();
		params.addHeader("X-Token", "abc");
		params.addQueryStringParameter("lock_id", lockId);
		return params;
	}

	@Test
	public void postSendsHeadersAndParametersAndLogsThem() {
		Answer answer = new Answer();
		RequestSender.post(baseUrl + "echo", lockParams("1001"), answer);
		// Read left to right this is the method, the fixed User-Agent the sender supplies, the
		// header and the query, so all four must reach the server.
		assertEquals("POST ble-lock-app-android abc lock_id=1001", answer.result);
		assertTrue(logged("  X-Token:abc"));
		assertTrue(logged("  lock_id:1001"));
		// the answer has no rlt_code HH0000, so it is logged again
		assertTrue(logged("result:" + answer.result));
	}

	@Test
	public void postFailsOnRefusedConnectionAndErrorStatus() throws Exception {
		int closedPort;
		// Binds a free port and closes it at once, leaving a port that most likely has no
		// listener, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Answer refused = new Answer();
		// Null params are expected to be accepted and to end in onFailure rather than an
		// exception.
		RequestSender.post("http://127.0.0.1:" + closedPort + "/", null, refused);
		assertNull(refused.result);
		assertTrue(refused.failure.contains("refused"));

		Answer missing = new Answer();
		RequestSender.post(baseUrl + "missing", null, missing);
		assertNull(missing.result);
		// The server answers unknown paths with 404, and the failure message is expected to start
		// with that status.
		assertTrue(missing.failure.startsWith("404"));
	}

	@Test
	public void postWithCacheAnswersRepeatsFromCache() {
		String url = baseUrl + "auth_code/execute";
		Answer first = new Answer(), repeat = new Answer(), asked = new Answer();
		// The same URL and params within 60000 ms: the second call is expected to get the stored
		// answer, so both carry the same random password.
		RequestSender.postWithCache(url, lockParams("2002"), first, 60000);
		RequestSender.postWithCache(url, lockParams("2002"), repeat, 60000);
		assertEquals(first.result, repeat.result);
		// A plain post skips the cache and gets a fresh six-digit code; with 1,000,000 possible
		// codes, about one run in a million matches by chance.
		RequestSender.post(url, lockParams("2002"), asked);
		assertNotEquals(first.result, asked.result);
	}

	@Test
	public void authCodeUrlGivesDynamicPassword() {
		// Checks that the default is an https URL before the test points it at the local server.
		assertTrue(ApiUrls.authCodeUrl.startsWith("https://"));
		ApiUrls.authCodeUrl = baseUrl + "auth_code/execute";
		Answer answer = new Answer();
		RequestSender.post(ApiUrls.authCodeUrl, lockParams("1001"), answer);
		ResultParser parser = new ResultParser(answer.result);
		assertEquals("HH0000", parser.getResultCode());
		assertTrue(parser.getString("auth_code").matches("\\d{6}"));

		Answer noParams = new Answer();
		// Without params there is no query, so the server answers HH0001 with no auth_code, and
		// getString is expected to give null.
		RequestSender.post(ApiUrls.authCodeUrl, null, noParams);
		parser = new ResultParser(noParams.result);
		assertNotEquals("HH0000", parser.getResultCode());
		assertNull(parser.getString("auth_code"));
	}

	@Test
	public void downloadSavesFileOrFails() throws Exception {
		// Written into the server's root folder, so GET /firmware.bin finds it.
		Files.write(new File(folder.getRoot(), "firmware.bin").toPath(), new byte[] { 1, 2, 3 });
		String target = new File(folder.newFolder(), "saved.bin").getPath();
		Answer answer = new Answer();
		RequestSender.download(baseUrl + "firmware.bin", target, answer);
		// On success the callback is expected to receive the absolute path of the saved file.
		assertEquals(new File(target).getAbsolutePath(), answer.result);
		assertEquals(3, Files.readAllBytes(new File(answer.result).toPath()).length);

		Answer missing = new Answer();
		// Reuses target: only the callbacks are checked here, not the file left from the first
		// download.
		RequestSender.download(baseUrl + "none.bin", target, missing);
		assertNull(missing.result);
		assertTrue(missing.failure.startsWith("404"));
	}

	/**
	 * Matches the whole message of every captured line, whatever its tag or level.
	 */
	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
