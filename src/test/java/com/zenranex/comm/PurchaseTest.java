/*
 * Tests the diamond purchase. chargeDiamondsOn with a product JSON starts WebviewActivity, which
 * loads a pay page for the order id in its intent. The result reaches the game as a PayResultCB
 * line with order, product id and 0 or 1. Further checks cover an incomplete product starting
 * nothing, checkLeakOrder answering the game, and repeated pay and register successes each
 * reaching the tracking log once.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.zenranex.PlatformHandler;
import com.zenranex.immt_a_chs.standard.IamMT;
import com.zenranex.sdk.R;
import com.zenranex.sdk.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends GameTestBase {
	/**
	 * Carries ProductNum and ProductPrice, which the incomplete product in another test leaves
	 * out, and that one starts no pay page.
	 */
	private static final String PRODUCT = "{\"ProductName\":\"60 diamonds\",\"ProductId\":\"d60\",\"ProductNum\":1,\"ProductPrice\":6.0}";

	/** Buys through the game's call and opens the pay page it starts. */
	private WebviewActivity buy(IamMT activity) {
		PlatformHandler.chargeDiamondsOn(PRODUCT);
		idle();
		// The started intent is built into a real activity with setup, so the page's views and web
		// client exist for the test.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
	}

	@Test
	public void closingThePayPageReportsUnpaid() {
		WebviewActivity page = buy(launch());
		String order = page.getIntent().getStringExtra("order");
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://localhost:18080/pay?order=" + order, shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.button).performClick();
		assertTrue(game(), game().contains("PayResultCB " + order + " d60 0"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void thePaidReturnAddressReportsPaidOnce() {
		WebviewActivity page = buy(launch());
		String order = page.getIntent().getStringExtra("order");
		WebView web = (WebView) page.findViewById(R.id.webview);
		// An address other than the paid one stays in the web view as a normal load; only the paid
		// return address with the order makes the close button report 1, and just one PayResultCB
		// is sent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18080/pay/other");
		assertEquals("http://localhost:18080/pay/other", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18080/pay/paid?order=" + order);
		page.findViewById(R.id.button).performClick();
		assertTrue(game(), game().contains("PayResultCB " + order + " d60 1"));
		assertEquals(1, game().split("PayResultCB").length - 1);
	}

	@Test
	public void anIncompleteProductStartsNothing() {
		IamMT activity = launch();
		PlatformHandler.chargeDiamondsOn("{\"ProductName\":\"60 diamonds\",\"ProductId\":\"d60\"}");
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void leakedOrdersAndTrackingReachTheirTargets() {
		launch();
		PlatformHandler.checkLeakOrder("X");
		assertTrue(game(), game().contains("checkPaySuccessDidFinish {\"success\":1,\"order\":\"X\"}"));

		// Each call is made twice, yet one log line is expected for each, so the second call adds
		// no report.
		PlatformHandler.onPaySuccess();
		PlatformHandler.onPaySuccess();
		PlatformHandler.onRegisterSuccess();
		PlatformHandler.onRegisterSuccess();
		idle();
		assertEquals(1, count("customizedTrackPoint"));
		assertEquals(1, count("launchAppcpa"));
	}

	private static int count(String call) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TalkingDataAppCpa.TAG)) {
			// Only the start of the line is matched, so the app id appended after the call name
			// does not matter.
			n += item.msg.startsWith(call) ? 1 : 0;
		}
		return n;
	}
}
