/*
 * RecyclerView list of insured people that may be unbound, using the same item_soc_user row as
 * SpecialAreaAdapter. It starts empty, and setData swaps in a new list (null becomes empty) and
 * refreshes. The holder finds the three text views once, so binding only sets the name, the area
 * and the card number formatted by StringUtils.paseIdNo.
 */
package com.solvanor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.SocUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 可解绑的参保人列表
 */
public class UnBindAdapter extends RecyclerView.Adapter<UnBindAdapter.Holder> {

	/**
	 * Kept non-null by both this initializer and setData, so getItemCount and onBindViewHolder can
	 * use it directly.
	 */
	private List<SocUser> datas = new ArrayList<SocUser>();

	public void setData(List<SocUser> datas) {
		this.datas = datas == null ? new ArrayList<SocUser>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soc_user, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		SocUser user = datas.get(position);
		holder.name.setText(user.getUserName());
		holder.area.setText(user.getAreaName());
		holder.card.setText(com.quararex.tools.utils.StringUtils.paseIdNo(user.getCardnum()));
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		TextView name;
		TextView area;
		TextView card;

		Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_soc_name);
			area = (TextView) itemView.findViewById(R.id.tv_soc_area);
			card = (TextView) itemView.findViewById(R.id.tv_soc_card);
		}
	}
}
