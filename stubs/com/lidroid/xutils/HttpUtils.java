// Stand-in for xUtils 2's HttpUtils, which no registry serves: the members that
// cn.lorbevio.locker.notwork calls, doing real HTTP with java.net.HttpURLConnection
// on the calling thread and calling back before they return. download does not resume.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;

public class HttpUtils {

	// request -> {time of the answer, answer}; shared, as each call makes a new HttpUtils
	private static final Map<String, Object[]> cache = new ConcurrentHashMap<String, Object[]>();

	private final int timeout;
	private final String userAgent;
	private long cacheExpiry;

	public HttpUtils(int timeout, String userAgent) {
		this.timeout = timeout;
		this.userAgent = userAgent;
	}

	public void configCurrentHttpCacheExpiry(long cacheExpiry) {
		this.cacheExpiry = cacheExpiry;
	}

	public void send(HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack callBack) {
		String separator = url.contains("?") ? "&" : "?";
		for (NameValuePair item : params.getQueryStringParams()) {
			url += separator
					+ URLEncoder.encode(item.getName(), StandardCharsets.UTF_8) + "="
					+ URLEncoder.encode(item.getValue(), StandardCharsets.UTF_8);
			separator = "&";
		}
		String key = method + " " + url;
		Object[] cached = cache.get(key);
		// Any method is cached here, POST included, once the expiry is above zero; xUtils 2 caches
		// only GET unless other methods are enabled.
		if (cacheExpiry > 0 && cached != null
				&& System.currentTimeMillis() - (Long) cached[0] < cacheExpiry) {
			callBack.onSuccess(new ResponseInfo(cached[1]));
			return;
		}
		Object result = call(method.name(), url, params, null, callBack);
		if (result != null) {
			cache.put(key, new Object[] { System.currentTimeMillis(), result });
		}
	}

	public void download(String url, String target, boolean autoResume,
			RequestCallBack callBack) {
		call("GET", url, new RequestParams(), new File(target), callBack);
	}

	// the body as text, or into file when one is given; null after onFailure
	private Object call(String method, String url, RequestParams params,
			File file, RequestCallBack callBack) {
		Object result = file;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestProperty("User-Agent", userAgent);
			for (RequestParams.HeaderItem item : params.getHeaders()) {
				conn.setRequestProperty(item.header.getName(), item.header.getValue());
			}
			if (conn.getResponseCode() >= 300) {
				throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
			}
			try (InputStream in = conn.getInputStream()) {
				if (file == null) {
					result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} else {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			callBack.onFailure(new HttpException(e), e.getMessage());
			return null;
		}
		callBack.onSuccess(new ResponseInfo(result));
		return result;
	}
}
