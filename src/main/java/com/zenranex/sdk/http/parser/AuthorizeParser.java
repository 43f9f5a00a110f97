/*
 * Handles the authorization response only as a log entry.
 */
package com.zenranex.sdk.http.parser;

import android.util.Log;

import com.zenranex.sdk.http.utils.LogUtil;

import org.json.JSONException;

/**
 * @description 登陆授权请求返回数据的解析器，仅打印日志，不返回结果
 */
public class AuthorizeParser extends BaseParser<Object> {

	@Override
	public <T> T parseJSON(String json) throws JSONException {
		// LogUtil writes nothing when its isLog switch is false.
		LogUtil.log("callback", Log.INFO, "parseJSON " + json);
		return null;
	}

}
