/*
 * A GridLayoutManager that adds no behaviour of its own; the constructor passes span count,
 * orientation and reverse flag straight to the superclass.
 */
package com.solvanor.android.ui.dt;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 发布动态页的图片网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {

	public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
