/*
 * Behaves exactly as TouchMoveView; only its one-argument constructor is declared.
 */
package com.quararex.tools.view.ucview;

import android.content.Context;

/**
 * UCIndexView的导航栏部分
 */
public class PageNavigationView extends TouchMoveView {

	public PageNavigationView(Context context) {
		super(context);
	}
}
