package com.zenranex.sdk;

/**
 * Receives the login outcome from the SDK.
 */
public interface LoginResultListener {
	/**
	 * userName 用户姓名 ID(非 Web 游戏) userId 用户 ID(进入个人中心的网址)
	 * nickName用户昵称 session 验证 SESSIONID accessToken 第三方登录的token,在个人中心,JS调用时使用
	 * authorizationCode 用户在渠道的唯一标识,如300张量的QQ号或微博id
	 **/

	public void onLoginResult(LoginResultBundle bd);
}
