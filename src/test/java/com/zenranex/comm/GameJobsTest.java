/*
 * Tests of game-facing PlatformHandler jobs on a launched IamMT, from login and the relogin prompt
 * to the back-key exit, the overlaid web page and the SDK hooks. Each check runs idle() first, so
 * work posted to the main looper has happened. The game's printed lines come from game() and
 * dialogs from ShadowAlertDialog.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;
import com.zenranex.sdk.ZenranexSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

public class GameJobsTest extends GameTestBase {

	private static String latestDialogMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void loginReachesTheGameAndChecksTheWifiMac() {
		IamMT activity = launch();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// With Wi-Fi off there is no MAC, yet login still reaches the game with an empty userId
		// and shows a retry and exit dialog.
		wifi.setWifiEnabled(false);
		PlatformHandler.loginPlatform();
		idle();
		assertTrue(game(), game().contains("LoginPlatformResultCB {\"userId\":\"\""));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("重试", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("退出", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:aa:bb:cc");
		shadowOf(wifi).setConnectionInfo(info);
		PlatformHandler.loginPlatform();
		idle();
		// Once a MAC is readable it is stored without colons in shared preferences. The latest
		// dialog is still the earlier one, so this login shows no new dialog.
		assertEquals("001122aabbcc", activity.getSharedPreferences("locojoymac", 0).getString("mac", null));
		assertEquals("001122aabbcc", PlatformHandler.getMacAddress());
		assertSame(retry, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void reloginOnlyOnItsChannelAndTip1() {
		IamMT activity = launch();
		// relogin shows nothing on the launch's channel; after init switches to channel 200102700
		// it shows the restart prompt, and a TIP1 message then shows another dialog.
		PlatformHandler.relogin();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PlatformHandler.init(activity, activity.handler, "200102700", "");
		PlatformHandler.relogin();
		idle();
		assertEquals("更换账号后需要退出重新启动游戏", latestDialogMessage());
		activity.handler.sendEmptyMessage(UiMsg.TIP1);
		idle();
		assertEquals("重新取得了小米数据，重新登录游戏。", latestDialogMessage());
	}

	@Test
	public void backKeyAsksToExitAndOkEndsTheGame() {
		ShadowProcess.clearKilledProcesses();
		IamMT activity = launch();
		activity.progressDlg.show();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(activity.progressDlg.isShowing());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(com.zenranex.sdk.R.string.q_msg), latestDialogMessage());
		assertEquals(activity.getString(com.zenranex.sdk.R.string.q_title), shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// OK both finishes the activity and kills the process; ShadowProcess only records the
		// kill, so the test run goes on.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void webPageShowsOnceOverTheGameAndHides() {
		IamMT activity = launch();
		PlatformHandler.showWebPage(400, 300, 200, 100, "http://news.example/today");
		// The second call is dropped while a page is shown: there is one child, and the first URL
		// is the one loaded.
		PlatformHandler.showWebPage(400, 300, 200, 100, "http://news.example/other");
		idle();
		assertEquals(1, activity.lLayout.getChildCount());
		assertSame(activity.framelayout, activity.lLayout.getParent());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.wv.getLayoutParams();
		// The expected margins fit 400 - 200 / 2 = 300 and 300 - 100 / 2 = 250, the first two
		// arguments less half of the next two.
		assertEquals(300, params.leftMargin);
		assertEquals(250, params.topMargin);
		assertEquals("http://news.example/today", shadowOf(activity.wv).getLastLoadedUrl());
		PlatformHandler.hideWebPage();
		idle();
		assertEquals(0, activity.lLayout.getChildCount());
		assertNull(activity.lLayout.getParent());
	}

	@Test
	public void sdkHooksReachTheSdk() {
		IamMT activity = launch();
		final List<String> calls = new ArrayList<String>();
		// Assigned after launch, this subclass replaces the activity's SDK object and records each
		// hook call in order.
		activity.sdk = new ZenranexSDK() {
			public void enterPlatform() {
				calls.add("enterPlatform");
			}

			public void enterBBS() {
				calls.add("enterBBS");
			}

			public void sendStaticsToSdk(Bundle data) {
				calls.add("statics " + data.getShort("PLAYER_LVL"));
			}
		};
		PlatformHandler.enterPlatformUserInfPage();
		PlatformHandler.enterPlatformForum();
		PlatformHandler.init(activity, activity.handler, "200103400", "");
		PlatformHandler.sendDefaultDataToSdk("{\"GAME_SERVER_ID\":3,\"PLAYER_LVL\":\"high\",\"USER_NAME\":\"player1\"}");
		// Only this payload adds a statics call: with PLAYER_LVL high the first payload yields
		// none, and 40 arrives in the bundle as a short.
		PlatformHandler.sendDefaultDataToSdk("{\"GAME_SERVER_ID\":3,\"PLAYER_LVL\":\"40\",\"USER_NAME\":\"player1\"}");
		idle();
		assertEquals("[enterPlatform, enterBBS, statics 40]", calls.toString());
		// 111,319.49 is pi * 6,378,137 / 180, one degree of arc on a sphere of that radius; the
		// expected distance is checked within 1.
		assertEquals(111319.49, PlatformHandler.distanceBetweenOrderBy(30, 31, 120, 120), 1.0);
	}
}
