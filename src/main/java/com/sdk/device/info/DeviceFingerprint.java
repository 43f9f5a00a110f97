/*
 * Builds one pipe-separated device identifier from the values DeviceInfo reports. The string
 * starts with the marker 2, and the MAC address is turned from hex into decimal.
 */
package com.sdk.device.info;

import android.content.Context;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceFingerprint {
	/** 
	 * 生成设备信息字符串
	 * 信息2|mac|imei|imsi|android_id|mod|versionRelease
	 */
	public static final String buildDeviceId(Context context) {
		String mac = DeviceInfo.getMacAddress(context);
		if (!TextUtils.isEmpty(mac)) {// 返回十进制的mac地址
			mac = mac.replaceAll(":", "");
			// With the colons removed, the twelve hex digits parse as one base-16 long, so
			// 00:1A:2B:00:00:01 becomes 001A2B000001 and then 112390569985. Any other separator
			// makes parseLong throw.
			mac = String.valueOf(Long.parseLong(mac, 16));
		}
		// A null MAC skips the conversion and is joined as the text "null".
		return "2|" + mac + "|" + DeviceInfo.getImei(context) + "|" 
			+ DeviceInfo.getImsi(context) + "|" + DeviceInfo.getAndroidId(context) 
			+ "|" + DeviceInfo.getModel(context) + "|" + DeviceInfo.getVersion(context); 
	}
}
