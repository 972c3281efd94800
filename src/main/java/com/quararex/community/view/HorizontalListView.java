/*
 * Lays out an adapter's items side by side in a horizontal scroll container. It rebuilds all item
 * views when the adapter reports a change, and forwards taps to an OnItemClickListener.
 */
package com.quararex.community.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按 adapter 依次横排各项，点击项时通知 OnItemClickListener（parent 为 null）
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout container;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Rebuilds the row on any data change notification.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter's observer is removed, so its changes no longer rebuild this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void fill() {
		// Every rebuild discards all current views and asks the adapter for fresh ones, with no
		// view reuse.
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, container);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The listener is read when the tap happens, so it can be set after the
						// adapter. The parent argument is always null.
						itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			container.addView(item);
		}
	}
}
