/*
 * Hosts the native game: it loads the game library, builds a frame holding a text field under the
 * OpenGL view, and, after device checks pass, creates the platform SDK, a progress dialog and a
 * Handler. Other code posts UiMsg codes and a few literal codes to that Handler, which runs on the
 * main thread and turns them into SDK calls, dialogs, map actions, web pages and location
 * requests. SDK results come back through the two listener fields and go on to PlatformHandler.
 * Lifecycle callbacks are forwarded to the GL view, the SDK and the map manager, with null checks
 * because failed start-up checks leave the SDK unbuilt.
 */
package com.zenranex.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenranex.PlatformHandler;
import com.zenranex.comm.map.AMapManager;
import com.zenranex.comm.utils.AddressBookHelper;
import com.zenranex.sdk.BuyBundle;
import com.zenranex.sdk.BuyItemResultListener;
import com.zenranex.sdk.InitBundle;
import com.zenranex.sdk.InitResultListener;
import com.zenranex.sdk.ZenranexSDK;
import com.zenranex.sdk.LoginResultBundle;
import com.zenranex.sdk.LoginResultListener;
import com.zenranex.sdk.ResultCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONObject;

public class MyActivity extends Cocos2dxActivity{
	
	static {
		// Runs once when the class loads, so the native code is present before any activity
		// instance creates the GL view or renderer.
		System.loadLibrary("game");	
	}
	
	protected Cocos2dxGLSurfaceView mGLView = null;
	protected FrameLayout framelayout = null;
	
	protected WebView wv = null;
	protected LinearLayout lLayout = null; 
	
	protected ProgressDialog progressDlg = null;
	protected ZenranexSDK sdk = null;
	protected Context thisContext = this;
	protected boolean sdkInited = false;
	protected boolean loginInited = false;
	
