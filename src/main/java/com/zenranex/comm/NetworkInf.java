/*
 * Supplies a device identifier taken from the Wi-Fi MAC address with its colons removed, and
 * caches it in SharedPreferences so it is still available when Wi-Fi is off. getMacAddress prefers
 * the cached value. checkMacAddress refreshes the cache from Wi-Fi and, when neither source has a
 * value, shows a dialog that cannot be cancelled until the user retries with Wi-Fi on or exits.
 * The button listeners use reflection on the dialog to control whether a click closes it.
 */
package com.zenranex.comm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class NetworkInf {
	
	private Context context = null;
	private Handler handler = null;
	
	/**
	 * On retry, a readable MAC is cached and a note about checking the router is shown before this
	 * dialog closes; with no MAC, the dialog stays open for another try.
	 */
	private DialogInterface.OnClickListener reTryOcl = new DialogInterface.OnClickListener() {
     	
		@Override
		public void onClick(DialogInterface dialog, int which) {	
			try {
				String macid = getMacAddressFromWifi();
				if (!macid.equals("")) {
					setMacAddressToFile(macid);

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("如果您的wifi没有连接到互联网，请您检查路由器；或关闭wifi选择2G·3G网络");
					builder.setPositiveButton("确定", okOcl);
					Dialog notice = builder.create();
					notice.setCancelable(false); 
					notice.setCanceledOnTouchOutside(false); 
					notice.show();	
					// 关闭对话框
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
					dialog.dismiss();
				}
				else {
					// 不关闭对话框
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, false);
				}
			}
			catch (Exception e) {}
		}
	};
	
	private DialogInterface.OnClickListener nullOcl = new DialogInterface.OnClickListener() {   	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// 关闭对话框并退出
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
				dialog.dismiss();		
				Process.killProcess(Process.myPid());
			}
			catch (Exception e) {}
		}
	};
	
	private DialogInterface.OnClickListener okOcl = new DialogInterface.OnClickListener() {     	
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
	
	public NetworkInf(Context ctx, Handler hdl) {
		context = ctx;
		handler = hdl;
	}
	
	/**
	 * An empty cache falls back to a live read, which is itself empty when Wi-Fi is off; the live
	 * value is not cached here.
	 */
	public String getMacAddress() {
		String fileMacAddress = getMacAddressFromFile();
		if(fileMacAddress.equals("")) {
			return getMacAddressFromWifi();
		}
		return fileMacAddress;
	}
	
	/**
	 * An exception during the reads falls through to the dialog, as does an empty result from both
	 * sources.
	 */
	public void checkMacAddress() {
		try {
			String mac = getMacAddressFromWifi();
			
			if (!mac.equals("")) {
				setMacAddressToFile(mac);
				return;
			}
			if (!getMacAddressFromFile().equals("")) {
				return;
			}
		}
		catch (Exception e) {}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setPositiveButton("重试", reTryOcl);
		builder.setNegativeButton("退出", nullOcl);
		
		TextView view = new TextView(context);
		view.setText("请您手动开启无线wifi后，返回游戏重试。详情点击：http://help.example/ClientErrorHelp.html");
		view.setTextSize(20);
		view.setPadding(10, 10, 10, 10);
		view.setSelected(false);
		view.setAutoLinkMask(Linkify.WEB_URLS);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.FILL_PARENT)); 
		builder.setView(view);
		
		Dialog notice = builder.create();
		notice.setCancelable(false); 
		notice.setCanceledOnTouchOutside(false); 
	    notice.show();	
	}
	
	/**
	 * Returns an empty string, never null, when nothing is stored or the read fails.
	 */
	private String getMacAddressFromFile() {
		String mac = "";
		
		try {
			SharedPreferences preference = context.getSharedPreferences("locojoymac", 0);
			if (preference == null) return mac;
				
			mac = preference.getString("mac", null);	
			if (mac == null) {
				mac = "";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
					
		return mac;
	}
	
	private void setMacAddressToFile(String addr) {
		SharedPreferences preference = context.getSharedPreferences("locojoymac", 0);
		if (preference == null) return;
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("mac", addr);	
		editor.commit();		
	}
	
	private void clearMacAddressFromFile() {
		SharedPreferences preference = context.getSharedPreferences("locojoymac", 0);
		if (preference == null) return;
		
		SharedPreferences.Editor editor = preference.edit();
		editor.clear();
		editor.commit();
		return;
	}
	
	/**
	 * Gives an address only while Wi-Fi is enabled, for example turning "aa:bb:cc:dd:ee:ff" into
	 * "aabbccddeeff"; any other case, including an exception, returns an empty string.
	 */
	private String getMacAddressFromWifi() {
		try {
			WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
			if (wifiMan != null && wifiMan.isWifiEnabled()) {
				WifiInfo wifiInfo = wifiMan.getConnectionInfo(); 
				if (wifiInfo != null) {
					String macAddr = wifiInfo.getMacAddress(); 
					if (macAddr != null && !macAddr.equals("")) {
						return macAddr.replaceAll(":", "");
					}
				}
			} 
		}
		catch (Exception e) {}
		
		return "";
	}
}
