// Stand-in for the AMap map SDK's view (a map renderer, not rebuilt here): it draws nothing and holds one AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MapView extends View {
	private AMap aMap;

	public MapView(Context context) {
		super(context);
	}

	public void onCreate(Bundle savedInstanceState) {
		aMap = new AMap();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	public AMap getMap() {
		return aMap;
	}
}
