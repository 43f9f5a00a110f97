/*
 * Tests the APK update. updateAPK with a local server address shows a confirm dialog, and
 * accepting it downloads the file. A full download kills the process and starts a view intent for
 * the saved package, whose bytes must match those served. A 404, or a body shorter than its given
 * length, ends in a second dialog with its own message.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;
import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class UpdateTest extends GameTestBase {
	private static final byte[] APK = new byte[200000];

	/** The game asks for the update, the player agrees; returns the dialog the player sees last. */
	private AlertDialog update(HttpServer server) throws Exception {
		// Kills recorded by an earlier call are cleared, or the wait below would stop at once on
		// the old kill.
		ShadowProcess.clearKilledProcesses();
		launch();
		PlatformHandler.updateAPK("http://localhost:" + server.getAddress().getPort() + "/apk?game=50");
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MT有新版本，您确定要下载更新吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits at most 250 rounds of 20 ms, about five seconds, until a newer dialog replaces the
		// question or the process is killed.
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == ask
				&& !ShadowProcess.wasKilled(Process.myPid()); i++) {
			Thread.sleep(20);
			idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theUpdateIsSavedAndInstalled() throws Exception {
		for (int i = 0; i < APK.length; i++) {
			// The cast keeps the low byte, e.g. i = 300 gives 44, so a file with shifted or lost
			// bytes fails the comparison.
			APK[i] = (byte) i;
		}
		HttpServer server = server(200, APK.length, APK);
		try {
			update(server);
			IamMT activity = controller.get();
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noUpdateAndABrokenDownloadAreReported() throws Exception {
		HttpServer missing = server(404, -1, new byte[0]);
		// This server gets a length of 1000 but a body of only 10 bytes, which must end in the
		// download failure message.
		HttpServer broken = server(200, 1000, new byte[10]);
		try {
			assertEquals("没有找到MT的更新...", shadowOf(update(missing)).getMessage().toString());
			assertEquals("下载失败，请重新下载！", shadowOf(update(broken)).getMessage().toString());
		} finally {
			missing.stop(0);
			broken.stop(0);
		}
	}
}
