/*
 * Binder-side contract that a bound client calls to run a Request with a completion listener.
 */
package com.zenranex.sdk.http.service;

import android.os.IBinder;

import com.zenranex.sdk.http.MTHttp;
import com.zenranex.sdk.http.bean.Request;

public interface BusinessService extends IBinder {

	void requestNetWork(Request req, MTHttp.OnCompleteListener listener);
}
