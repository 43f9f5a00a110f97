/*
 * Map view that turns a released back key into an exit-confirmation dialog instead of passing it
 * to the map.
 */
package com.zenranex.comm.map;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ZoomButtonsController;

import com.amap.api.maps.MapView;
import com.zenranex.comm.Utils;

/**
 * The activity is held so the exit dialog can be shown from key handling.
 */
public class MyMapView extends MapView implements ZoomButtonsController.OnZoomListener {

	private Activity context;

	public MyMapView(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	@Override
	public void onZoom(boolean zoomIn) {
		System.out.println("on zoom");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_UP opens the dialog and is consumed; the matching ACTION_DOWN and all other
		// keys go to MapView's default handling, so one press shows one dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				Utils.showDialog(context, "提示", "确定要退出我叫MT吗？", "确定",
						Utils.exitOcl, "取消", Utils.nullOcl);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
