/*
 * Runs a self-update on its own thread: it opens Utils.updateUrl, checks the status and the
 * declared length against free space, streams the body into update.apk and starts the package
 * installer on it. The handler gets MT_CHECK_UPDATE first, then progress percentages in arg1 of
 * MT_DLPROGRESS_UPDATE, then one closing message for the outcome.
 */
package com.zenranex.comm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.zenranex.PlatformHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在线更新：从Utils.updateUrl下载新包，启动安装程序，通过handler以UiMsg.MT_*报告进度
 */
public class UpdateSelf extends Thread {
	private Handler handler;
	private Activity activity;

	public UpdateSelf(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(UiMsg.MT_CHECK_UPDATE);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Utils.updateUrl).openConnection();
			// An unknown length is -1, which passes the space check and turns off progress
			// reports.
			long length = conn.getContentLength();
			if (conn.getResponseCode() != 200) {
				handler.sendEmptyMessage(UiMsg.MT_NO_UPDATE);
				return;
			}
			if (length > Utils.getAvailableRom()) {
				handler.sendEmptyMessage(UiMsg.MT_NOSPACE_UPDATE);
				return;
			}
			// 安装程序需要能读取，所以放在外部存储的应用目录
			File apk = new File(activity.getExternalFilesDir(null), "update.apk");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			int n;
			try {
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// A message goes out only when the whole percent changes, so at most 101 (0 to
					// 100) are sent however many 8192-byte reads there are; done * 100 is a long
					// product and does not overflow.
					if (length > 0 && (int) (done * 100 / length) != percent) {
						percent = (int) (done * 100 / length);
						handler.obtainMessage(UiMsg.MT_DLPROGRESS_UPDATE, percent, 0).sendToTarget();
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// An empty body counts as no update rather than as a failure.
			if (done == 0) {
				handler.sendEmptyMessage(UiMsg.MT_NO_UPDATE);
				return;
			}
			if (length > 0 && done < length) {
				throw new IOException("download broken at " + done + " of " + length);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			handler.sendEmptyMessage(UiMsg.MT_DLFINISH_UPDATE);
		} catch (Exception e) {
			Log.d(PlatformHandler.LJTAG, PlatformHandler.LJTAG + " ====== " + "update failed " + e);
			handler.sendEmptyMessage(UiMsg.MT_DLFAIL_UPDATE);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
