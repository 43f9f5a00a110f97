/*
 * Reads a token response with fastjson, copying its access_token, expires_in, remind_in and uid
 * fields as strings into a new Accesstoken.
 */
package com.zenranex.comm.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.zenranex.sdk.http.bean.Accesstoken;

import org.json.JSONException;

public class AccessTokenParser extends BaseParser<Accesstoken> {

	@Override
	public Accesstoken parseJSON(String json) throws JSONException {
		// Numeric fields such as expires_in stay strings and are passed to the constructor in the
		// order read.
		JSONObject jsonObject=JSONObject.parseObject(json);
		String access_token=jsonObject.getString("access_token");
		String expires_in=jsonObject.getString("expires_in");
		String remind_in=jsonObject.getString("remind_in");
		String uid=jsonObject.getString("uid");
		return new Accesstoken(access_token, expires_in, remind_in, uid);
	}
}
