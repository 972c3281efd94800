/*
 * Shared RecyclerView adapter for the insurance-type pick lists. Subclasses supply the row label
 * through nameOf and the click action through clicked. This class keeps the list, inflates
 * item_insurance rows and ties each row's click to the bean bound at that position. Call setData
 * to replace the list; a null argument becomes an empty list.
 */
package com.solvanor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 险种选择列表的共同部分：列出险种名，点击一项交给 clicked
 */
abstract class BaseInsuranceAdapter<T> extends RecyclerView.Adapter<BaseInsuranceAdapter.Holder> {

	/**
	 * Starts empty, so getItemCount is 0 before setData is first called.
	 */
	private List<T> datas = new ArrayList<T>();

	/** 险种名 */
	abstract String nameOf(T bean);

	/** 点击了这一项 */
	abstract void clicked(T bean);

	public void setData(List<T> datas) {
		this.datas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final T bean = datas.get(position);
		holder.name.setText(nameOf(bean));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked(bean);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		TextView name;

		Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_insurance_name);
		}
	}
}
