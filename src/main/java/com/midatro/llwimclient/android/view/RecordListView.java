/*
 * ListView meant to sit inside a scrolling layout, sized to the full height of its rows.
 */
package com.midatro.llwimclient.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动布局中的列表, 高度为全部行的高度
 */
public class RecordListView extends ListView {
	public RecordListView(Context context) {
		super(context);
	}

	public RecordListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures height as AT_MOST with a very large limit, so ListView sums every row instead
		// of stopping at one screen. The shift by 2 keeps the value within the size bits of a
		// MeasureSpec, because the top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
