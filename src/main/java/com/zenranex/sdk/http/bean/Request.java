package com.zenranex.sdk.http.bean;

import com.zenranex.sdk.http.parser.BaseParser;

import java.util.HashMap;

/**
 * One HTTP request for MTHttp: the address, the parameters posted to it and the parser of its
 * answer.
 */
public class Request {
	public String url;
	/**
	 * Never null at first; MTHttp posts every entry form-encoded in UTF-8.
	 */
	public HashMap<String, String> params = new HashMap<String, String>();
	public BaseParser<?> parser;
}
