/*
 * Receives the init outcome; ZenranexSDK only passes ResultCode.LJ_INIT_SUCCESS.
 */
package com.zenranex.sdk;

public interface InitResultListener {
	/*
	 * ResultCode.LJ_INIT_SUCCESS; ResultCode.LJ_INIT_FAIL;
	 */
	public void onInitResult(int resultCode);
}
