/*
 * Behaves exactly as TouchMoveView; only its one-argument constructor is declared.
 */
package com.quararex.tools.view.ucview;

import android.content.Context;

/**
 * UCIndexView的内容头部部分
 */
public class ContentHeadView extends TouchMoveView {

	public ContentHeadView(Context context) {
		super(context);
	}
}
