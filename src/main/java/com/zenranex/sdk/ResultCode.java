/*
 * Status codes for switch-account, init and login callbacks, grouped by high byte: 0x1xx switch,
 * 0x2xx init, 0x3xx login.
 */
package com.zenranex.sdk;

public class ResultCode {
	public static int LJ_SWITCH_ACCOUNT_BEGIN = 0x100;
	public static int LJ_SWITCH_ACCOUNT_SUCCESS = 0x101;
	public static int LJ_SWITCH_ACCOUNT_FAIL = 0x102;

	public static int LJ_INIT_SUCCESS = 0x201;
	public static int LJ_INIT_FAIL = 0x202;
	public static int LJ_LOGIN_SUCCESS = 0x301;
	public static int LJ_LOGIN_FAIL = 0x302;
}
