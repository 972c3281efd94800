/*
 * Behaves exactly as TouchMoveView; only its one-argument constructor is declared.
 */
package com.quararex.tools.view.ucview;

import android.content.Context;

/**
 * UCIndexView的内容部分
 */
public class ContentView extends TouchMoveView {

	public ContentView(Context context) {
		super(context);
	}
}
