// Stand-in for TalkingData's ad tracking SDK: it only logs what would be reported.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
	public static final String TAG = "TalkingDataAppCpa";

	public static void launchAppcpa(Context context, String appId) {
		Log.i(TAG, "launchAppcpa " + appId);
	}

	public static void customizedTrackPoint(Context context, String appId) {
		Log.i(TAG, "customizedTrackPoint " + appId);
	}
}
