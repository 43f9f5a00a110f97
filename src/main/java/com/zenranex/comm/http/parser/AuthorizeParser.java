package com.zenranex.comm.http.parser;

import com.zenranex.comm.utils.LogUtil;

import org.json.JSONException;

public class AuthorizeParser extends BaseParser<Object> {

	@Override
	public <T> T parseJSON(String paramString) throws JSONException {
		LogUtil.log("callback", 4, "parseJSON "+paramString);
		return null;
	}

}
