/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (not served by any registry).
 * It shows the view that CreateView() returns and runs the engine's work, posted with
 * runOnGLThread, in order on the main looper: the game's native library is itself
 * stood in for by Robolectric's no-op natives.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(CreateView());
		setContentView(frame);
	}

	public Cocos2dxGLSurfaceView CreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
