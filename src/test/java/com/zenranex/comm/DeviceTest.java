/*
 * Tests of the startup refusals, the update address, location and small device bridges, each on a
 * freshly launched IamMT. assertRefused expects a refusal dialog, no SDK object and no
 * SetPlatformInfo line, then destroys the activity so the next case launches anew. The refusal
 * test changes one device trait per case and restores it before the next.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.sdk.device.info.DeviceFingerprint;
import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceTest extends GameTestBase {

	private void assertRefused(String message) {
		IamMT activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertNull(activity.sdk);
		assertFalse(game().contains("SetPlatformInfo"));
		controller.destroy();
	}

	@Test
	public void enableRunRefusesEmulatorsOldGraphicsAndAFullPhone() {
		ShadowBuild.setFingerprint("generic/sdk/generic");
		assertRefused("本游戏禁止使用模拟器");
		ShadowBuild.setFingerprint("phone/release");

		ShadowBuild.setModel("sdk_gphone64_arm64");
		assertRefused("本游戏禁止使用模拟器");
		ShadowBuild.setModel("Phone");

		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x10001;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		// An OpenGL ES level of 1.1 gets the same message as an emulator, so the text alone does
		// not tell the two causes apart; phone(app) restores 2.0 afterwards.
		assertRefused("本游戏禁止使用模拟器");
		phone(app);

		// 1000 available blocks of 4096 bytes are 4,096,000 bytes, under the 20,971,520 bytes of
		// Utils.AvailableRom.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 1000, 1000);
		assertRefused("您的可用空间不足，请清理后再试");
	}

	@Test
	public void updateApkBuildsTheUpdateAddress() throws Exception {
		IamMT activity = launch();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The signature set here feeds the sign parameter, which the expected address writes as
		// the MD5 of its string 0a0b0c.
		info.signatures = new Signature[] { new Signature("0a0b0c") };
		PlatformHandler.updateAPK("http://update.example/check?game=50");
		assertEquals("http://update.example/check?game=50&packagename=com.zenranex.immt_a_chs.standard&version=1"
				+ "&sign=" + Utils.getMd5("0a0b0c") + "&apktype=1&mainChannelId=200100100&subChannelId=",
				Utils.updateUrl);
		// Besides building the address, updateAPK queues MT_ASK_UPDATE on the activity's handler.
		assertTrue(activity.handler.hasMessages(UiMsg.MT_ASK_UPDATE));
	}

	@Test
	public void myLocationComesFromTheLocationManager() {
		launch();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(lm).simulateLocation(fix);
		PlatformHandler.getMyLocation();
		// idle runs pending main-looper work, where the location listener's delivery lands, before
		// the coordinates are read.
		idle();
		assertEquals(31.23, PlatformHandler.getSelfLatitude(), 1e-9);
		assertEquals(121.47, PlatformHandler.getSelfLongitude(), 1e-9);
	}

	@Test
	public void deviceHelpers() {
		IamMT activity = launch();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:aa:bb:cc");
		shadowOf(wifi).setConnectionInfo(info);
		// The id starts with 2 and then the MAC read as one hex number: 00:11:22:aa:bb:cc is
		// 0x001122aabbcc, 73596058572 in decimal.
		assertTrue(DeviceFingerprint.buildDeviceId(app).startsWith("2|" + 0x001122aabbccL + "|"));
		assertTrue(DeviceFingerprint.buildDeviceId(app).endsWith("|" + Build.MODEL + "|" + Build.VERSION.RELEASE));
		assertEquals(Build.MODEL, PlatformHandler.getAndroidDeviceTypeString());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(PlatformHandler.isNetworkAvailable());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(PlatformHandler.isNetworkAvailable());

		PlatformHandler.forbidLockScreen();
		idle();
		// The flag is set through runOnUiThread, so it is checked only after idle.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
