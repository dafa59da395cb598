// Stand-in for xUtils 2's ResponseInfo (no registry serves xUtils 2): the answer handed to a callback.
package com.lidroid.xutils.http;

public final class ResponseInfo {
	public final Object result;

	public ResponseInfo(Object result) {
		this.result = result;
	}
}
