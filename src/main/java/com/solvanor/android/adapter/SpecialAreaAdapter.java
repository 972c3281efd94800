/*
 * ListView adapter of insured people. Each item_soc_user row shows the name, the area name and the
 * card number passed through StringUtils.paseIdNo. The constructor and setData both replace a null
 * list with an empty one, so getCount and getView always have a list; setData also triggers a
 * redraw.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.SocUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 参保人列表：姓名、参保地、身份证号
 */
public class SpecialAreaAdapter extends BaseAdapter {

	private Context context;
	private List<SocUser> datas;

	public SpecialAreaAdapter(Context context, List<SocUser> datas) {
		this.context = context;
		this.datas = datas == null ? new ArrayList<SocUser>() : datas;
	}

	public void setData(List<SocUser> datas) {
		this.datas = datas == null ? new ArrayList<SocUser>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, which is safe here only because all three text
		// fields are reset below for the current person.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_soc_user, parent, false);
		}
		SocUser user = datas.get(position);
		((TextView) convertView.findViewById(R.id.tv_soc_name)).setText(user.getUserName());
		((TextView) convertView.findViewById(R.id.tv_soc_area)).setText(user.getAreaName());
		((TextView) convertView.findViewById(R.id.tv_soc_card)).setText(com.quararex.tools.utils.StringUtils.paseIdNo(user.getCardnum()));
		return convertView;
	}
}
