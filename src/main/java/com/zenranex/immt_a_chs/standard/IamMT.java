/*
 * Activity that extends MyActivity and, in its initOther hook after the parent's setup, passes
 * itself, the inherited handler and two fixed strings to PlatformHandler.init.
 */
package com.zenranex.immt_a_chs.standard;

import android.os.Bundle;

import com.zenranex.PlatformHandler;
import com.zenranex.comm.MyActivity;

public class IamMT extends MyActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initOther() {
		super.initOther();
		PlatformHandler.init(this, handler, "200100100", ""); 
	}
}
