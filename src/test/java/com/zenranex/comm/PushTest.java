/*
 * Tests the push path. A boot broadcast starts a service with action com.zenranex.NoticeReceiver.
 * The NoticeReceiver service, polling a PushServer on local port 80 fed from a messages file,
 * posts notification 1213 whose text comes from that file and whose tap opens IamMT. After
 * onDestroy its timer must be cancelled.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zenranex.BootBroadcastReceiver;
import com.zenranex.NoticeReceiver;
import com.zenranex.immt_a_chs.standard.IamMT;

import gamepush.PushServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends GameTestBase {

	@Test
	public void bootStartsThePushService() {
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals("com.zenranex.NoticeReceiver", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void aPushedMessageIsNotifiedAndOpensTheGame() throws Exception {
		HttpServer server = PushServer.start(new File("stubs/push/messages.txt"), 80);
		try {
			NoticeReceiver service = Robolectric.buildService(NoticeReceiver.class).create().get();
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Waits at most 250 rounds of 20 ms, about five seconds, since the notification
			// appears without the test driving the looper.
			for (int i = 0; i < 250 && shadowOf(nm).getNotification(1213) == null; i++) {
				Thread.sleep(20);
			}
			Notification notification = shadowOf(nm).getNotification(1213);
			assertNotNull(notification);
			assertEquals("Double experience this weekend", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			assertEquals(IamMT.class.getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			service.onDestroy();
			Field timer = NoticeReceiver.class.getDeclaredField("timer");
			timer.setAccessible(true);
			// Scheduling on a cancelled java.util.Timer throws IllegalStateException, so reaching
			// fail means onDestroy left the timer running.
			try {
				((Timer) timer.get(service)).schedule(new TimerTask() {
					public void run() {
					}
				}, 0);
				fail("the poll timer still runs after destroy");
			} catch (IllegalStateException cancelled) {
			}
		} finally {
			server.stop(0);
		}
	}
}
