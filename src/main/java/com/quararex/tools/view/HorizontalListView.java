/*
 * Horizontally scrolling row that asks its ListAdapter for a view for every position and places
 * them in one horizontal LinearLayout. A DataSetObserver rebuilds the whole row whenever the
 * adapter reports a change.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按adapter依次横排各项，可左右滑动；数据变化时重新排列
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout container;
	private ListAdapter adapter;
	/**
	 * onChanged rebuilds every child view.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first so it can no longer trigger rebuilds of this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		// Every rebuild removes all views and passes a null convertView, so no item views are
		// reused.
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}
}
