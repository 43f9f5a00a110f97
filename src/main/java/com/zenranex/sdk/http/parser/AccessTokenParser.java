/*
 * Turns a token response string into an Accesstoken. It reads access_token, expires_in, remind_in
 * and uid as strings and passes them, in that order, to the Accesstoken constructor.
 */
package com.zenranex.sdk.http.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenranex.sdk.http.bean.Accesstoken;

public class AccessTokenParser extends BaseParser<Accesstoken> {

	@Override
	public Accesstoken parseJSON(String json) throws JSONException {
		JSONObject jsonObject = JSONObject.parseObject(json);
		String access_token = jsonObject.getString("access_token");
		// fastjson's getString turns a numeric value such as 3600 into "3600". A missing key gives
		// null.
		String expires_in = jsonObject.getString("expires_in");
		String remind_in = jsonObject.getString("remind_in");
		String uid = jsonObject.getString("uid");
		return new Accesstoken(access_token, expires_in,
				remind_in, uid);

	}

}
