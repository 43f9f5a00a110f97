// Stand-in for the AMap map SDK's map (a map renderer, not rebuilt here): it keeps its markers,
// listeners and location layer so that a tap or a long press can be handed to them.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public OnMarkerClickListener onMarkerClickListener;
	public OnMapLongClickListener onMapLongClickListener;
	public LocationSource locationSource;
	public MyLocationStyle myLocationStyle;
	public Location myLocation;
	public boolean myLocationEnabled;
	public float myLocationRotateAngle;
	private final UiSettings uiSettings = new UiSettings();
	private final CameraPosition cameraPosition = new CameraPosition(0);

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	// Clearing also takes off the location layer, until it is enabled again.
	public void clear() {
		markers.clear();
		myLocation = null;
		myLocationEnabled = false;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				public void onLocationChanged(Location location) {
					if (myLocationEnabled) {
						myLocation = location;
					}
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
