// Stand-in for the AMap map SDK's marker (the SDK is not rebuilt here).
package com.amap.api.maps.model;

public class Marker {
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
