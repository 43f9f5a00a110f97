/*
 * Base SDK adapter that stores the listeners and bundles the game passes in, and offers empty
 * lifecycle and platform hooks for subclasses. init makes the InitBundle's Activity the context
 * and loads an encrypted gamedata.cfg asset into gameData. buyItem records the request and a fresh
 * order id, while login and reLogin only store the listener. shareWeibo, the tracking calls and
 * the exit dialog all use context, so init must first run with a non-null bundle.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.io.InputStream;
import java.util.UUID;

import org.json.JSONObject;

public class BaseZenranexSDK {

	protected LoginResultListener onLoginResult = null;
	protected BuyItemResultListener onBuyItemResult = null;
	protected InitResultListener onInitResult = null;
	protected SwitchAccountListener onSwitchAccountResult = null;
	protected Activity context;
	protected JSONObject gameData = null;
	protected String order = null;
	protected BuyBundle buyBD = null;
	protected InitBundle initBD = null;

	public BaseZenranexSDK() {
	}

	/**
	 * A null bundle changes nothing. A failure reading, decoding or parsing the asset is printed
	 * and leaves gameData null, while context, listener and bundle are already set.
	 */
	public void init(InitBundle bd, InitResultListener result) {
		if (bd != null) {
			this.context = bd.context;
			onInitResult = result;
			initBD = bd;
			try {
				DesEncrypt des = new DesEncrypt();
				InputStream is = context.getAssets().open("gamedata.cfg");
				byte[] fileData = new byte[is.available()];
				is.read(fileData);
				is.close();
				byte[] decodeData = des.getDesCode(fileData);
				String str = new String(decodeData, "GB2312");
				gameData = new JSONObject(str);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	public void login(LoginResultListener result) {
		onLoginResult = result;
	}

	public void reLogin(LoginResultListener result) {
		onLoginResult = result;
	}

	public void buyItem(BuyBundle bd, BuyItemResultListener result) {
		onBuyItemResult = result;
		buyBD = bd;
		// Order id is a random UUID with its four hyphens removed, leaving 32 hex characters.
		order = UUID.randomUUID().toString();
		order = order.replace("-", "");
	}

	public void setOnSwitchAccountListener(SwitchAccountListener result) {
		onSwitchAccountResult = result;
	}

	public void enterPlatform() {
	}

	public void enterBBS() {

	}

	public void sendStaticsToSdk(Bundle data) {

	}

	public void shareWeibo(String postString, int weiboType, String picpath) {
		WeiboHandler.getInstance(postString, weiboType, picpath, context)
				.post();
	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void destroy() {
		showExitDialog(exitOcl);
	}

	public void onDestroy() {
	}

	/**
	 * Runs the TalkingData launch once per app data: the "reg" key in zenranexAPPCPA is written
	 * after the first call, so later calls skip it.
	 */
	public void launchAPPCPA() {
		try {
			SharedPreferences preference = context.getSharedPreferences(
					"zenranexAPPCPA", Context.MODE_PRIVATE);
			if (preference != null) {
				String regStr = preference.getString("reg", null);
				if (null == regStr) {
					TalkingDataAppCpa.launchAppcpa(context,
							"YOUR_TALKINGDATA_APP_ID");
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("reg", "1");
					editor.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same once-only pattern as launchAPPCPA, under the "pay" key, for the custom track point.
	 */
	public void trackAPPCPA() {
		try {
			SharedPreferences preference = context.getSharedPreferences(
					"zenranexAPPCPA", Context.MODE_PRIVATE);
			if (preference != null) {
				String payStr = preference.getString("pay", null);
				if (null == payStr) {
					TalkingDataAppCpa.customizedTrackPoint(context,
							"YOUR_TALKINGDATA_APP_ID");
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("pay", "1");
					editor.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back and outside touches cannot dismiss the dialog. With a null listener only Cancel is
	 * shown, and it just closes the dialog.
	 */
	protected void showExitDialog(final OnClickListener oocl) {
		Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.q_title);
		builder.setMessage(R.string.q_msg);
		if (oocl != null) {
			builder.setPositiveButton(R.string.ok, oocl);
		}
		builder.setNegativeButton(R.string.cancel, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Dialog notice = builder.create();
		notice.setCancelable(false);
		notice.setCanceledOnTouchOutside(false);
		notice.show();
	}

	/**
	 * Finishes the Activity before context is nulled, since finish needs it. The process is then
	 * killed, so nothing runs after this handler.
	 */
	private OnClickListener exitOcl = new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			context.finish();
			if (initBD != null) {
				initBD = null;
			}
			if (buyBD != null) {
				buyBD = null;
			}
			if (onInitResult != null) {
				onInitResult = null;
			}
			if (onLoginResult != null) {
				onLoginResult = null;
			}
			if (onBuyItemResult != null) {
				onBuyItemResult = null;
			}
			if (onSwitchAccountResult != null) {
				onSwitchAccountResult = null;
			}
			context = null;
			Process.killProcess(Process.myPid());
		}
	};
}
