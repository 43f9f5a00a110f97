/*
 * Tests sharing and the two HTTP services. The share test registers an outside activity for
 * ACTION_SEND with text or image types and turns on activity checks. It then expects shareWeibo
 * and shareWeiboWithPic to start that activity with the text or a file URI, and a toast instead
 * for type 2. The HTTP test runs the BusinessServiceImpl of the sdk and of the comm package
 * against local servers. One server answers a token JSON that AccessTokenParser turns into an
 * Accesstoken, and the other answers 500, which must reach onFail.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;
import com.zenranex.sdk.R;
import com.zenranex.sdk.http.MTHttp;
import com.zenranex.sdk.http.bean.Accesstoken;
import com.zenranex.sdk.http.bean.Request;
import com.zenranex.sdk.http.parser.AccessTokenParser;
import com.zenranex.sdk.http.service.BusinessService;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareAndHttpTest extends GameTestBase {

	@Test
	public void shareReachesTheInstalledWeiboApp() throws Exception {
		IamMT activity = launch();
		ComponentName sina = new ComponentName("com.sina.weibo", "com.sina.weibo.Composer");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(sina);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		filter.addDataType("image/*");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(sina, filter);
		// With checks on, an intent that no registered activity resolves is not recorded as
		// started, so each share must match the filter above.
		shadowOf(app).checkActivities(true);

		PlatformHandler.shareWeibo("Level 40!", 1);
		idle();
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.sina.weibo", shared.getPackage());
		assertEquals("Level 40!", shared.getStringExtra(Intent.EXTRA_TEXT));

		PlatformHandler.shareWeiboWithPic("Boss down", 1, "/sdcard/shot.png");
		idle();
		shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("file:///sdcard/shot.png"), shared.getParcelableExtra(Intent.EXTRA_STREAM));

		// Type 2 starts nothing and shows the share_error string as a toast.
		PlatformHandler.shareWeibo("Level 40!", 2);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
	}

	/** The request's outcome: its result, or its failure. */
	private static MTHttp.OnCompleteListener listener(final Object[] outcome) {
		return new MTHttp.OnCompleteListener() {
			public void onComplete(Request request, Object result) {
				// Slot 0 takes the result and slot 1 the exception, so waitFor can stop as soon as
				// either is set.
				outcome[0] = result;
			}

			public void onFail(Request request, Exception e) {
				outcome[1] = e;
			}
		};
	}

	private static Request request(HttpServer server) {
		Request request = new Request();
		// Uses the port the server was actually bound to; the parser set below decides what
		// onComplete receives.
		request.url = "http://localhost:" + server.getAddress().getPort() + "/oauth2/access_token";
		request.params.put("code", "abc");
		request.parser = new AccessTokenParser();
		return request;
	}

	private static void waitFor(Object[] outcome) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, with the main looper idled each round
		// so callbacks posted there can run.
		for (int i = 0; i < 250 && outcome[0] == null && outcome[1] == null; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	@Test
	public void theServiceParsesTheAnswerOrReportsTheFailure() throws Exception {
		byte[] token = "{\"access_token\":\"2.00abc\",\"expires_in\":\"157679999\",\"remind_in\":\"7\",\"uid\":\"1404376560\"}"
				.getBytes("UTF-8");
		HttpServer ok = server(200, token.length, token);
		HttpServer broken = server(500, 4, "oops".getBytes("UTF-8"));
		try {
			Object[] outcome = new Object[2];
			// Each service's onBind result is cast to its BusinessService interface, so
			// requestNetWork is called directly without a service connection.
			BusinessService sdkService = (BusinessService) Robolectric.buildService(
					com.zenranex.sdk.http.service.BusinessServiceImpl.class).create().get().onBind(new Intent());
			sdkService.requestNetWork(request(ok), listener(outcome));
			waitFor(outcome);
			Accesstoken accessToken = (Accesstoken) outcome[0];
			// Every JSON field, all sent as strings, reaches the bean unchanged.
			assertEquals("2.00abc", accessToken.access_token);
			assertEquals("157679999", accessToken.expires_in);
			assertEquals("7", accessToken.remind_in);
			assertEquals("1404376560", accessToken.uid);

			Object[] failed = new Object[2];
			com.zenranex.comm.service.BusinessService commService = (com.zenranex.comm.service.BusinessService) Robolectric
					.buildService(com.zenranex.comm.service.BusinessServiceImpl.class).create().get().onBind(new Intent());
			commService.requestNetWork(request(broken), listener(failed));
			waitFor(failed);
			// A 500 answer gives no result, and the failure's text includes the status code.
			assertNull(failed[0]);
			assertTrue(String.valueOf(failed[1]), String.valueOf(failed[1]).contains("500"));
		} finally {
			ok.stop(0);
			broken.stop(0);
		}
	}
}
