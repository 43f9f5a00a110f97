/*
 * Input to BaseZenranexSDK.init; its Activity becomes the SDK context and asset source.
 */
package com.zenranex.sdk;

import android.app.Activity;

public class InitBundle {
	public Activity context;
	/**
	 * 游戏在LOCOJOYSDK的ID
	 */
	public String appId = "";
	/**
	 * 游戏在LOCOJOYSDK的key
	 */
	public String appKey = "";
	public String channelId = "";
	public String subChannelId = "";
}
