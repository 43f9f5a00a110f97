/*
 * Drives the map through PlatformHandler's static calls and inspects the MapView held in a static
 * field read through mapField. The first test checks the markers, the tap and long-press callbacks
 * into the game, the own-location fix, the back key and hiding. A second test destroys the
 * activity and launches again, expecting a new map view bound to the new activity. fix() feeds one
 * network location through Android's LocationManager and reads back what the map's location layer
 * kept.
 */
package com.zenranex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zenranex.PlatformHandler;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapTest extends GameTestBase {

	@Test
	public void playersOnTheMapAndTheLongPress() throws Exception {
		launch();
		PlatformHandler.initMapView(400, 240, 300, 200);
		PlatformHandler.showMapView();
		PlatformHandler.addOnePlayer(31.20, 121.40, "arrow.png", 7, 30, 0, 2);
		PlatformHandler.addOnePlayer(31.21, 121.41, "arrow.png", 8, 31, 1, 2);
		idle();
		MapView mapView = (MapView) mapField("mapView").get(null);
		AMap aMap = mapView.getMap();
		assertEquals(View.VISIBLE, mapView.getVisibility());
		// Both players added with the last argument 2 stay on the map as two markers.
		assertEquals(2, aMap.markers.size());
		aMap.onMarkerClickListener.onMarkerClick(aMap.markers.get(1));
		assertTrue(game(), game().contains("showUserInfo 1"));

		// A player added with last argument 1 leaves only its own marker, and the fix read back
		// afterwards shows the location layer still takes new positions.
		PlatformHandler.addOnePlayer(31.22, 121.42, "arrow.png", 9, 32, 0, 1);
		idle();
		assertEquals(1, aMap.markers.size());
		assertEquals(31.22, aMap.markers.get(0).options.position.latitude, 1e-9);
		assertEquals(31.6, fix(aMap, 31.6), 1e-9);

		// A long press moves the one marker to the pressed point and reports it to the game with
		// six decimals and a trailing 0; a later fix must still reach the location layer.
		aMap.onMapLongClickListener.onMapLongClick(new LatLng(31.5, 121.5));
		assertEquals(1, aMap.markers.size());
		assertEquals(31.5, aMap.markers.get(0).options.position.latitude, 1e-9);
		assertTrue(game(), game().contains("updateMyLocation 31.500000 121.500000 0"));
		assertEquals(31.7, fix(aMap, 31.7), 1e-9);

		// The back key released on the map view is consumed and opens an alert dialog.
		assertTrue(mapView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		PlatformHandler.hideMapView();
		idle();
		assertEquals(View.GONE, mapView.getVisibility());
	}

	/** The own location the map shows after one fix. */
	private double fix(AMap aMap, double latitude) {
		// The looper clock moves six seconds ahead first, and the fix is stamped with elapsed time
		// read after that, so its timestamp matches the advanced clock.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(121.6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		idle();
		// Each caller passes a latitude not used before, so reading it back proves this fix
		// arrived rather than an older one.
		return aMap.myLocation.getLatitude();
	}

	@Test
	public void aRecreatedActivityGetsItsOwnMap() throws Exception {
		launch();
		PlatformHandler.initMapView(400, 240, 300, 200);
		idle();
		MapView first = (MapView) mapField("mapView").get(null);
		assertNotNull(first.getParent());
		// Destroying the activity detaches the first map view from its parent.
		controller.pause().stop().destroy();
		assertNull(first.getParent());

		launch();
		PlatformHandler.initMapView(400, 240, 300, 200);
		idle();
		MapView second = (MapView) mapField("mapView").get(null);
		assertNotSame(first, second);
		// The second map view lives on the relaunched activity's context, and its map has a marker
		// listener set again.
		assertSame(controller.get(), second.getContext());
		assertNotNull(second.getMap().onMarkerClickListener);
	}
}
