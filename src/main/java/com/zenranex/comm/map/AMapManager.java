/*
 * Shows an AMap map in its own window above the activity, keeping all map state in static fields
 * behind one shared instance. onCreate must run before init: onCreate builds the MyMapView, and
 * init fetches its AMap, wires the location source and marker listeners, then adds the view to the
 * window manager. addOnePlayer places player markers and records their indexes for taps, while a
 * long press sets the user's own position. Lifecycle calls forward to the map view.
 */
package com.zenranex.comm.map;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenranex.PlatformHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapManager {

	public static AMapManager aMapManager;
	private static Activity context;
	private static MyMapView mapView;
	private static AMap aMap;
	private static boolean shown = false;
	/**
	 * Maps each player marker to its list index as a decimal string; it is emptied whenever the
	 * map is cleared, so old markers never resolve to an index.
	 */
	private static Map<Marker, String> map = new HashMap<Marker, String>();
	private static List<LbsPlayer> allPlayerList = new ArrayList<LbsPlayer>();

	public AMapManager(Activity context) {
		AMapManager.context = context;
	}

	/**
	 * The first caller's activity is kept until onDestroy; later calls ignore their argument.
	 */
	public static AMapManager getInstance(Activity context) {
		if (null == aMapManager) {
			aMapManager = new AMapManager(context);
		}
		return aMapManager;
	}

	/**
	 * All four values are window pixels, with y marking the vertical centre of the map window
	 * rather than its top.
	 */
	public void init(int x, int y, int width, int height) {
		initMapView();
		updateViewParams(x, y, width, height);
	}

	public void onCreate(Bundle savedInstanceState) {
		if (null == mapView) {
			mapView = new MyMapView(context);
			mapView.onCreate(savedInstanceState);
		}
	}

	private void initMapView() {
		// Listeners are registered once per AMap; after onDestroy nulls aMap, the next init
		// registers them on the new map.
		if (null == aMap) {
			aMap = mapView.getMap();
			myLocation();
			
			aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					String index = map.get(marker);
					// markers not added through addOnePlayer carry no player index
					if (index == null) {
						return false;
					}
					int index_int = Integer.valueOf(index);
					PlatformHandler.showUserInfo(index_int);
					// Returning false lets the map still apply its default marker-click behaviour.
					return false;
				}
			});
			aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
				@Override
				public void onMapLongClick(LatLng latLng) {
					MarkerOptions markerOption = new MarkerOptions();
					LatLng position = new LatLng(latLng.latitude,
							latLng.longitude);
					markerOption.position(position);
					markerOption.perspective(true);
					markerOption.draggable(true);

					Bitmap bitmap = getBitmapFromAsset("arrow.png");
					markerOption.icon(BitmapDescriptorFactory
							.fromBitmap(bitmap));
					// Clearing removes every player marker too, so the index map is emptied with
					// it and the location style is reapplied afterwards.
					aMap.clear();
					map.clear();
					aMap.addMarker(markerOption);
					myLocation();
					// Reports the pressed point, not the device fix, as the player's position.
					PlatformHandler.updateMyLocation(latLng.latitude,
							latLng.longitude, 0);
				}
			});
		}
	}

	private LocationManagerProxy mAMapLocationManager;
	private LocationSource.OnLocationChangedListener mListener;

	/**
	 * Sets the custom location icon and installs a LocationSource that starts AMap location
	 * updates when the map activates it and stops them on deactivate.
	 */
	public void myLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		Bitmap bitmap = getBitmapFromAsset("location_marker.png");
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromBitmap(bitmap));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.strokeWidth(0.1f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);

		aMap.setLocationSource(new LocationSource() {
			@Override
			public void activate(LocationSource.OnLocationChangedListener listener) {
				mListener = listener;
				if (mAMapLocationManager == null) {
					mAMapLocationManager = LocationManagerProxy
							.getInstance(context);
					// Updates arrive at most every 5000 ms and only after at least 10 m of
					// movement.
					mAMapLocationManager.requestLocationUpdates(
							"lbs", 5000, 10,
							mAMapLocationListener);
				}
			}

			@Override
			public void deactivate() {
				mListener = null;
				if (mAMapLocationManager != null) {
					mAMapLocationManager.removeUpdates(mAMapLocationListener);
					mAMapLocationManager.destory();
				}
				mAMapLocationManager = null;
			}
		});
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * Forwards each fix to the map's listener and turns the location icon to the current camera
	 * bearing; fixes arriving while mListener is null are dropped.
	 */
	AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			if (mListener != null && aLocation != null) {
				mListener.onLocationChanged(aLocation);
				float bearing = aMap.getCameraPosition().bearing;
				aMap.setMyLocationRotateAngle(bearing);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onLocationChanged(Location arg0) {

		}
	};

	/**
	 * Places the window at (x, y - height / 2) with TOP gravity, so y = 400 with height = 300 puts
	 * the top edge at 250. FLAG_NOT_TOUCH_MODAL passes touches outside the map to the windows
	 * behind it. Any failure is only printed and leaves the view out of the window.
	 */
	private void updateViewParams(int x, int y, int width, int height) {
		try {
			WindowManager w = context.getWindowManager();

			DisplayMetrics outMetrics = new DisplayMetrics();
			w.getDefaultDisplay().getMetrics(outMetrics);

			final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					width, height, x, y - height / 2,
					5,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);

			params.gravity = Gravity.TOP;

			w.addView(mapView, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires onCreate to have run, since mapView is used without a null check.
	 */
	public void showMapView() {
		shown = true;
		if (!mapView.isShown()) {
			mapView.setVisibility(View.VISIBLE);
		}
	}

	public void hideMapView() {
		shown = false;
		if (mapView != null) {
			if (mapView.isShown()) {
				mapView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Decodes icon from the app's assets, places a draggable marker at (la, lo) and records index
	 * for the click handler. Index 0 starts a new batch: with markers 0, 1 and 2 present, the next
	 * index 0 clears them and reapplies the location style first.
	 */
	public void addOnePlayer(double la, double lo, String icon, int userid,
			int level, int index, int count) {
		MarkerOptions markerOption = new MarkerOptions();
		LatLng position = new LatLng(la, lo);
		markerOption.position(position);
		markerOption.perspective(true);
		markerOption.draggable(true);
		Bitmap headicon = getBitmapFromAsset(icon);
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(headicon));
		// the first player of a new batch replaces all existing markers
		if (index == 0 && map.size() > 0) {
			map.clear();
			aMap.clear();
			myLocation();
		}
		Marker marker = aMap.addMarker(markerOption);

		map.put(marker, index + "");
	}

	public void addAllPlayer() {
	}

	private static AssetManager assetManager;

	/**
	 * Returns null when the asset cannot be opened or decoded; any opened stream is closed.
	 */
	private Bitmap getBitmapFromAsset(String icon) {

		if (null == assetManager) {
			assetManager = context.getAssets();
		}
		InputStream is = null;
		Bitmap b = null;

		try {
			is = assetManager.open(icon);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			b = BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Same teardown as the LocationSource's deactivate, called from onPause so location updates
	 * stop while paused.
	 */
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(mAMapLocationListener);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	public void onResume() {
		if (null != mapView) {
			mapView.onResume();
		}
	}


	public void onPause() {
		if (null != mapView) {
			mapView.onPause();
		}
		deactivate();
	}

	public void onSaveInstanceState(Bundle bundle) {
		if (null != mapView) {
			mapView.onSaveInstanceState(bundle);
		}
	}

	/**
	 * Window removal is skipped when the view was never attached, for example after
	 * updateViewParams failed.
	 */
	public void onDestroy() {
		if (null != mapView) {
			mapView.onDestroy();
			if (mapView.getParent() != null) {
				context.getWindowManager().removeView(mapView);
			}
		}
		// 活动重建时重新创建地图，不再持有旧活动
		mapView = null;
		aMap = null;
		map.clear();
		aMapManager = null;
		context = null;
	}
}
