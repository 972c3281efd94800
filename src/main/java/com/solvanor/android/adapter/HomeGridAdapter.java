/*
 * Grid adapter for the home-page function tiles. Each cell shows an entity's icon and caption from
 * the list passed in at construction, and a null list gives an empty grid. Cells use the
 * view-holder pattern, so inflation and child lookups happen once per recycled cell.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.HomeGridEntity;

import java.util.List;

/**
 * 首页功能宫格适配器
 */
public class HomeGridAdapter extends BaseAdapter {

	private List<HomeGridEntity> list;
	private LayoutInflater mInflater;

	public HomeGridAdapter(Context context, List<HomeGridEntity> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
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

	/**
	 * Caches the two child views of one cell; it is stored as the cell's tag so that recycled
	 * cells skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_home_grid, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_grid_icon);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both views are rebound on every call because a recycled cell still shows the previous
		// position's icon and text.
		holder.img.setImageResource(list.get(position).getDrawableId());
		holder.desc.setText(list.get(position).getImgDesc());
		return convertView;
	}
}
