// Stand-in for xUtils 2's RequestCallBack (no registry serves xUtils 2).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack {

	public abstract void onSuccess(ResponseInfo responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
