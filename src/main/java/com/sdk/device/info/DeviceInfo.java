/*
 * Static readers that return device identifiers and build strings, each taken straight from a
 * system service, the secure settings provider or a Build field. The IMEI and subscriber readers
 * share one telephony lookup, and the model and release readers ignore their Context.
 */
package com.sdk.device.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，DeviceFingerprint使用
 */
public class DeviceInfo {

	/**
	 * Wi-Fi MAC地址，带冒号
	 */
	public static String getMacAddress(Context context) {
		// With no Wi-Fi service or no connection info the result is an empty string; otherwise it
		// is whatever WifiInfo reports, unchanged.
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
		return wifiInfo == null ? "" : wifiInfo.getMacAddress();
	}

	public static String getImei(Context context) {
		return telephony(context).getDeviceId();
	}

	public static String getImsi(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
