/*
 * Adapts the HTTP library's download result to a ResultCallback by reporting the absolute path of
 * the downloaded file, or a failure message.
 */
package cn.lorbevio.locker.notwork;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * The callback may be null, in which case the outcome is silently dropped.
 */
final class DownloadCallback extends RequestCallBack {
	final ResultCallback callback;

	DownloadCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Success requires a non-null result that is an existing regular file; any other outcome,
		// including a missing file, reports failure with an empty message.
		boolean isSuccess = false;
		if (responseInfo != null && responseInfo.result != null
				&& ((File) responseInfo.result).isFile()) {
			isSuccess = true;
			if (callback != null) {
				callback.onSuccess(((File) responseInfo.result)
						.getAbsolutePath());
			}
		}
		if (!isSuccess && callback != null) {
			callback.onFailure("");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (callback != null) {
			callback.onFailure(msg);
		}
	}
}
