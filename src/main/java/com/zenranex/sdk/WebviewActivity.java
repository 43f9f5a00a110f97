/*
 * Loads the payment page for one order and turns navigation into a single pay result. Both the
 * result URLs and the close button end in payResult, which finishes the activity.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenranex.PlatformHandler;

/**
 * 支付页面：加载订单的支付地址，按返回地址判断支付结果，通过ZenranexSDK.PayResultCB报告一次
 */
public class WebviewActivity extends Activity {
	private String order;
	private String productId;
	private boolean reported = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		order = getIntent().getStringExtra("order");
		productId = getIntent().getStringExtra("product_id");

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every navigation in this handler: result URLs are never
				// loaded, and any other URL is loaded into the same view by hand.
				if (url.startsWith(PlatformHandler.getZenranexPayCheckUrl1())) {
					payResult(true);
				} else if (url.startsWith(PlatformHandler.getZenranexPayCheckUrl2())) {
					payResult(false);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.loadUrl(PlatformHandler.getZenranexPayUrl(order, getIntent().getStringExtra("pay_url")));

		// 关闭：未支付
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				payResult(false);
			}
		});
	}

	private void payResult(boolean result) {
		// finish() runs on every call but the callback only on the first, so a close click after a
		// result URL adds no second result.
		if (!reported) {
			reported = true;
			ZenranexSDK.PayResultCB(result, order, productId);
		}
		finish();
	}
}
