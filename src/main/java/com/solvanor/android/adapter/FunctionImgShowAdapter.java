/*
 * Icon-only adapter for the horizontal strip of the user's chosen functions. It starts from the
 * entities FunctionManageUtils builds for MINE_STR. update copies the items from the page's
 * allfunction_minegv adapter when that view exists in the hosting Activity and has an adapter;
 * otherwise it rebuilds from MINE_STR. In both cases it then refreshes, and getView shows each
 * entity's drawable.
 */
package com.solvanor.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarazo.R;
import com.solvanor.android.entity.HomeGridEntity;
import com.solvanor.android.utils.FunctionManageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能页顶部横向列表：显示“我的功能”的图标
 */
public class FunctionImgShowAdapter extends BaseAdapter {

	/** 我的功能（与全部功能页的初始值相同） */
	private static final String MINE_STR = "1,2,3,4,5";

	private Context context;
	private LayoutInflater mInflater;
	private List<HomeGridEntity> list;

	public FunctionImgShowAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		list = FunctionManageUtils.getMainfranmentFunction(MINE_STR);
	}

	/**
	 * 重新读取我的功能（页面上“我的功能”表格里选定的功能）并刷新
	 */
	public void update() {
		// The lookup only works when context is an Activity; any other Context gives null and
		// takes the MINE_STR branch.
		View mine = context instanceof Activity ? ((Activity) context).findViewById(R.id.allfunction_minegv) : null;
		if (mine instanceof AdapterView && ((AdapterView<?>) mine).getAdapter() != null) {
			Adapter chosen = ((AdapterView<?>) mine).getAdapter();
			list = new ArrayList<HomeGridEntity>();
			for (int i = 0; i < chosen.getCount(); i++) {
				// Every item of that grid's adapter is cast to HomeGridEntity, so the grid must
				// hold HomeGridEntity items or this throws ClassCastException.
				list.add((HomeGridEntity) chosen.getItem(i));
			}
		} else {
			list = FunctionManageUtils.getMainfranmentFunction(MINE_STR);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_function_img, parent, false);
		}
		img = (ImageView) convertView.findViewById(R.id.iv_function_img);
		img.setImageResource(list.get(position).getDrawableId());
		return convertView;
	}
}
