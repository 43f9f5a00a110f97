/*
 * Runs a batch of Request objects as one AsyncTask. doInBackground posts each request in order as
 * a URL-encoded UTF-8 form and stores the parser's result, or the exception, at the request's
 * index. onPostExecute walks that array on the main thread and calls onFail or onComplete once per
 * request; if no listener is set by then, the results are dropped.
 */
package com.zenranex.sdk.http;

import android.os.AsyncTask;
import android.util.Log;

import com.zenranex.sdk.http.bean.Request;
import com.zenranex.sdk.http.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts each request's parameters to its address and hands the answer to the request's parser;
 * the listener gets the parsed result, or the failure, on the main thread.
 */
public class MTHttp extends AsyncTask<Request, Void, Object[]> {
	private static final String TAG = "MTHttp";
	private OnCompleteListener onCompleteListener;
	private Request[] requests;

	public interface OnCompleteListener {
		void onComplete(Request request, Object result);

		void onFail(Request request, Exception e);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		onCompleteListener = listener;
	}

	@Override
	protected Object[] doInBackground(Request... params) {
		// Kept for onPostExecute, which pairs each result with its request by index.
		requests = params;
		Object[] results = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			try {
				results[i] = params[i].parser.parseJSON(post(params[i]));
			} catch (Exception e) {
				LogUtil.log(TAG, Log.ERROR, "request failed: " + params[i].url, e);
				// The loop goes on after a failure, so one bad request does not stop the rest.
				results[i] = e;
			}
		}
		return results;
	}

	@Override
	protected void onPostExecute(Object[] results) {
		if (onCompleteListener == null) {
			return;
		}
		for (int i = 0; i < results.length; i++) {
			if (results[i] instanceof Exception) {
				onCompleteListener.onFail(requests[i], (Exception) results[i]);
			} else {
				onCompleteListener.onComplete(requests[i], results[i]);
			}
		}
	}

	private String post(Request request) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : request.params.entrySet()) {
			// Builds key=value pairs joined by &: params {a: "x y", b: "1&2"} give a=x+y&b=1%262,
			// in HashMap order, which may differ from insertion order.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 becomes an exception, which doInBackground records as that
			// request's failure; the finally block still disconnects.
			if (conn.getResponseCode() != 200) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
