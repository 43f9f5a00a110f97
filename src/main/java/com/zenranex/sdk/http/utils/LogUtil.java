package com.zenranex.sdk.http.utils;

import android.util.Log;

public class LogUtil {

	/** 是否打印log输出 */
	private static final boolean isLog = true;

	/**
	 * The level takes android.util.Log constants, VERBOSE (2) through ERROR (6). Any other value,
	 * such as ASSERT, is dropped silently.
	 */
	public static void log(String TAG, int level, String msg, Throwable tr) {
		// When isLog is false, every call returns here and nothing is logged.
		if (!isLog) {
			return;
		}
		switch (level) {
		case android.util.Log.VERBOSE:
			if (tr == null) {
				android.util.Log.v(TAG, msg);
			} else {
				android.util.Log.v(TAG, msg, tr);
			}

			break;
		case android.util.Log.DEBUG:
			if (tr == null) {
				android.util.Log.d(TAG, msg);
			} else {
				android.util.Log.d(TAG, msg, tr);
			}

			break;
		case android.util.Log.INFO:
			if (tr == null) {
				android.util.Log.i(TAG, msg);
			} else {
				android.util.Log.i(TAG, msg, tr);
			}

			break;
		case android.util.Log.WARN:
			if (tr == null) {
				android.util.Log.w(TAG, msg);
			} else {
				android.util.Log.w(TAG, msg, tr);
			}

			break;
		case android.util.Log.ERROR:
			if (tr == null) {
				android.util.Log.e(TAG, msg, tr);
			} else {
				android.util.Log.e(TAG, msg, tr);
			}

			break;
		default:
			break;
		}

	}

	public static void log(String TAG, int level, String msg) {
		log(TAG, level, msg, null);
	}

}
