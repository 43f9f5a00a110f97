// Stand-in for the AMap map SDK's marker image (the SDK is not rebuilt here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	public final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
