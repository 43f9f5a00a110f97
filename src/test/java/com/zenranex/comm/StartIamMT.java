/*
 * Starts IamMT on a phone setup as the host would, idles the main looper, then asks
 * PlatformHandler for the platform login. It prints the SDK flag, the message of every alert
 * dialog shown, the latest toast and each started activity. It asserts nothing, so it only shows
 * what start and login produce.
 */
package com.zenranex.comm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: IamMT on a phone, as the host starts it, and the login the game asks for. */
@RunWith(RobolectricTestRunner.class)
public class StartIamMT {

	@Test
	public void start() {
		GameTestBase.phone(RuntimeEnvironment.getApplication());
		IamMT activity = Robolectric.buildActivity(IamMT.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("IamMT started, platform initialised: " + activity.sdkInited);
		PlatformHandler.loginPlatform();
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Drains the queue, since getNextStartedActivity gives each started intent out once and
		// returns null after the last.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("started: " + intent);
		}
	}
}
