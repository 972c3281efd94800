/*
 * List adapter for one person's authentication history. It reuses the insured-user row layout: the
 * name, area and card text views show the date, remark and operator.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.MultiHistoryItem;

import java.util.ArrayList;

/**
 * 一个人的认证历史：时间、结果、操作人
 */
class HistoryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before setItems is called; setItems replaces the reference,
	 * not the contents.
	 */
	private ArrayList<MultiHistoryItem> items = new ArrayList<MultiHistoryItem>();

	HistoryAdapter(Context context) {
		this.context = context;
	}

	void setItems(ArrayList<MultiHistoryItem> items) {
		this.items = items;
		// Notifies right after the swap so the list redraws from the new items.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a recycled row has all three
		// texts overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_soc_user, parent, false);
		}
		MultiHistoryItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_soc_name)).setText(item.getAuth_date());
		((TextView) convertView.findViewById(R.id.tv_soc_area)).setText(item.getAuth_remark());
		((TextView) convertView.findViewById(R.id.tv_soc_card)).setText(item.getAuth_oper());
		return convertView;
	}
}
