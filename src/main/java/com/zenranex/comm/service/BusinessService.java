/*
 * Binder interface that bound clients cast to, letting them hand a Request and completion listener
 * to the service.
 */
package com.zenranex.comm.service;

import android.os.IBinder;

import com.zenranex.sdk.http.MTHttp;
import com.zenranex.sdk.http.bean.Request;

public interface BusinessService extends IBinder {
	void requestNetWork(Request request,
        MTHttp.OnCompleteListener listener);
}
