// Stand-in for the AMap map SDK's location layer style (the SDK is not rebuilt here).
package com.amap.api.maps.model;

public class MyLocationStyle {
	public BitmapDescriptor myLocationIcon;
	public int strokeColor;
	public float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		myLocationIcon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}
}
