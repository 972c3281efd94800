package com.quararex.tools;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarazo.testing.AppTest;
import com.quararex.tools.base.AppBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Base of the tools library's tests: a plain AppBaseActivity is the screen that uses the library. */
public abstract class ToolsTest extends AppTest {

	protected static AppBaseActivity openScreen() {
		return Robolectric.buildActivity(AppBaseActivity.class).setup().get();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger put down on the view, moved by dy pixels in a few steps and lifted. */
	protected static void drag(View view, float dy) {
		long t = 0;
		float x = 5, y = 200;
		view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
		ShadowLooper.idleMainLooper();
	}
}
