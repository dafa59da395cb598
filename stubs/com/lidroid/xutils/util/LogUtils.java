// Stand-in for xUtils 2's LogUtils (no registry serves xUtils 2): debug lines to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void d(String content) {
		// Fixed tag here; xUtils 2 builds the tag from the caller's class and method.
		Log.d("xUtils", content);
	}
}
