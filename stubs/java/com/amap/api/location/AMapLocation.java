// Stand-in for the AMap location SDK's fix (the SDK is not rebuilt here).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}
}
