/*
 * Bound service that runs network requests for clients: onCreate builds a single binder, onBind
 * returns that same binder to every client, and each requestNetWork call on it runs a fresh MTHttp
 * with the caller's listener.
 */
package com.zenranex.comm.service;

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
	public IBinder onBind(Intent intent) {
		System.out.println("bussiness bind");
		return connServiceBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		softApplication = (MyApplication) getApplicationContext();
		connServiceBinder = new ConnServiceBinder();
		System.out.println("bussiness oncreate");
	}

	public void sendRequest(Request request,
			MTHttp.OnCompleteListener listener) {
		// A new MTHttp per call means concurrent requests keep separate listeners.
		MTHttp http = new MTHttp();
		http.setOnCompleteListener(listener);
		http.execute(request);
	}

	/**
	 * Inner class, so each binder call reaches this service instance's sendRequest.
	 */
	class ConnServiceBinder extends Binder implements BusinessService {
		@Override
		public void requestNetWork(Request request,
				MTHttp.OnCompleteListener listener) {
			sendRequest(request, listener);
		}

	}
}
