/*
 * An adapter that always reports zero items, so a RecyclerView using it shows nothing; holder
 * creation and binding exist only to meet the adapter contract.
 */
package com.solvanor.android.ui.dt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 动态首页头部的达人列表适配器;列表数据未提供,不显示条目
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return 0;
	}
}
