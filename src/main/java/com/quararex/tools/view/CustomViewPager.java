/*
 * ViewPager that, when enabled, measures each attached page with an unbounded height and fixes its
 * own height to the tallest one.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * setSetHeighWrap(true)时高度取最高的一页
 */
public class CustomViewPager extends ViewPager {

	private boolean heighWrap = false;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSetHeighWrap(boolean heighWrap) {
		this.heighWrap = heighWrap;
		// A layout pass is requested so the new mode takes effect on the next measure.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heighWrap) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Only children currently attached are measured, so pages the pager has not
				// created yet do not count toward the height.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// EXACTLY pins the pager to the tallest page, whatever height the parent offered.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
