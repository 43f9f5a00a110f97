/*
 * Keeps the latest position fix in a lazily created singleton. getLocation seeds the coordinates
 * from the best enabled provider's last known fix, then asks that provider for one more fix. The
 * listener receives that fix on the main looper and stores it through setLocation, and getLat and
 * getLon return 0 until a fix has arrived.
 */
package com.zenranex.comm;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 定位：保存最近一次位置，PlatformHandler.getSelfLatitude/Longitude读取
 */
public class GpsManager {
	/**
	 * Public and static, so it can be set back to null; the next getInstance then builds a new
	 * manager from the Context it is given.
	 */
	public static GpsManager gpsManager = null;
	private LocationManager locationManager;
	private double lat = 0;
	private double lon = 0;

	private LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			setLocation(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	private GpsManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static GpsManager getInstance(Context context) {
		if (gpsManager == null) {
			gpsManager = new GpsManager(context);
		}
		return gpsManager;
	}

	/**
	 * 先取最后已知位置，再向可用的定位源请求一次更新
	 */
	public void getLocation() {
		String provider = locationManager.getBestProvider(new Criteria(), true);
		// No enabled provider gives null, and the stored coordinates stay as they were.
		if (provider == null) {
			return;
		}
		Location last = locationManager.getLastKnownLocation(provider);
		if (last != null) {
			setLocation(last);
		}
		locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
	}

	private void setLocation(Location location) {
		lat = location.getLatitude();
		lon = location.getLongitude();
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
