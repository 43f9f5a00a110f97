package com.zenranex.sdk;

/**
 * Receives status codes from ResultCode while an account switch is in progress.
 */
public interface SwitchAccountListener {
	/**
	 * @SwitchAccountResult 是切换账号过程返回的状态码 ResultCode.LJ_SWITCH_ACCOUNT_BEGIN;
	 *                      切换账号开始 ResultCode.LJ_SWITCH_ACCOUNT_SUCCESS;
	 *                      切换账号成功 ResultCode.LJ_SWITCH_ACCOUNT_FAIL; 切换账号失败
	 **/

	public void onSwitchAccountResult(int SwitchAccountResult);

}
