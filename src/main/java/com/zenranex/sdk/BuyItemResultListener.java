/*
 * Callback with a purchase outcome, its order id and product id.
 */
package com.zenranex.sdk;

public interface BuyItemResultListener {

	public void onBuyItemResult(boolean result, String order, String productId);
}
