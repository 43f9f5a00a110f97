/*
 * Starts the app's own NoticeReceiver service whenever a broadcast reaches this receiver, so push
 * polling can begin without the app being opened.
 */
package com.zenranex;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
	
	static final String action_boot="android.intent.action.RECEIVE_BOOT_COMPLETED"; 
    private PendingIntent mAlarmSender;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("fxd","114444---------------------------------------------------------------|-------------------------------------------------------");
		Intent myIntent = new Intent();
		// This action string is how the service is found. Limiting it to this package keeps the
		// implicit Intent from reaching another app.
		myIntent.setAction("com.zenranex.NoticeReceiver");
		// 本应用的服务：Android 5.0起服务Intent必须明确
		myIntent.setPackage(context.getPackageName());
		// If the service is already running, it is not created again. Only onStart runs, and that
		// posts mTasks once more.
		context.startService(myIntent);
	}
}
