/*
 * Concrete SDK that reports success at once for init and login, with an empty login profile. A
 * purchase opens WebviewActivity with the product id, the generated order and the pay URL. The
 * result comes back through the static PayResultCB, which forwards it to the listener kept in
 * lastBuyItemResult.
 */
package com.zenranex.sdk;

import android.content.Intent;
import android.os.Bundle;

public class ZenranexSDK extends BaseZenranexSDK {
	/**
	 * Static so PayResultCB can reach it without an instance. Each buyItem overwrites it, so only
	 * the latest purchase's listener is called.
	 */
	public static BuyItemResultListener lastBuyItemResult = null;

	public ZenranexSDK() {
		super();
	}

	@Override
	public void init(InitBundle bd, InitResultListener result) {
		super.init(bd, result);
		if (onInitResult != null) {
			onInitResult.onInitResult(ResultCode.LJ_INIT_SUCCESS);
		}
	}

	@Override
	public void login(LoginResultListener onResult) {
		super.login(onResult);
		LoginResultBundle bd = new LoginResultBundle();
		bd.resultCode = ResultCode.LJ_LOGIN_SUCCESS;
		bd.userId = "";
		bd.userName = "";
		bd.nickName = "";
		bd.session = "";
		if (onLoginResult != null) {
			onLoginResult.onLoginResult(bd);
		}
	}

	@Override
	public void buyItem(BuyBundle bd, BuyItemResultListener onResult) {
		// A null bundle opens nothing. super.buyItem must run first because it sets buyBD and
		// order, which are read below.
		if (bd != null) {
			super.buyItem(bd, onResult);
			lastBuyItemResult = onResult;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("product_id", buyBD.productId);
			bundle.putString("order", order);
			bundle.putString("pay_url", buyBD.payUrl);
			intent.putExtras(bundle);
			intent.setClass(context, WebviewActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Depends on an earlier buyItem, since lastBuyItemResult starts null.
	 */
	public static void PayResultCB(boolean result, String order, String productId) {
		lastBuyItemResult.onBuyItemResult(result, order, productId);
	}

	@Override
	public void enterPlatform() {

	}

	@Override
	public void enterBBS() {

	}

	@Override
	public void setOnSwitchAccountListener(SwitchAccountListener result) {
		super.setOnSwitchAccountListener(result);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}
}