	/**
	 * Builds a JSON string of the login fields for the game; a null field drops out because
	 * JSONObject.put with a null value removes the key. Only a success code is passed on, followed
	 * by checkMac; any other result, and any exception, stops here.
	 */
	protected LoginResultListener loginResult = new LoginResultListener(){
		public void onLoginResult(LoginResultBundle bd) {
			try {
				JSONObject login = new JSONObject();
				login.put("userId", bd.userId);
				login.put("userName", bd.userName);
				login.put("nickName", bd.nickName);
				login.put("session", bd.session);
				login.put("accessToken", bd.accessToken);
				login.put("authorizationCode", bd.authorizationCode);
				if (bd.resultCode == ResultCode.LJ_LOGIN_SUCCESS) {
					PlatformHandler.LoginPlatformResultCB(login.toString());
					PlatformHandler.checkMac();
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}		
	};
	
	/**
	 * Reports a purchase to the game with status 1 for success and 0 for failure, passing the
	 * order and product identifiers through unchanged.
	 */
	protected BuyItemResultListener buyItemResult = new BuyItemResultListener(){
		public void onBuyItemResult(boolean result, String order, String productId) {
			if(result)
				PlatformHandler.PayResultCB(order, productId, 1);
			else
				PlatformHandler.PayResultCB(order, productId, 0);
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// The view is built even when the checks below fail, so the blocking dialog they show sits
		// over a live activity.
		initContextView();
		// When a check fails, handler, progressDlg and sdk stay null; the back key and the pause,
		// resume and stop methods test for that null.
		if(enableRun())
			initOther();

		// The map manager gets onCreate in every case, matching its unconditional pause, resume,
		// save and destroy calls below.
		AMapManager.getInstance(this).onCreate(savedInstanceState);

	}
	
	/**
	 * Reads the whole asset in one read, with the buffer sized from available(); any IOException
	 * yields an empty string rather than a partial result.
	 */
	private String readFileByChars() {  
		String res="";
	    try {  
	        InputStream in = getResources().getAssets().open("channle.ini");  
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
	
	/**
	 * Returns false and shows a dialog whose only button runs Utils.exitOcl if the device is
	 * detected as virtual, lacks OpenGL ES 2.0, or, on a first run, has less free storage than
	 * Utils.AvailableRom. The checks stop at the first failure, so only one dialog appears.
	 */
	protected boolean enableRun() {
		if(Utils.isUsingVirtualDevice(this)) {
			Utils.showDialog(this, null,  "本游戏禁止使用模拟器", 
        			"请退出", Utils.exitOcl, null, null);
			
			return false;
		}
		
		if(!Utils.haveOpenGLES20(this)) {
			Utils.showDialog(this, null,  "本游戏禁止使用模拟器", 
        			"请退出", Utils.exitOcl, null, null);
			
			return false;
		}
		
		// A run counts as the first one unless data.dat exists in the app's private data
		// directory; an exception while checking leaves it counted as first, so the storage check
		// then applies.
		boolean firstRun = true;
		try {
	        File mfile = new File("/data/data/"+ getPackageName() + "/data.dat");
	        if (mfile.exists()) {
	        	firstRun = false;
	        }
	    }
		catch(Exception e) {}
		
		if (firstRun && Utils.getAvailableRom() < Utils.AvailableRom)
		{		
			Utils.showDialog(this, null, "您的可用空间不足，请清理后再试", 
        			"请退出", Utils.exitOcl, null, null);
			return false;
		}
		
		return true;
	}
	
	protected void initContextView() {
		String packageName = getApplication().getPackageName();
        // Hands the package name to the Cocos2d-x base class before any Cocos view is created.
        super.setPackageName(packageName);

        // FrameLayout
        ViewGroup.LayoutParams framelayout_params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                       ViewGroup.LayoutParams.FILL_PARENT);
        // Views added later are drawn above earlier ones, so the GL view, added second, covers the
        // text field that setTextField attaches to it for text input.
        framelayout = new FrameLayout(this);
        framelayout.setLayoutParams(framelayout_params);

        // Cocos2dxEditText layout
        ViewGroup.LayoutParams edittext_layout_params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                       ViewGroup.LayoutParams.WRAP_CONTENT);
        Cocos2dxEditText edittext = new Cocos2dxEditText(this);
        edittext.setLayoutParams(edittext_layout_params);

        // ...add to FrameLayout
        framelayout.addView(edittext);

        // Cocos2dxGLSurfaceView
        mGLView = new MyCocos2dxGLSurfaceView (this);
        
        // ...add to FrameLayout
        framelayout.addView(mGLView);

        // GLSurfaceView needs the client version set before a renderer is installed, so this call
        // must stay ahead of setCocos2dxRenderer.
        mGLView.setEGLContextClientVersion(2);
        mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLView.setTextField(edittext);

        // Set framelayout as the content view
        setContentView(framelayout);
        
        ViewGroup.LayoutParams llparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        // This vertical layout is not attached here; showWebPage adds it to the frame with the
        // WebView inside, and hideWebPage removes it again.
        lLayout = new LinearLayout(this);
        lLayout.setLayoutParams(llparams);
        lLayout.setOrientation(LinearLayout.VERTICAL); 
	}
	
	protected void initOther() {
		// Created on the main thread during onCreate, so every message it receives is handled on
		// that thread, where views and dialogs may be touched.
		handler = new MyHandler();
		// One spinner dialog, which the user cannot cancel, is reused for update progress and is
		// dismissed by the TIP2 message.
		progressDlg = new ProgressDialog(this);
		progressDlg.setMax(100);
		progressDlg.setCancelable(false);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDlg.setIndeterminate(false);	
		
		sdk = new ZenranexSDK();		
	}

    private class MyCocos2dxGLSurfaceView extends Cocos2dxGLSurfaceView {
    	public MyCocos2dxGLSurfaceView(Context context){
			super(context);
		}
    	
    	@Override 
		public boolean onTouchEvent(MotionEvent event) {  
			// Events with more than one pointer down are refused outright, so the game only
			// receives single-touch input.
			if(event.getPointerCount() > 1) {
				return false;
			}
			
		    return super.onTouchEvent(event);  
		} 

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key both closes the progress dialog and destroys the SDK through TIP2, and
			// is still passed to the base class afterwards.
			if(keyCode == KeyEvent.KEYCODE_BACK && handler != null) {
				handler.sendEmptyMessage(UiMsg.TIP2);
			}
			return super.onKeyDown(keyCode, event);
		}
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (mGLView != null) mGLView.onPause();
        if(sdk != null) sdk.onPause();
        AMapManager.getInstance(this).onPause();
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AMapManager.getInstance(this).onSaveInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGLView != null) mGLView.onResume();
        if(sdk != null) sdk.onResume();    
		// Refreshes address-book data on every resume, even when the start-up checks failed.
		AddressBookHelper.getInstance(getApplication()).updateAdrBook();
        AMapManager.getInstance(this).onResume();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	if(sdk != null) sdk.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapManager.getInstance(this).onDestroy();        
    }

    protected MyHandler handler = null;
    
    /**
     * Shows a WebView of the given size centred on (posX, posY): with posX 400 and width 200,
     * leftMargin is 300. While a WebView already exists, further calls do nothing, so a page must
     * be hidden before another can be shown.
     */
    protected void showWebPage(int posX, int posY, int width, int height, final String url) {
    	Log.e("webpage", "showWebPage + url" + url);
    	
    	if (wv == null) {
    		wv = new WebView(MyActivity.this);
    		
    		wv.setWebViewClient(new WebViewClient(){    			
    			@Override
    			public boolean shouldOverrideUrlLoading(WebView view, String url){
    				// Every link followed inside the page loads in this same view instead of being
    				// handed to another app.
    				view.loadUrl(url);
    				return true;
    			}
    		});
    		
    		wv.setTag("web");
            wv.setBackgroundDrawable(null); 
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.getSettings().setJavaScriptEnabled(true);
            
            // The tag lookup keeps the layout from being added to the frame twice, which would
            // throw because a view can have only one parent.
            if (framelayout != null && lLayout.findViewWithTag("web") == null) 
            {            	
            	LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(width, height);                    	
            	pa.topMargin = posY - height / 2;
            	pa.leftMargin = posX - width / 2;
            	wv.setLayoutParams(pa);
            	
            	lLayout.addView(wv);
                wv.requestFocus();
                framelayout.addView(lLayout);    
            	wv.loadUrl(url);
            }
        }
    }
    
    protected void hideWebPage() {
		// Undoes showWebPage in reverse order: the WebView is destroyed and set to null so the
		// next show builds a fresh one, and then the empty layout is detached from the frame.
		if (framelayout != null && lLayout.findViewWithTag("web") != null) 
		{
			wv.clearHistory();
			lLayout.removeView(wv);
			wv.destroy();
			wv = null;
			framelayout.removeView(lLayout);
		}
    }
    
    /**
     * Dispatches on msg.what. Map, web page and share messages carry their arguments in the
     * message's data Bundle, while INIT_PLATFORM, BUY_ITEM and SEND_DATA carry an object in
     * msg.obj, cast to the type each one needs.
     */
    public class MyHandler extends Handler {    	    	
    	protected MyHandler() {	   
    	}
    	
    	@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {          
			case UiMsg.TIP1:     				
				Utils.showDialog(thisContext, null,  "重新取得了小米数据，重新登录游戏。", 
						"确定", Utils.exitOcl, null, null);
			 	break;
            case UiMsg.TIP2:
            	// Depends on initOther having run; TIP2 from the back key is only sent when
            	// handler is set, and handler is set in the same method as progressDlg and sdk.
            	progressDlg.dismiss();
            	sdk.destroy();
            	break;
			case UiMsg.NETWORKERROR:
			{
				break;
			}			
			case UiMsg.WIFIERROR:
			{				
				break;
			}
			case UiMsg.OPEN_EDITBOX:
			{					
				break;
			} 
			case UiMsg.HIDE_EDITBOX:
			{					
				break;
			}
			case UiMsg.FU_KUAN:
			{
				break;
			}
			case UiMsg.INIT_PLATFORM: {
				// Init and login may be requested in either order; each sets its own flag, and
				// whichever finishes second starts the login. For example, LOGIN_PLATFORM arriving
				// first sets loginInited while sdkInited is still false, so nothing happens until
				// init succeeds and posts LOGIN_PLATFORM again. An init failure ends the process
				// at once.
				sdk.init((InitBundle)msg.obj, new InitResultListener() {
					public void onInitResult(int result) {
						if(result == ResultCode.LJ_INIT_FAIL) {
							Process.killProcess(Process.myPid());
						}
						else if(result == ResultCode.LJ_INIT_SUCCESS) {
							sdkInited = true;
							if(true == loginInited) {
								handler.sendEmptyMessage(UiMsg.LOGIN_PLATFORM);
							}
						}
					}				
				});
				break;
			}
			case UiMsg.LOGIN_PLATFORM:
				loginInited = true;
				if(true == sdkInited) {					
					sdk.login(loginResult);
				}
				break;
			case UiMsg.ENTER_PLATFORM:
				sdk.enterPlatform();
				break;	
			case UiMsg.ENTER_BBS:
				sdk.enterBBS();
				break;
			case UiMsg.BUY_ITEM:
				sdk.buyItem((BuyBundle)msg.obj, buyItemResult);
				break;
			case UiMsg.SHARE_WEIBO: {
				sdk.shareWeibo(msg.getData().getString("CONTENT"), 
						msg.getData().getInt("TYPE"),  msg.getData().getString("PATH"));
				break;
			}
			case UiMsg.SEND_DATA: {
				sdk.sendStaticsToSdk((Bundle)msg.obj);
				break;
			}
			case UiMsg.REGISTER_SUCCESS: {
				sdk.launchAPPCPA();
				break;
			}
			case UiMsg.PAY_SUCCESS: {
				sdk.trackAPPCPA();
				break;
			}
			
			//更新
			case UiMsg.MT_ASK_UPDATE:
				// Confirming starts the download through updateOcl; cancelling exits through
				// Utils.exitOcl.
				Utils.showDialog(thisContext, null,  "MT有新版本，您确定要下载更新吗？", 
						"确定", updateOcl, "取消", Utils.exitOcl);
				break;
			case UiMsg.MT_CHECK_UPDATE:
				progressDlg.setMessage("正在请求MT更新...");
				progressDlg.show();
				break;
			case UiMsg.MT_NO_UPDATE:
				progressDlg.hide();
				Utils.showDialog(thisContext, null,  "没有找到MT的更新...", 
						"确定", Utils.exitOcl, null, null);
				break;
			case UiMsg.MT_NOSPACE_UPDATE:		
				break;
			case UiMsg.MT_DLPROGRESS_UPDATE:	
				break;		
			case UiMsg.MT_DLFINISH_UPDATE:
				// A finished update download ends the process outright instead of returning to the
				// game.
				Process.killProcess(Process.myPid());
				break;
			case UiMsg.MT_DLFAIL_UPDATE:
				Utils.showDialog(thisContext, null,  "下载失败，请重新下载！", 
						"确定", Utils.exitOcl, null, null);
				break;				
			//小米账号改变重启游戏	
			case 4080: {
				Utils.showDialog(thisContext, null,  "更换账号后需要退出重新启动游戏", 
						"确定", Utils.exitOcl, null, null);
				break;
			}
			//地图
			case UiMsg.MPVIEW_INIT: {
				int x = msg.getData().getInt("x");
				int y = msg.getData().getInt("y");
				int width = msg.getData().getInt("width");
				int height = msg.getData().getInt("height");				
				// Position and size come from the data Bundle; any missing key reads as 0.
				AMapManager.getInstance(MyActivity.this).init(x, y, width, height);    
				break;
			}
			case UiMsg.MPVIEW_SHOW: {
				AMapManager.getInstance(MyActivity.this).showMapView(); 
				break;
			}
			case UiMsg.MPVIEW_HIDE: {
				AMapManager.getInstance(MyActivity.this).hideMapView();
				break;
			}
			case UiMsg.MPVIEW_ADDONE: {
				double la, lo;
				int userid, level, index, count;
				String icon;
				
				// Each marker's coordinates, icon, user, level, index and count are read from the
				// data Bundle; missing numbers default to 0 and a missing icon to null.
				la = msg.getData().getDouble("la");
				lo = msg.getData().getDouble("lo");
				icon = msg.getData().getString("icon");
				userid = msg.getData().getInt("userid");
				level = msg.getData().getInt("level");
				index = msg.getData().getInt("index");
				count = msg.getData().getInt("count");
				
				AMapManager.getInstance(MyActivity.this).addOnePlayer(la, lo, icon, userid, level, index, count);
				break;
			}
			//网页
			case 64257:{
				showWebPage(msg.getData().getInt("x"), msg.getData().getInt("y"), 
					msg.getData().getInt("width"), msg.getData().getInt("height"), msg.getData().getString("url"));
				break;
			}
			case 64258:{
				hideWebPage();
				break;
			}    			
			//定位
			case 25091:
			{
				// Asks the shared GpsManager for a location; no result is handled in this method.
				GpsManager gps = GpsManager.getInstance(thisContext);
				gps.getLocation();
				break;
			}
             default:
            	 break;
            }
        }
    }
    
    /**
	 * 更新相关
	 */
    protected DialogInterface.OnClickListener updateOcl = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Toast.makeText(MyActivity.this, "开始下载。。。", Toast.LENGTH_LONG).show();
			// The update runs on its own thread and is given handler so it can post back;
			// thisContext is this activity, so the cast holds.
			new UpdateSelf(handler, (Activity)thisContext).start();
		}
	};
}
