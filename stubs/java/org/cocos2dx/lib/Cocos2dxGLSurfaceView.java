// Stand-in for the Cocos2d-x engine's GL view (the engine is not rebuilt here).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		// The engine's view takes the keys
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	/**
	 * Stored only, never used for input.
	 */
	public void setTextField(Cocos2dxEditText editText) {
		textField = editText;
	}
}
