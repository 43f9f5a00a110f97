// Stand-in for the AMap map SDK's marker options (the SDK is not rebuilt here).
package com.amap.api.maps.model;

public class MarkerOptions {
	public LatLng position;
	public BitmapDescriptor icon;
	public boolean perspective;
	public boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
