/*
 * Shows the shared selected images in a grid, followed by an add cell while fewer than MAX are
 * chosen. getCount, getItem and getView all read BitmapUtils.selectedItems directly, so callers
 * change that list and then call update to redraw.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.util.BitmapUtils;

/**
 * 已选图片，未满 9 张时最后一格为添加
 */
class UploadImageGridAdapter extends BaseAdapter {
	/**
	 * Example: 4 selected images give 5 cells; 9 give 9 cells and no add cell.
	 */
	static final int MAX = 9;
	private final Context context;

	UploadImageGridAdapter(UploadImagesActivity activity, Context context) {
		this.context = context;
	}

	void update() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = BitmapUtils.selectedItems.size();
		return size < MAX ? size + 1 : size;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item behind it, so it returns null.
		return position < BitmapUtils.selectedItems.size() ? BitmapUtils.selectedItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused. Every call sets the image, so a recycled add cell or picture
		// cell is fully overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.sns_list_item_image, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(IdRes.iv_image);
		if (position < BitmapUtils.selectedItems.size()) {
			image.setImageBitmap(BitmapUtils.selectedItems.get(position).getBitmap());
		} else {
			image.setImageResource(DrawableRes.sns_icon_add_image);
		}
		return convertView;
	}
}
