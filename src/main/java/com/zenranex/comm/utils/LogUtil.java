/*
 * Sends a message to the android.util.Log method matching the given priority, passing the
 * throwable when one is given. isLog is a constant switch: false makes every call return at once.
 * A type other than VERBOSE, DEBUG, INFO, WARN or ERROR logs nothing.
 */
package com.zenranex.comm.utils;

import android.util.Log;

public class LogUtil {

	private static final boolean isLog = true;

	public static void log(String tag, int type, String message, Throwable tr) {
		if (!isLog) {
			return;
		}
		switch (type) {
		case Log.VERBOSE:
			if (tr == null) {
				Log.v(tag, message);
			} else {
				Log.v(tag, message, tr);
			}
			break;
		case Log.DEBUG:
			if (tr == null) {
				Log.d(tag, message);
			} else {
				Log.d(tag, message, tr);
			}
			break;
		case Log.INFO:
			if (tr == null) {
				Log.i(tag, message);
			} else {
				Log.i(tag, message, tr);
			}
			break;
		case Log.WARN:
			if (tr == null) {
				Log.w(tag, message);
			} else {
				Log.w(tag, message, tr);
			}
			break;
		case Log.ERROR:
			if (tr == null) {
				Log.e(tag, message, tr);
			} else {
				Log.e(tag, message, tr);
			}
			break;
		}
	}

	public static void log(String tag, int type, String message) {
		log(tag, type, message, null);
	}
}
