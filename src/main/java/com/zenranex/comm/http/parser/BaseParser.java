/*
 * Declares the contract for turning a JSON string into a result, plus shared key names.
 */
package com.zenranex.comm.http.parser;

import org.json.JSONException;

public abstract class BaseParser<T> {
	public static final String ERROR = "error";
	public static final String MSG = "msg";

	public abstract <T> T parseJSON(String json) throws JSONException;

}
