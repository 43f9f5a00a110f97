// Stand-in for the AMap map SDK's UI settings (the SDK is not rebuilt here).
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
