/*
 * Holds the int codes that go into Message.what for MyActivity's handler, grouped by range: tips
 * and errors, platform SDK requests, SDK tracking, MT update steps, and map view commands.
 */
package com.zenranex.comm;

public class UiMsg {
	public static final int TIP1 = 160;  //小米参数相关  
	public static final int TIP2 = 161;	//关闭pay proigress dialog
	public static final int MAIL_WINDOW = 176;   //生成邮件编辑窗口
	public static final int LOGIN_OVERTIME = 178; 
	public static final int WIFIERROR = 177;
	public static final int NETWORKERROR = 193;

	public static final int FU_KUAN = 179;
	
	/**
	 * MyActivity's switch also uses the literals 64257, 64258, 4080 and 25091, so a new code must
	 * avoid those and every value here, or the switch fails to compile with a duplicate case
	 * label.
	 */
	public static final int OPEN_EDITBOX = 64259;
	public static final int HIDE_EDITBOX = 64260;
	
	/**
	 * Codes 2560 to 2566 are forwarded to the SDK; INIT_PLATFORM and BUY_ITEM expect an InitBundle
	 * or a BuyBundle in msg.obj.
	 */
	public static final int INIT_PLATFORM = 2560;
	public static final int LOGIN_PLATFORM = 2561;
	public static final int ENTER_PLATFORM = 2562;
	public static final int ENTER_BBS = 2563;   //联系客服
	public static final int BUY_ITEM = 2564;
	public static final int SHARE_WEIBO = 2565;
	public static final int SEND_DATA = 2566;

	public static final int REGISTER_SUCCESS = 2816; //注册成功
	public static final int PAY_SUCCESS = 2817; 	//充值成功
	
	//MT在线更新
	public static final int MT_ASK_UPDATE = 3840; 
	/**
	 * In MyActivity, MT_CHECK_UPDATE shows the shared spinner, MT_NO_UPDATE hides it and offers
	 * exit, and MT_DLFINISH_UPDATE ends the process.
	 */
	public static final int MT_CHECK_UPDATE = 3841; 
	public static final int MT_NO_UPDATE = 3842; 
	public static final int MT_NOSPACE_UPDATE = 3843;
	public static final int MT_DLPROGRESS_UPDATE = 3844; 
	public static final int MT_DLFINISH_UPDATE = 3845; 
	public static final int MT_DLFAIL_UPDATE = 3846; 
	
	//MapView相关
	public static final int MPVIEW_INIT = 64261;
	public static final int MPVIEW_SHOW = 64262;
	public static final int MPVIEW_HIDE = 64263;
	public static final int MPVIEW_ADDONE = 64264;
}
