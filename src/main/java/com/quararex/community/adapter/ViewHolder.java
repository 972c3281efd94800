/*
 * Caches a row's child views by id after the first findViewById, and registers itself as the row's
 * tag so BaseListAdapter can reuse it.
 */
package com.quararex.community.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	ViewHolder(View convertView) {
		this.convertView = convertView;
		// BaseListAdapter reads this tag back when a row is recycled.
		convertView.setTag(this);
	}

	public View getView(int id) {
		View view = views.get(id);
		// A missing id stores null, so it is looked up again on each call.
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
