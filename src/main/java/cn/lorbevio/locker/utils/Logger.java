/*
 * Thin wrappers over Android's Log that fill in a tag from the caller when none is given. The
 * one-argument forms read the stack of a new Throwable: index 0 is the wrapper itself, index 1 its
 * caller. warn, verbose and error use the caller's fully qualified class name, while debug uses
 * the caller's source file name without its extension.
 */
package cn.lorbevio.locker.utils;

import android.util.Log;

public class Logger {

	public static final boolean DEBUG = true;

	public static void warn(String message) {
		String tag = new Throwable().getStackTrace()[1]
				.getClassName();
		warn(tag,message);
	}
	
	public static void warn(String tag,String message) {
		Log.w(tag, message);
	}

	public static void debug(String message) {
		StackTraceElement[] elements = new Throwable().getStackTrace();
		// file name of the calling frame, without extension
		String tag = elements[1].getFileName();
		if (tag != null) {
			// Cuts at the first dot, so "RequestSender.java" becomes "RequestSender".
			int index = tag.indexOf(".");
			if (index >= 0) {
				tag = tag.substring(0, index);
			}
			// When the frame has no file name, the message is dropped and nothing is logged.
			debug(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
	
	public static void verbose(String message) {
		String tag = new Throwable().getStackTrace()[1].getClassName();
		verbose(tag,message);
	}
	
	public static void verbose(String tag, String message) {
		Log.v(tag, message);
	}
	
	public static void error(String message) {
		String tag = new Throwable().getStackTrace()[1].getClassName();
		error(tag,message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
