/*
 * Gives every response parser the same entry point and shared key constants.
 */
package com.zenranex.sdk.http.parser;

import org.json.JSONException;

public abstract class BaseParser<T> {
	public static final String ERROR = "error";// 错误信息
	public static final String MSG = "msg";// 信息

	/**
	 * This method declares its own T, which hides the class's T, so each call site infers the
	 * return type.
	 */
	public abstract <T> T parseJSON(String string) throws JSONException;

}
