/*
 * Runs once against a local ops server on a free port, with the working folder as its file root.
 * It points the auth-code URL at that server, posts lock id 1001 and prints the parsed code,
 * message and password. It then saves README.md under target and prints the saved path with its
 * MD5.
 */
package cn.lorbevio.locker;

import cn.lorbevio.locker.notwork.ApiUrls;
import cn.lorbevio.locker.notwork.RequestSender;
import cn.lorbevio.locker.notwork.ResultCallback;
import cn.lorbevio.locker.notwork.ResultParser;
import cn.lorbevio.locker.utils.CommonUtils;

import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import lockvendor.OpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's start: asks the ops server stand-in for a dynamic password,
 * then downloads a file of its folder. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		HttpServer server = OpsServer.start(0, new File("."));
		String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Overwrites the static field, so later code reading ApiUrls.authCodeUrl also reaches the
		// local server.
		ApiUrls.authCodeUrl = baseUrl + "auth_code/execute";

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("lock_id", "1001");
		// No assertion follows: a failed request only prints, and the test still passes.
		RequestSender.post(ApiUrls.authCodeUrl, params, new ResultCallback() {
			public void onSuccess(String result) {
				ResultParser parser = new ResultParser(result);
				System.out.println(parser.getResultCode() + " " + parser.getResultMsg()
						+ ", dynamic password: " + parser.getString("auth_code"));
			}

			public void onFailure(String msg) {
				System.out.println("Failed: " + msg);
			}
		});

		RequestSender.download(baseUrl + "README.md", "target/README.md", new ResultCallback() {
			public void onSuccess(String path) {
				System.out.println("Downloaded " + path + ", MD5 " + CommonUtils.fileMd5(new File(path)));
			}

			public void onFailure(String msg) {
				System.out.println("Download failed: " + msg);
			}
		});
		// Stopping right away assumes both callbacks ran before post and download returned;
		// otherwise the server could stop while a request is still open.
		server.stop(0);
	}
}
