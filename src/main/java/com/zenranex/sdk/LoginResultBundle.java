/*
 * Login result passed to LoginResultListener. resultCode starts at -1, and the string fields start
 * as empty strings rather than null.
 */
package com.zenranex.sdk;

public class LoginResultBundle {

	public int resultCode = -1;

	/**
	 * 用户编号,无此项则不填写
	 **/
	public String userId = "";
	/**
	 * 用户名
	 */
	public String userName = "";
	/**
	 * 用户昵称
	 **/
	public String nickName = "";
	/**
	 * 登陆验证码
	 **/
	public String session = "";
	/**
	 * 第三方登录的 token,在个人中心,JS调用时使用
	 */
	public String accessToken = "";
	/**
	 * 用户在渠道的唯一标识,如300张量的QQ号或微博 id
	 */
	public String authorizationCode = "";
}
