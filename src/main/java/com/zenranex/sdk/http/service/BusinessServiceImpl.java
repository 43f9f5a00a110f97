/*
 * A bound Android service that runs HTTP requests for clients. onCreate builds the single binder
 * that onBind hands to every client. A call to requestNetWork on that binder goes to sendRequest,
 * which runs the Request through a new MTHttp that reports to the caller's listener.
 */
package com.zenranex.sdk.http.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenranex.sdk.application.MyApplication;
import com.zenranex.sdk.http.MTHttp;
import com.zenranex.sdk.http.bean.Request;

public class BusinessServiceImpl extends Service {

	private ConnServiceBinder connServiceBinder;

	private MyApplication softApplication;

	@Override
	public void onCreate() {
		super.onCreate();

		// The cast throws ClassCastException unless the app's Application class is MyApplication.
		softApplication = (MyApplication) getApplicationContext();
		connServiceBinder = new ConnServiceBinder();
		System.out.println("bussiness oncreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("bussiness bind");
		return connServiceBinder;
	}

	/**
	 * It extends Binder and implements BusinessService, so an in-process client can cast the
	 * IBinder it receives to BusinessService.
	 */
	class ConnServiceBinder extends Binder implements BusinessService {

		@Override
		public void requestNetWork(Request req, MTHttp.OnCompleteListener listener) {
			sendRequest(req, listener);
		}

	}

	public void sendRequest(Request request, MTHttp.OnCompleteListener listener) {
		 // Each call gets a new MTHttp, so concurrent requests do not overwrite each other's
		 // listener.
		 MTHttp http = new MTHttp();
		 http.setOnCompleteListener(listener);
		 http.execute(request);
	}

}
