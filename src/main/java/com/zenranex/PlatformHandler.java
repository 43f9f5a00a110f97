/*
 * Bridges native game code and the Android UI thread through static state. `init` must run first:
 * it stores the activity, handler and channel ids, may replace the subchannel with one read from
 * an asset file, passes the platform info to native code and posts a platform-init request. Most
 * other methods do no work themselves: they pack a `UiMsg` or literal code, with a payload in
 * `obj` or the data bundle, into a message for the stored handler. Payment, login, registration
 * and channel-specific reports take their keys and ids from the JSON returned by native
 * `getGameData`.
 */
package com.zenranex;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenranex.comm.GpsManager;
import com.zenranex.comm.NetworkInf;
import com.zenranex.comm.UiMsg;
import com.zenranex.comm.Utils;
import com.zenranex.comm.utils.AddressBookHelper;
import com.zenranex.sdk.BuyBundle;
import com.zenranex.sdk.InitBundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHandler {
	/**
	 * Set only by `init`; asset reads, package lookups, GPS and address-book calls all dereference
	 * it, so calling them before `init` throws `NullPointerException`.
	 */
	private static Activity context = null;
	/**
	 * Receives every request this class posts; it is null until `init`, and every posting method
	 * dereferences it.
	 */
	private static Handler handler = null;
	/**
	 * Null until `init`; `checkMac` and `getMacAddress` test for null, so both are harmless to
	 * call earlier.
	 */
	private static NetworkInf inf = null;
	//母包渠道
	private static String mainChannelId = "";
	//子渠道
	private static String subChannelId = "";
	//打包类型（母包/子包）
	private static String apkType = "1";
	private static int count = 0;
	/**
	 * Used both as the log tag and as the prefix of every log message.
	 */
	public static String LJTAG = "LJMT";

	/**
	 * 初始化方法
	 * @param ctx
	 * @param hdl
	 */
	public static void init(Activity ctx,Handler hdl,String mChannelId,String sChannelId) {
		Log.d(LJTAG, LJTAG+" ====== "+"PlatformHandler init()");
		context = ctx;
		handler = hdl;
		mainChannelId = mChannelId;
		subChannelId = sChannelId;
		//打印
		Log.d(LJTAG, LJTAG+" ====== "+"mainChannelId="+mainChannelId);
		//打印
		Log.d(LJTAG, LJTAG+" ====== "+"subChannelId="+subChannelId);
		// Must be created before anything reads the MAC address, since `getMacAddress` returns an
		// empty string while this is null.
		inf = new NetworkInf(ctx,hdl);
		// Returns an empty string when the asset is missing or unreadable, which skips the
		// override below.
		String mainChannelStr = readFileByChars();
		Log.e("LJ", "LJ ===== CPS readFileByChars()");
		Log.e("LJ", "LJ ===== CPS mainChannelStr="+mainChannelStr);
		// Only content of exactly nine characters is accepted, and the subchannel becomes
		// characters 4 to the end; for example, "ABCD12345" gives subchannel "12345". Any other
		// length keeps the subchannel passed in.
		if (mainChannelStr!=null&&!"".equals(mainChannelStr)&&mainChannelStr.length()==9) {
			subChannelId = mainChannelStr.substring(4, mainChannelStr.length());
			Log.e("LJ", "LJ ===== CPS mainChannelId="+mainChannelId);
			Log.e("LJ", "LJ ===== CPS subChannelId="+subChannelId);
			//--- cps 渠道  --- 游戏读取到的子渠道通过ini文件读取。
			//平台信息
			JSONObject jsonObject=new JSONObject();
			try {
				//平台信息
				jsonObject.put("MainChannelId", mainChannelId);
				jsonObject.put("SubChannelId", subChannelId);
				jsonObject.put("ApkType", apkType);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.e("LJ", "LJ ===== CPS SetPlatformInfo(jsonObject.toString()");
			Log.e("LJ", "LJ ===== CPS jsonObject.toString()="+jsonObject.toString());
		}
		
		// Built after the asset override, so a subchannel taken from the file wins over the
		// `sChannelId` argument.
		try{
			JSONObject pinf = new JSONObject();
			pinf.put("MainChannelId", mainChannelId);
			pinf.put("SubChannelId", subChannelId);
			pinf.put("ApkType", apkType);
			//设置平台信息
			SetPlatformInfo(pinf.toString());
			//获取商户信息（商户号，密钥）
			String json = getGameData();
			//打印
			Log.d(LJTAG, LJTAG+" ====== "+"PlatformHandler String json = getGameData()");
			Log.d(LJTAG, LJTAG+" ====== "+"PlatformHandler json");
			{//获取ID，key信息
				// `getString` throws when `APP_ID` or `APP_KEY` is absent; the catch below then
				// swallows it and no `INIT_PLATFORM` message is posted.
				JSONObject obj = new JSONObject(json);
				InitBundle item = new InitBundle();
				item.context = ctx;
				//商户id
				item.appId=obj.getString("APP_ID");
				//商户key
				item.appKey=obj.getString("APP_KEY");
				item.channelId = mainChannelId;
				// Compares the argument, which holds the same value as the field; for this one
				// main channel id the platform-init message is skipped, and a null argument throws
				// here and is caught below.
				if (!mChannelId.equals("200100700")) {
					Message msg = new Message();
					msg.obj = item;
					msg.what = UiMsg.INIT_PLATFORM;
					handler.sendMessage(msg);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sizes the buffer from `available()`, reads it once and decodes it as UTF-8; any
	 * `IOException` yields an empty string.
	 */
	private static String readFileByChars() {
		String res = "";
		try {
			InputStream in = context.getResources().getAssets().open("channle.ini");
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}

    public static  void checkMac(){
        if(inf != null){
            inf.checkMacAddress();
        }
    }
	/**
	 * Login itself happens wherever the handler processes `LOGIN_PLATFORM`; this only posts the
	 * request with no payload.
	 */
	public static void loginPlatform() {
		if(count>0)
			count=count+1;
		Log.d(LJTAG, LJTAG+" ====== "+"loginPlatform()");

		{
			handler.sendEmptyMessage(UiMsg.LOGIN_PLATFORM);
		}
	}

	public static void enterPlatformUserInfPage() {
		// enter user information page of the platform.
		Log.d(LJTAG, LJTAG+" ====== "+"enterPlatformUserInfPage()");


		handler.sendEmptyMessage(UiMsg.ENTER_PLATFORM);

	}

	public static void enterPlatformForum() {
		// enter game forum of the platform
		Log.d(LJTAG,LJTAG+" ====== "+"enterPlatformForum()");
		handler.sendEmptyMessage(UiMsg.ENTER_BBS);
	}

	/**
	 * Posts `REGISTER_SUCCESS`, then a `SEND_DATA` message whose bundle is empty except for one
	 * main channel, where it carries `TYPE` 1 and the server id from the game data.
	 */
	public static void onRegisterSuccess() {
		Log.d(LJTAG,LJTAG+" ====== "+"onRegisterSuccess()");

		{ // TODO: if there are some things need to do when register successfully, please
			// send this message to handler.
			handler.sendEmptyMessage(UiMsg.REGISTER_SUCCESS);
			try{
				Bundle bd = new Bundle();
				// `mainChannelId` defaults to an empty string, so this comparison cannot throw
				// even before `init`.
				if (mainChannelId.equals("200102600")) {//pp 助手
					String gameInf = getGameData();
					JSONObject obj = new JSONObject(gameInf);
					bd.putInt("TYPE", 1);
					bd.putString("SID", obj.getString("GAME_SERVER_ID"));
				}
				//--- cps 渠道  --- 注册成功且登录成功时通知计费平台相关信息
				Message msg = new Message();
				msg.obj = bd;
				msg.what = UiMsg.SEND_DATA;
				handler.sendMessage(msg);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onPaySuccess() {
		// TODO: called when pay successfully.
		Log.d(LJTAG,LJTAG+" ====== "+"onPaySuccess()");
		handler.sendEmptyMessage(UiMsg.PAY_SUCCESS);
	}

	/**
	 * Wraps the order as {"success":1,"order":...} and hands it straight to native
	 * `checkPaySuccessDidFinish`, without going through the handler.
	 */
	public static void checkLeakOrder(String order) {
		try {
			Log.d(LJTAG,LJTAG+" ====== "+"checkLeakOrder(order)");
			Log.d(LJTAG,LJTAG+" ====== "+"order="+order);
			JSONObject obj = new JSONObject();
			obj.put("success", 1);
			obj.put("order", order);
			checkPaySuccessDidFinish(obj.toString());
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	/**
	 * Always returns an empty string; the purchase is conveyed only through the `BUY_ITEM`
	 * message, and any missing or mistyped key in either JSON returns early without posting.
	 */
	public static String chargeDiamondsOn(String jsonStr) {
		Log.d(LJTAG,LJTAG+" ====== "+"chargeDiamondsOn(String jsonStr)");
		Log.d(LJTAG,LJTAG+" ====== "+"jsonStr="+jsonStr);
		BuyBundle item = new BuyBundle();
		try	{
			JSONObject obj = new JSONObject(jsonStr);
			item.productName = obj.getString("ProductName");//名字
			item.productId = obj.getString("ProductId");//ProductId （商品id）
			// `ProductNum` must parse as an int and `ProductPrice` as a double, or the whole
			// purchase is abandoned.
			item.productNumber = obj.getInt("ProductNum");//数量
			item.productPrice = obj.getDouble("ProductPrice");//价格

			String gameData = getGameData();

			JSONObject obj1 = new JSONObject(gameData);
			item.gameId = obj1.getString("GAME_ID");//gameId
			// Empty if `init` has not created `inf`.
			item.mac = getMacAddress();
			// Nickname and user name both come from the same `USER_NAME` key.
			item.nickName = obj1.getString("USER_NAME");//昵称
			item.serverName = obj1.getString("GAME_SERVER_NAME");//服务器名
			item.serverId = obj1.getString("GAME_SERVER_ID");//serverid
			item.userId = obj1.getString("USER_ID");//USER ID
			item.userName = obj1.getString("USER_NAME");//用户名
			item.accessToken = obj1.getString("ACCESSTOKEN");//AccessToken
			item.platformUIN = obj1.getString("UIN");//IU号
			item.payUrl = obj1.getString("PAY_NOTIFY_URI");
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		{
			Message msg = new Message();
			msg.what = UiMsg.BUY_ITEM;
			msg.obj = item;
			handler.sendMessage(msg);
		}
		return "";
	}

	/**
	 * Finds this app among the installed packages and takes the MD5 of its first signing
	 * certificate; `sign` stays empty if the package or its signatures are not found.
	 */
	public static void updateAPK(String url) {
		Log.d(LJTAG,LJTAG+" ====== "+"updateAPK(String url)");
		Log.d(LJTAG,LJTAG+" ====== "+"url"+url);
		try {
			String sign = "";
			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);  
			for (int i = 0; i < packages.size(); i++) { 
				PackageInfo packageInfo = packages.get(i);  
				if(packageInfo.packageName.equals(context.getPackageName())){
					if(null != packageInfo.signatures && packageInfo.signatures.length > 0){
						sign = Utils.getMd5(packageInfo.signatures[0].toCharsString());
					}
					break;
				}
			} 

			// Every parameter is appended with "&", so the given url must already contain a query.
			// The result is stored in `Utils.updateUrl` before `MT_ASK_UPDATE` is posted.
			Utils.updateUrl = url+"&packagename="+context.getPackageName()+
					"&version="+String.valueOf(context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode)+"&sign="+sign
							+"&apktype="+apkType
							+"&mainChannelId="+mainChannelId
							+"&subChannelId="+subChannelId;

			Log.d(LJTAG, LJTAG+" ====== "+"updateUrl"+Utils.updateUrl);
			handler.sendEmptyMessage(UiMsg.MT_ASK_UPDATE);

		}catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	/**
	 * Fills the bundle only for one main channel; a `PLAYER_LVL` that is not numeric or is outside
	 * the short range throws `NumberFormatException`, and no message is sent.
	 */
	public static void sendDefaultDataToSdk(String json) {
		try {
			Log.d(LJTAG,LJTAG+" ====== "+"sendDefaultDataToSdk(String json)");
			Log.d(LJTAG,LJTAG+" ====== "+" json="+json);
			Bundle bd = new Bundle();
			if (mainChannelId.equals("200103400")) {
				JSONObject obj = new JSONObject(json);
				bd.putInt("GAME_SERVER_ID", obj.getInt("GAME_SERVER_ID"));
				bd.putShort("PLAYER_LVL", Short.valueOf(obj.getString("PLAYER_LVL")));
				bd.putString("USER_NAME", obj.getString("USER_NAME"));
			}
			Message msg = new Message();
			msg.obj = bd;
			msg.what = UiMsg.SEND_DATA;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These return constants regardless of state; 0 from `getBusinessPlatform` means the platform
	 * is not recognised.
	 */
	public static int isVersionMatched()
	{
		return 1;
	}

	public static int getBusinessPlatform()
	{	//0代表不识别。
		return 0;
	}

	public static void checkVersion() {	
	}

	public static String getMacAddress() {
		return (inf == null ? "" : inf.getMacAddress());
	}


	/**
	 * Unlike the `obj`-based requests, the frame and url travel in the message data bundle under
	 * keys "x", "y", "width", "height" and "url"; `hideWebPage` posts the next literal code with
	 * no payload.
	 */
	public static void showWebPage(int x, int y, int width, int height,String url)
	{
		Bundle bd = new Bundle();
		bd.putInt("x", x);
		bd.putInt("y", y);
		bd.putInt("width", width);
		bd.putInt("height", height);
		bd.putString("url",url);
		Message msg = new Message();
		msg.setData(bd);
		msg.what = 64257;
		handler.sendMessage(msg);
	}

	public static void hideWebPage()
	{
		handler.sendEmptyMessage(64258);
	}

	/*
	 * 获取设备型号
	 */
	public static String getAndroidDeviceTypeString()
	{
		return Utils.getAndroidDeviceTypeString();
	}

	/*
	 * 检测网络是否连通
	 */
	public static boolean isNetworkAvailable()
	{
		return Utils.haveAvailableNetwork(context);
	}

	/*
	 * 禁止锁屏
	 */

	public static void forbidLockScreen()
	{
		Utils.forbidLockScreen(context);
	}

	/**
	 * 分享微博
	 */
	//	postString是分享的内容
	public static void shareWeibo(final String postString ,final int weiboType)
	{

		Log.d(LJTAG,LJTAG+" ====== "+"shareWeibo(final String postString ,final int weiboType)");
		Log.d(LJTAG,LJTAG+" ====== "+"postString="+postString);
		Log.d(LJTAG,LJTAG+" ====== "+"weiboType="+weiboType);
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putString("CONTENT", postString);
		bd.putInt("TYPE", weiboType);
		bd.putString("PATH", "");
		msg.setData(bd);
		msg.what = UiMsg.SHARE_WEIBO;
		handler.sendMessage(msg);
	}

	public static void shareWeiboWithPic(final String postString ,final int weiboType , final String picpath)
	{
		Log.d(LJTAG,LJTAG+" ====== "+"shareWeiboWithPic(final String postString ,final int weiboType , final String picpath)");
		Log.d(LJTAG,LJTAG+" ====== "+"postString="+postString);
		Log.d(LJTAG,LJTAG+" ====== "+"weiboType="+weiboType);
		Log.d(LJTAG,LJTAG+" ====== "+"picpath="+picpath);
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putString("CONTENT", postString);
		bd.putInt("TYPE", weiboType);
		bd.putString("PATH", picpath);
		msg.setData(bd);
		msg.what = UiMsg.SHARE_WEIBO;
		handler.sendMessage(msg);
	}

	public static native void updateMyLocation(double lat , double lon ,  int state);
	public static native void showUserInfo(int type);

	/**
	 * Posts a request code, then returns whatever longitude `GpsManager` holds at that moment, so
	 * a newer fix is not waited for.
	 */
	public static double getSelfLongitude()
	{
		Log.d(LJTAG,LJTAG+" ====== "+"getSelfLongitude()");
		Log.d(LJTAG,LJTAG+" ====== "+"Longitude="+GpsManager.getInstance(context).getLon());
		handler.sendEmptyMessage(25089);
		return GpsManager.getInstance(context).getLon();
	}

	/**
	 * Same pattern as `getSelfLongitude` with its own code; the latitude logged and the one
	 * returned are read separately and may differ.
	 */
	public static double getSelfLatitude()
	{
		handler.sendEmptyMessage(25090);
		Log.d(LJTAG,LJTAG+" ====== "+"getSelfLatitude()");
		Log.d(LJTAG,LJTAG+" ====== "+"Latitude="+GpsManager.getInstance(context).getLat());
		return GpsManager.getInstance(context).getLat();
	}

	/**
	 * Haversine distance in metres; note the order is both latitudes, then both longitudes.
	 * Example: (0,0,0,1) gives dLon≈0.017453 and a≈7.615e-5, so 2·atan2≈0.017453, times 6378.137
	 * km times 1000 ≈ 111319 m.
	 */
	public static double distanceBetweenOrderBy(double lat1, double lat2, double lng1, double lng2)
	{
		Log.d(LJTAG,LJTAG+" ====== "+"distanceBetweenOrderBy()");
		Log.d(LJTAG,LJTAG+" ====== "+"lat1="+lat1);
		Log.d(LJTAG,LJTAG+" ====== "+"lat2="+lat2);
		Log.d(LJTAG,LJTAG+" ====== "+"lng1="+lng1);
		Log.d(LJTAG,LJTAG+" ====== "+"lng2="+lng2);
		double R = 6378.137;// 地球半径(单位:km)
		double dLat = (lat2 - lat1) * Math.PI / 180.0;
		double dLon = (lng2 - lng1) * Math.PI / 180.0;
		double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0) + Math.cos(Math.PI * lat1 / 180.0)
				* Math.cos(Math.PI * lat2 / 180.0) * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
		// 结果单位:m
		double distance = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * R * 1000.0;
		Log.d(LJTAG,LJTAG+" ====== "+"distance="+distance);
		return distance;
	}

	/**
	 * Only requests a location update; results reach callers through the GPS getters or native
	 * `updateMyLocation`.
	 */
	public static void getMyLocation(){
		handler.sendEmptyMessage(25091);
	}

	/**
	 * 获取通讯录联系人数量
	 */
	public static int cGetAllContactCount()
	{
		Log.d(LJTAG,LJTAG+" ====== "+"cGetAllContactCount()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		return addressbookhelper.cGetAllContactCount();
	}

	/**
	 * 获取指定索引通讯录联系人名字
	 */
	public static String GetContactNameAtIndex(int nIndex)
	{
		Log.d(LJTAG,LJTAG+" ====== "+"cGetContactNameAtIndex()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		String name = addressbookhelper.cGetContactNameAtIndex(nIndex);
		// Null is turned into an empty string so native callers never receive null.
		if(name==null)
		{
			name="";
		}
		return name;
	}

	/**
	 * 获取指定索引通讯录联系人电话
	 */
	public static String GetPhoneNumberAtIndex(int nIndex)
	{
		Log.d(LJTAG,LJTAG+" ====== "+"cGetPhoneNumberAtIndex()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		String number = addressbookhelper.cGetPhoneNumberAtIndex(nIndex);
		if(number==null)
		{
			number="";
		}
		return number;
	}

	/**
	 * 判断是否能够发送短信
	 */
	public static int cCanSendTextSMS()
	{
		Log.d(LJTAG,LJTAG+" ====== "+"cCanSendTextSMS()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		boolean cansendmsg = addressbookhelper.cCanSendTextSMS();
		// The boolean is mapped to 1 or 0 for native callers.
		return cansendmsg?1:0;
	}
	/**
	 * 发送短信
	 */
	public static void cSendSMS(String txt ,String nums)
	{
		Log.d(LJTAG,LJTAG+" ====== "+"cSendSMS()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		addressbookhelper.cSendSMS(txt, nums);
	}

	/**
	 * 拷贝到粘贴板
	 */
	public void cCopyToPasteBoard(String str)
	{	
		Log.d(LJTAG,LJTAG+" ====== "+"cCopyToPasteBoard()");
		AddressBookHelper addressbookhelper = AddressBookHelper.getInstance(context.getApplication());
		addressbookhelper.cCopyToPasteBoard(str);
	}

	/**
	 * Mirrors the registration report with `TYPE` 2; every other channel sends an empty
	 * `SEND_DATA` bundle.
	 */
	public static void enterGame() {
		try {
			Log.d(LJTAG,LJTAG+" ====== "+"enterGame()");
			Bundle bd = new Bundle();
			if (mainChannelId.equals("200102600")) {//pp 助手
				String gameInf = getGameData();
				JSONObject obj = new JSONObject(gameInf);
				bd.putInt("TYPE", 2);
				bd.putString("SID", obj.getString("GAME_SERVER_ID"));
			}
			//--- cps 渠道  --- 进入游戏时通知计费平台相关信息
			Message msg = new Message();
			msg.obj = bd;
			msg.what = UiMsg.SEND_DATA;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.fillInStackTrace();
		}

	}

	/**
	 * Posts the literal code with an empty bundle only for one main channel; for the others this
	 * does nothing.
	 */
	public static void relogin() {
		try {
			Log.d(LJTAG,LJTAG+" ====== "+"relogin()");
			Bundle bd = new Bundle();
			if (mainChannelId.equals("200102700")) {//9柒
				//--- cps 渠道  ---  9柒 注销切换账号
				Message msg = new Message();
				msg.obj = bd;
				msg.what = 0x0FF0;  // 4080
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}
	/**
	 * `getData()` creates the data bundle on first use, so the values are written straight into
	 * the message.
	 */
	public static void initMapView(int x , int y , int width , int height)
	{
		Message msg = new Message();
		msg.what = UiMsg.MPVIEW_INIT;
		msg.getData().putInt("x", x);
		msg.getData().putInt("y", y);
		msg.getData().putInt("width", width);
		msg.getData().putInt("height", height);
		handler.sendMessage(msg);
	} 
	public static void showMapView()
	{
		Message msg = new Message();
		msg.what = UiMsg.MPVIEW_SHOW;
		handler.sendMessage(msg);
	} 
	public static void hideMapView()
	{
		Message msg = new Message();
		msg.what = UiMsg.MPVIEW_HIDE;
		handler.sendMessage(msg);
	} 
	/**
	 * The `count` parameter shadows the static field, so this method never touches the field.
	 */
	public static void addOnePlayer(double la  ,double lo,String icon , int userid,int level,int index,int count)
	{
		Log.e("xc", "xc---java--addOnePlayer");
		Message msg = new Message();
		msg.getData().putDouble("la", la);
		msg.getData().putDouble("lo", lo);
		msg.getData().putString("icon", icon);
		msg.getData().putInt("userid", userid);
		msg.getData().putInt("level", level);
		msg.getData().putInt("index", index);
		msg.getData().putInt("count", count);
		msg.what = UiMsg.MPVIEW_ADDONE;
		handler.sendMessage(msg);
	} 

	/**
	 * Implemented in native code; `getGameData` returns the JSON that `init`, registration,
	 * purchases and `enterGame` parse for ids, keys and user details.
	 */
	public static native int LoginPlatformResultCB(String json);
	public static native String getGameData();
	public static native int SetPlatformInfo(String platformInfoJson);//设置平台信息
	public static native void PayResultCB(String order, String errorCode, int success);
	public static native String getZenranexPayCheckUrl1();
	public static native String getZenranexPayCheckUrl2();
	public static native void checkPaySuccessDidFinish(String json);
	public static native String getZenranexPayUrl(String order,String payUrl);
}
