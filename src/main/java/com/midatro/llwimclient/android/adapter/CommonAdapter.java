/*
 * Subclasses supply only convert(), which fills a row given a ViewHolder, the item and its
 * position. getView obtains the holder through ViewHolder.get with the fixed layoutId and returns
 * its view, and getCount treats a null data list as empty.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midatro.llwimclient.android.util.ViewHolder;

import java.util.List;

/**
 * 列表适配器: 每行用 layoutId 的布局, 由 convert 填充
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final List<T> datas;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Called on every getView, so it must set every view in the row it touches, or values from an
	 * earlier item can remain.
	 */
	public abstract void convert(ViewHolder holder, T item, int position);
}
