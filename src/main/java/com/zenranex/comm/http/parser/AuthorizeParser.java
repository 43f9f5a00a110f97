/*
 * Logs the raw response under the callback tag at INFO level and always returns null, so no object
 * is parsed.
 */
package com.zenranex.comm.http.parser;

import android.util.Log;

import com.zenranex.comm.utils.LogUtil;

import org.json.JSONException;

public class AuthorizeParser extends BaseParser<Object> {

	@Override
	public <T> T parseJSON(String json) throws JSONException {
		LogUtil.log("callback", Log.INFO, "parseJSON "+json);
		return null;
	}

}
