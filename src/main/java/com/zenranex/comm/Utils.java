/*
 * Static helpers that gate the game on the device (free space, emulator markers, OpenGL ES level,
 * network), build dialogs with ready exit or dismiss actions, and hash strings. updateUrl is
 * mutable global state shared with the update thread.
 */
package com.zenranex.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.security.MessageDigest;

/**
 * Device checks and small helpers shared by MyActivity and PlatformHandler.
 */
public class Utils {
	//更新地址，PlatformHandler.updateAPK设置，UpdateSelf读取
	public static String updateUrl = "";
	//首次运行需要的可用空间（字节）
	public static final long AvailableRom = 20 * 1024 * 1024;

	/**
	 * 结束游戏进程
	 */
	public static DialogInterface.OnClickListener exitOcl = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Ends this app's own process at once, so no code after the click runs.
			Process.killProcess(Process.myPid());
		}
	};

	/**
	 * 只关闭对话框
	 */
	public static DialogInterface.OnClickListener nullOcl = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * 数据分区的可用空间（字节）
	 */
	public static long getAvailableRom() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Counts only the blocks open to the app, as block size times available blocks; for
		// example 1000 blocks of 4096 bytes give 4,096,000.
		return stat.getAvailableBytes();
	}

	/**
	 * 是否模拟器：IMEI全为0，或者FINGERPRINT、MODEL带有模拟器标记
	 */
	public static boolean isUsingVirtualDevice(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// Any one marker is enough, and matching is case-sensitive: an IMEI of only zeros (a null
		// IMEI is skipped), a fingerprint starting with generic, or a model containing sdk or
		// Emulator, as sdk_gphone64_arm64 does.
		return (imei != null && imei.matches("0+"))
				|| Build.FINGERPRINT.startsWith("generic")
				|| Build.MODEL.contains("sdk")
				|| Build.MODEL.contains("Emulator");
	}

	public static boolean haveOpenGLES20(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The major version sits in the upper 16 bits and the minor in the lower 16, so 0x20000 is
		// 2.0 and passes, while 0x10001 (1.1) fails.
		return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
	}

	/**
	 * 不可取消的对话框，title和按钮文字为null时不显示
	 */
	public static void showDialog(Context context, String title, String message,
			String positive, DialogInterface.OnClickListener positiveOcl,
			String negative, DialogInterface.OnClickListener negativeOcl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		if (positive != null) {
			builder.setPositiveButton(positive, positiveOcl);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, negativeOcl);
		}
		AlertDialog dialog = builder.create();
		// The back key and outside taps are both blocked, so the dialog closes only through its
		// buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static String getMd5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte non-negative, so %02x writes exactly two
				// lowercase digits: byte -1 becomes ff, and a digest is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getAndroidDeviceTypeString() {
		return Build.MODEL;
	}

	public static boolean haveAvailableNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 游戏显示时保持屏幕常亮；游戏线程调用，所以切到UI线程
	 */
	public static void forbidLockScreen(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}
}
