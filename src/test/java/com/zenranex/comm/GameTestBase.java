/*
 * Before each test it prepares the phone, clears singleton statics left by earlier tests and
 * redirects System.out into a buffer that holds the game's printed lines; after each test it
 * restores System.out. launch drives IamMT to the resumed, visible state and drains the main
 * looper. The static helpers re-prepare the phone, reach the map manager's private statics and
 * start a local HTTP server.
 */
package com.zenranex.comm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;
import android.os.Looper;

import com.zenranex.comm.map.AMapManager;
import com.zenranex.comm.utils.AddressBookHelper;
import com.zenranex.immt_a_chs.standard.IamMT;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** A phone as the game needs it, the game stand-in's lines, and IamMT launched on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Application app;
	protected ActivityController<IamMT> controller;
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void setUpPhone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		phone(app);
		// the map manager's statics outlive an activity that a test leaves undestroyed
		for (String name : new String[] { "aMapManager", "mapView", "aMap" }) {
			// The fields are private, so reflection sets them; null is passed as the target
			// because they are static.
			mapField(name).set(null, null);
		}
		AddressBookHelper.addressBookHelper = null;
		GpsManager.gpsManager = null;
		out = System.out;
		// Autoflush writes each println into the buffer at once as UTF-8, so game() sees it
		// immediately; the real stream is kept for restoreOut.
		System.setOut(new PrintStream(game, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(out);
	}

	/** OpenGL ES 2.0, free space and the permissions granted at install. */
	public static void phone(Application app) {
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		// Robolectric's StatFs uses 4096-byte blocks, so 50000 available blocks give 204,800,000
		// bytes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
	}

	protected static Field mapField(String name) throws Exception {
		Field field = AMapManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	protected IamMT launch() {
		// setup() runs create, start, post-create, resume and visible; idle then runs what the
		// activity posted to the main looper.
		controller = Robolectric.buildActivity(IamMT.class).setup();
		idle();
		return controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A local server that answers status and declares length bytes, but sends only body. */
	protected static HttpServer server(final int status, final long length, final byte[] body) throws IOException {
		// Port 0 lets the system choose a free port, which callers read from the returned server's
		// address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getRequestBody().readAllBytes();
				// Under HttpServer's rules a length of 0 means chunked and -1 means no body; a
				// positive length larger than body leaves the reply short of what was declared.
				exchange.sendResponseHeaders(status, length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** What the game stand-in has printed so far. */
	protected String game() {
		return new String(game.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}
}
