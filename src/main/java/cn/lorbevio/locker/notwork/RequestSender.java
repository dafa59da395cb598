/*
 * Static entry points that send POST requests and file downloads through the xUtils HTTP library.
 * Each call builds its own HttpUtils with the shared timeout and user agent, then hands the
 * response to a PostCallback or DownloadCallback, which forward the result to the caller's
 * ResultCallback. post is postWithCache with a cache expiry of zero. Request headers and query
 * parameters are logged before the request is sent.
 */
package cn.lorbevio.locker.notwork;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestSender {

	/**
	 * Timeout in milliseconds (30 seconds). Read each time a request is built, so a change affects
	 * later requests only.
	 */
	public static int timeout = 30000;
	private static String userAgent = "ble-lock-app-android";

	/**
	 * Not read by postWithCache, whose own cacheExpiry parameter shadows it.
	 */
	public static long cacheExpiry = 30 * 1000;

	private List pendingRequests = Collections
			.synchronizedList(new ArrayList());

	public static void post(String url, RequestParams params,
			ResultCallback callback) {
		postWithCache(url, params, callback, 0);
	}

	public static void download(String downloadUrl, String targetFile,
			ResultCallback callback) {
		HttpUtils httpUtils = new HttpUtils(timeout, userAgent);
		// Any existing file at the target path is removed first, so the download always writes a
		// new file.
		new File(targetFile).delete();
		httpUtils.download(downloadUrl, targetFile, true,
				new DownloadCallback(callback));
	}

	/**
	 * cacheExpiry is in milliseconds and applies only to this request's HttpUtils instance; zero,
	 * as post passes, is used for requests that should not be answered from cache.
	 */
	public static void postWithCache(String url, RequestParams params,
			ResultCallback callback, long cacheExpiry) {
		HttpUtils httpUtils = new HttpUtils(timeout, userAgent);
		httpUtils.configCurrentHttpCacheExpiry(cacheExpiry);
		LogUtils.d("Request:" + url);
		// A null params is replaced with an empty RequestParams, so the header and query logging
		// below never sees a null object.
		if (params == null) {
			params = new RequestParams();
		}
		List<RequestParams.HeaderItem> headers = params.getHeaders();
		for (RequestParams.HeaderItem header : headers) {
			LogUtils.d("  "
					+ header.header.getName() + ":"
					+ header.header.getValue());
		}
		List<NameValuePair> queryStringParams = params.getQueryStringParams();
		if (null != queryStringParams) {
			for (NameValuePair item : queryStringParams) {
				LogUtils.d("  " + item.getName()
						+ ":" + item.getValue());
			}
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new PostCallback(url, callback));
	}

}
