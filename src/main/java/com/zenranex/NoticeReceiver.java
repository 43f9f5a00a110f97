/*
 * Polls a push server every 30 minutes in the background and shows the returned text as a
 * notification that opens IamMT. onCreate reads the IMEI once and schedules a Timer task. Each run
 * calls post, which sends an HTTP POST on a new thread and waits for it, then passes the result to
 * showNotification. GetXml pulls the content out of the reply and keeps its id and timestamp in ID
 * and when, which the next request sends back as its ID and Time parameters.
 */
package com.zenranex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;

import com.zenranex.immt_a_chs.standard.IamMT;
import com.zenranex.immt_a_chs.standard.R;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class NoticeReceiver extends Service
{
		public class LocalBinder extends Binder 
		{
			public NoticeReceiver getService()
			{
				return NoticeReceiver.this;
			}
			
		}
		private static final String TAG = "fxd";
		private NotificationManager notificationManager;
		// 1. 创建一个Handler对象
		private Handler objHandler = new Handler();
		// 2. 创建一个计数器
		private int intCounter = 0;
		private Timer timer;
		private boolean started = true;
		private String pushContent="";
		/**
		 * Sent twice: its bytes form the POST body, and the text is the channel query parameter.
		 */
		private static   String mainChannelId ="200100100";
		/**
		 * Both start at 0 and are replaced by the timestamp and id tags of each parsed reply.
		 */
		long when=0;
		long ID=0;
		public void onCreate()
		{
			super.onCreate();
			Log.d(TAG,"=========================================>fxd Create");
			TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// Read once and reused in every poll URL.
			final   String IMEI = manager.getDeviceId();
			timer = new Timer();
			// A delay of 0 runs the first poll at once, then every 1800000 ms (30 minutes). Timer
			// uses its own thread, so the blocking join in post never holds the main thread.
			timer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					if (started){
						Log.d(TAG+"-----------------","zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
						byte [] b=mainChannelId.getBytes();
						  // On the first request, Time and ID are both 0.
						  String url="http://push.gamepush.example?&gameid=50&channel="+mainChannelId+"&Time="+when
								  +"&IMEI="+IMEI+"&ID="+ID ;
								  
						 
						  String content=post(b,url);
						  showNotification(content);
					}
						
				}
			}, 0, 1800000);
		}
		
		public void onStart(Intent intent, int startid)
		{
			Log.i(TAG,"=========================================>fxd Start");
			
			// mTasks posts itself again, so each onStart adds one more chain of one-second ticks.
			objHandler.postDelayed(mTasks, 1000);
			super.onStart(intent, startid);
		}
		
		// 每秒计数一次并重新投递自身
		private Runnable mTasks = new Runnable() 
		{
		@Override
		public void run() 
		{
		intCounter++;
		
			Log.i("HELP","FXD");
		// Posting itself again on the main looper keeps the ticks going until onDestroy removes
		// them.
		objHandler.postDelayed(mTasks, 1000);
		}
		};
		
		@Override
		public IBinder onBind(Intent arg0)
		{
			Log.i(TAG,"==============================================>fxd");
			
			// Returning null means no client can bind, so LocalBinder is never handed out.
			return null;
		}
		
		public boolean onUnbing(Intent intent)
		{
			Log.i(TAG,"==============================================>fxd Unbing" );
			return false;
		}
		public void onRebind(Intent intent)
		{
			Log.i(TAG,"==============================================>fxd intent");
			
		}
		
		public void onDestroy( )
		{
			Log.i(TAG,"==============================================>fxd Destory");
			// removeCallbacks clears every pending mTasks post. timer.cancel stops future polls
			// but lets a poll that is already running finish.
			objHandler.removeCallbacks(mTasks);
			timer.cancel();
			super.onDestroy();

		}
		private void showNotification(String content) {
			// Null or empty content shows nothing.
			if(content!=null&&!"".equals(content)){
				// 创建一个NotificationManager的引用
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				// 定义通知栏展现的内容信息
				 
				   
				      Notification n=new Notification();                                         
				      n.icon=R.drawable.icon;                    
				      n.tickerText="IamMT";                                             
				      n.when=System.currentTimeMillis(); 
				      n.flags |= Notification.FLAG_AUTO_CANCEL ;// 设置为自动取消
					   //2).调用游戏界面                                       
				      Intent it=new Intent(this,IamMT.class);
				      it.putExtra("key_count", 0);
				      // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code
				      // 0. The fixed id 1213 makes each notification replace the last one instead
				      // of stacking.
				      PendingIntent pi=PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT); 
				      n.contentIntent = pi;
				      n.extras.putCharSequence(Notification.EXTRA_TITLE, "IamMT");
				      n.extras.putCharSequence(Notification.EXTRA_TEXT, content);                                                                  
				   
				      notificationManager.notify(1213, n); 
				 
			}
			  
		}	
		/*
		 * 推送
		 * **/
		public  String post(final byte [] body,final  String http) {
			// The request runs on its own thread, but the join below makes post synchronous for
			// the caller.
			Thread thread = new Thread() {
				public void run() {
					ByteArrayEntity entity = new ByteArrayEntity(
							body);
					entity.setContentType("application/octet-stream");

					HttpPost httpPost = new HttpPost(http);
					httpPost.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(httpPost);
						String Result = "-1";
						int result = response.getStatusLine()
								.getStatusCode();
						// Any status other than 200 leaves pushContent unchanged.
						if (result == 200) {
							String xml = EntityUtils.toString(
									response.getEntity(), "UTF-8");
							ByteArrayInputStream xmlStream = null;
							if ((xml != null) && !xml.trim().equals("")) {
								xmlStream = new ByteArrayInputStream(
										xml.getBytes());
								Result = GetXml(xmlStream);
							}
							xmlStream.close();
							if (Result != null) {
								Log.d("mresult11",Result);
								pushContent=Result;
								
							}
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Each call makes a new client, so its connection manager is shut down
						// here to free the connections.
						client.getConnectionManager().shutdown();
					}
				}
			};
			thread.start();
			// 等待推送结果再返回
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			// After a failed request or an interrupt, this is still the previous content, so the
			// old notification is shown again.
			return pushContent;
		}
		
		/*
		 * 文档解析
		 * */
		public String GetXml(ByteArrayInputStream xmlStream) {
			try {
				String Result = "";

				XmlPullParser parser = Xml.newPullParser();

				parser.setInput(xmlStream, "UTF-8");

				int eventType = parser.getEventType();

				// Tags are matched by name at any depth. For example,
				// <r><id>7</id><content>Hi</content><timestamp>1700</timestamp></r> sets ID to 7
				// and when to 1700 and returns "Hi".
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						String tag = parser.getName();

						if (tag != null) {
							if ("id".equals(tag)) {
				               ID=Long.valueOf(parser.nextText());
							}
							if ("content".equals(tag)) {
								// If content appears more than once, the last one wins. With no
								// content tag, "" is returned, which stores empty content and
								// shows no notification.
								Result = parser.nextText();
							}
							if ("timestamp".equals(tag)) {
								when= Long.valueOf(parser.nextText());
							}
							
						}
						
						break;
					}
					eventType = parser.next();
				}
				return Result;
			} catch (Exception ex) {
				// post's catch handles the wrapped exception, so a malformed reply is only logged.
				// Any ID or when already read stays set.
				throw new RuntimeException(ex);
			}
		}
	}
