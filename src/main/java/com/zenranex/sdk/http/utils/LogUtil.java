/*
 * Routes messages to android.util.Log by level. It is silenced entirely by the isLog constant.
 */
package com.zenranex.sdk.http.utils;

import android.util.Log;

public class LogUtil {

	/** 是否打印log输出 */
	private static final boolean isLog = true;

	public static void log(String TAG, int level, String msg, Throwable tr) {
		if (!isLog) {
			return;
		}
		// Each level calls the matching Log method, with the throwable only when one is given.
		switch (level) {
		case Log.VERBOSE:
			if (tr == null) {
				Log.v(TAG, msg);
			} else {
				Log.v(TAG, msg, tr);
			}

			break;
		case Log.DEBUG:
			if (tr == null) {
				Log.d(TAG, msg);
			} else {
				Log.d(TAG, msg, tr);
			}

			break;
		case Log.INFO:
			if (tr == null) {
				Log.i(TAG, msg);
			} else {
				Log.i(TAG, msg, tr);
			}

			break;
		case Log.WARN:
			if (tr == null) {
				Log.w(TAG, msg);
			} else {
				Log.w(TAG, msg, tr);
			}

			break;
		case Log.ERROR:
			if (tr == null) {
				Log.e(TAG, msg, tr);
			} else {
				Log.e(TAG, msg, tr);
			}

			break;
		// Any other level, such as Log.ASSERT (7), is dropped silently.
		default:
			break;
		}

	}

	/**
	 * Same as the four-argument form with no throwable.
	 */
	public static void log(String TAG, int level, String msg) {
		log(TAG, level, msg, null);
	}

}
