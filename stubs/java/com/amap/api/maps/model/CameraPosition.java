// Stand-in for the AMap map SDK's camera position (the SDK is not rebuilt here).
package com.amap.api.maps.model;

public class CameraPosition {
	public final float bearing;

	public CameraPosition(float bearing) {
		this.bearing = bearing;
	}
}
