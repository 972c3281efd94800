/*
 * Generic BaseAdapter that hands row layout and binding to an ExViewHolder. For a fresh row,
 * getView asks the subclass for a holder, inflates the holder's layout, lets it find its views and
 * tags the row with it. On every call it then stores the position and asks the holder to redraw.
 */
package com.solvanor.android.adapter.baseadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据为 List&lt;T&gt;，每行由子类给出的 ExViewHolder 绑定
 */
public abstract class ExAdapter<T> extends BaseAdapter {

	private List<T> mData;

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	/** 越界或没有数据时为 null */
	@Override
	public T getItem(int position) {
		if (mData == null || position < 0 || position >= mData.size()) {
			return null;
		}
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExViewHolder holder;
		if (convertView == null) {
			holder = getViewHolder(position);
			convertView = View.inflate(parent.getContext(), holder.getConvertViewRid(), null);
			holder.initConvertView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExViewHolder) convertView.getTag();
		}
		// The position must be stored before invalidateConvertView, which redraws for whatever
		// position the holder last received; otherwise a recycled row would show its old item.
		holder.setPosition(position);
		holder.invalidateConvertView();
		return convertView;
	}

	/** 子类给出第 position 行的 ExViewHolder */
	protected abstract ExViewHolder getViewHolder(int position);
}
