/*
 * Builds an ACTION_SEND intent for one of two client packages, with the text and an optional image
 * file, and starts it from the stored activity. getInstance reuses one shared object and
 * overwrites all four fields each time, so post sends what the latest call set.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * 微博分享：把内容（和图片）交给手机上的微博客户端，1 新浪微博，2 腾讯微博
 */
public class WeiboHandler {
	private static WeiboHandler weiboHandler = null;
	private String postString;
	private int weiboType;
	private String picpath;
	private Activity context;

	public static WeiboHandler getInstance(String postString, int weiboType, String picpath, Activity context) {
		if (weiboHandler == null) {
			weiboHandler = new WeiboHandler();
		}
		weiboHandler.postString = postString;
		weiboHandler.weiboType = weiboType;
		weiboHandler.picpath = picpath;
		weiboHandler.context = context;
		return weiboHandler;
	}

	public void post() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Any value other than 2, including 1, picks the other package.
		intent.setPackage(weiboType == 2 ? "com.tencent.WBlog" : "com.sina.weibo");
		intent.putExtra(Intent.EXTRA_TEXT, postString);
		if (picpath != null && !"".equals(picpath)) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picpath)));
		} else {
			intent.setType("text/plain");
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Shown when no installed app takes the intent, for example when the chosen client is
			// missing.
			Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show();
		}
	}
}
