/*
 * Base adapter for the community lists. getView inflates the subclass's row layout once per
 * recycled row, keeps a ViewHolder as the row's tag, and calls convert on every bind to fill the
 * row. Subclasses only supply the layout id and convert.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：按布局生成列表项，由 convert 填充
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	protected List<T> list;
	private int layoutId;

	public BaseListAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks for an item.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the row's layout params without
			// adding it to the list twice.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			// Relies on the ViewHolder constructor having stored itself as the tag. A recycled
			// view must come from this adapter.
			holder = (ViewHolder) convertView.getTag();
		}
		// convert runs on new and recycled rows alike, so it must set every field; otherwise
		// values from the row's previous item stay visible.
		convert(holder, getItem(position), position);
		return convertView;
	}

	/**
	 * 填充一项
	 */
	protected abstract void convert(ViewHolder holder, T item, int position);
}
