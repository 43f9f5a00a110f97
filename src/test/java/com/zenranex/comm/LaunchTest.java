/*
 * Checks what launch() sets up: the text from game() gets the platform info with channel
 * 200100100, sdkInited is set, and no log line under PlatformHandler.LJTAG contains APP_KEY. It
 * also checks which channel and game data make PlatformHandler.init queue an INIT_PLATFORM message
 * on a handler.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends GameTestBase {

	@Test
	public void launchInitialisesThePlatform() {
		IamMT activity = launch();
		assertTrue(game(), game().contains("SetPlatformInfo {\"MainChannelId\":\"200100100\""));
		assertTrue(activity.sdkInited);
		// Every log item under the tag is scanned, and the failing line itself is the assertion
		// message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PlatformHandler.LJTAG)) {
			assertFalse(item.msg, item.msg.contains("APP_KEY"));
		}
	}

	@Test
	public void noInitMessageForTheMainChannelOrIncompleteGameData() throws Exception {
		IamMT activity = launch();
		Handler handler = new Handler(Looper.getMainLooper());
		// Channel 200100700 with the current game data queues nothing, while the final call with
		// 200100100 and the same data does, so here the channel alone decides.
		PlatformHandler.init(activity, handler, "200100700", "");
		assertFalse(handler.hasMessages(UiMsg.INIT_PLATFORM));

		// game.data is pointed at a file holding only APP_ID and restored in finally, so the last
		// call and later tests see the original data again.
		String gameData = System.getProperty("game.data");
		File noKey = File.createTempFile("gamedata", ".json");
		Files.write(noKey.toPath(), "{\"APP_ID\":\"1\"}".getBytes("UTF-8"));
		System.setProperty("game.data", noKey.getPath());
		try {
			PlatformHandler.init(activity, handler, "200100100", "");
			assertFalse(handler.hasMessages(UiMsg.INIT_PLATFORM));
		} finally {
			System.setProperty("game.data", gameData);
		}
		PlatformHandler.init(activity, handler, "200100100", "");
		assertTrue(handler.hasMessages(UiMsg.INIT_PLATFORM));
	}
}
