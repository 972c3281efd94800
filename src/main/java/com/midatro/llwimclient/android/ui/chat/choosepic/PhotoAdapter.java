/*
 * Feeds the media grid: each cell shows an image or video thumbnail, a video's size and a
 * selection mark, and taps go to a ClickListener that edits this adapter's selection list and
 * counter. Those package-visible fields are state shared between the adapter and its listeners,
 * and getmSelectedImage hands callers the live list.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	Context context;
	private List<ImageWallEntity> images;

	/**
	 * Entities chosen so far; getView tests membership with contains, so every redraw keeps the
	 * marks on selected items.
	 */
	List<ImageWallEntity> mSelectedImage = new ArrayList<>();

	boolean isMultiSelect = true;
	/**
	 * Kept beside the list by ClickListener, which holds it between 0 and 9.
	 */
	int selectImageCount = 0;

	public PhotoAdapter(Context context, List<ImageWallEntity> images, String address, boolean isMultiSelect) {
		super();
		this.context = context;
		this.images = images;
		this.isMultiSelect = isMultiSelect;
	}

	public PhotoAdapter(Context context, List<ImageWallEntity> images, boolean isMultiSelect) {
		super();
		this.context = context;
		this.images = images;
		this.isMultiSelect = isMultiSelect;
	}

	public List<ImageWallEntity> getmSelectedImage() {
		return mSelectedImage;
	}

	public void setMultiSelect(boolean isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	public void setImageList(List<ImageWallEntity> images) {
		this.images = images;
	}

	@Override
	public int getCount() {

		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder gridholder = null;
		ClickListener listener = null;
		// A new cell gets its holder and one ClickListener stored as tags, the listener keyed by
		// the mark button's view id; a recycled cell reads both back, so listeners are reused
		// instead of recreated on each bind.
		if (convertView == null) {
			convertView = View.inflate(context, LayoutRes.view_pohtowall_grid, null);
			listener = new ClickListener(this);
			gridholder = new Holder(this);
			gridholder.id_item_image = (ImageView) convertView.findViewById(IdRes.id_item_image);
			// 标识
			gridholder.id_item_select = (ImageButton) convertView.findViewById(IdRes.id_item_select);
			gridholder.videoIcon = (ImageView) convertView.findViewById(IdRes.icon_video);
			gridholder.videoSize = (TextView) convertView.findViewById(IdRes.size_video);
			convertView.setTag(gridholder);
			convertView.setTag(gridholder.id_item_select.getId(), listener);
		} else {
			gridholder = (Holder) convertView.getTag();
			listener = (ClickListener) convertView.getTag(gridholder.id_item_select.getId());
		}
		// A recycled cell may still show another item's picture, dimming and mark, so all three
		// are reset before binding; the selected state is reapplied at the end.
		gridholder.id_item_image.setImageResource(DrawableRes.pictures_no);
		gridholder.id_item_image.clearColorFilter();
		// 设置未选中标志
		gridholder.id_item_select.setImageResource(DrawableRes.checkedago);
		ImageWallEntity info = images.get(position);
		// type 0: image, type 1: video
		if (info.getType() == 0) {
			gridholder.videoIcon.setVisibility(View.GONE);
			gridholder.videoSize.setVisibility(View.GONE);
		} else if (1 == info.getType()) {
			gridholder.videoIcon.setVisibility(View.VISIBLE);
			gridholder.videoSize.setVisibility(View.VISIBLE);
			gridholder.videoSize.setText(StringUtils.formatFileSize(info.getFilePath()));
		}
		ImageLoader.display(context, gridholder.id_item_image, info.getFilePath(), DrawableRes.failure_image);
		// The reused listener is rebound to this cell's mark button and entity, so a tap acts on
		// the item now shown.
		listener.setImage(gridholder.id_item_select);
		listener.setItem(info);
		gridholder.id_item_image.setOnClickListener(listener);
		if (mSelectedImage.contains(info)) {
			gridholder.id_item_select.setImageResource(DrawableRes.checked);
			gridholder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
		}
		return convertView;
	}
}
