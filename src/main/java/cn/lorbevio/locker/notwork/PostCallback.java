/*
 * Adapts the HTTP library's POST result to a ResultCallback by logging the request address and raw
 * body, passing the body string on unchanged, and logging failures. Exceptions thrown by the
 * callback are caught and printed, so they do not propagate out of the library's callback methods.
 */
package cn.lorbevio.locker.notwork;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

final class PostCallback extends RequestCallBack {
	final String url;
	final ResultCallback callback;

	PostCallback(String url, ResultCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// The body is cast to String, so this callback only suits requests whose result is text.
		String result = (String) responseInfo.result;
		LogUtils.d("Request:" + url);
		LogUtils.d("  result:" + result);
		// The response code is parsed only to decide on the extra log line below; the callback
		// always gets the full raw body.
		String rltCode = new ResultParser(result).getResultCode();

		if (callback != null) {
			try {
				callback.onSuccess(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any code other than HH0000, compared ignoring case, logs the body a second time.
		if (!"HH0000".equalsIgnoreCase(rltCode)) {
			LogUtils.d("result:" + result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.d("  Failed:" + msg + ", " + error.getMessage());
		if (callback != null) {
			try {
				callback.onFailure(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
