/*
 * Adapter for the directory rows, each a map with filecount, imgpath and filename. Rows are kept
 * in holderlist by position instead of being recycled. A position above any seen before inflates a
 * new row, and any lower or equal position reuses the stored one. Cover bitmaps load through
 * PhotoUtils.imgExcute and are cached per position in bitmaps, which setList replaces with an
 * empty array.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	String filecount = "filecount";
	String imgpath = "imgpath";
	String filename = "filename";
	/**
	 * Highest position inflated so far, or -1 before any row has been built.
	 */
	private int index = -1;
	List<View> holderlist;
	List<HashMap<String, String>> listdata;
	Context context;
	// 按位置缓存已加载的目录封面
	Bitmap[] bitmaps;
	PhotoUtils photoUtils;
	private int selectPisition = -1;

	public ListViewAdapter(Context context, List<HashMap<String, String>> data) {
		this.context = context;
		this.listdata = data;
		this.bitmaps = new Bitmap[data.size()];
		photoUtils = new PhotoUtils(context);
		holderlist = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows must first be requested in increasing order so that holderlist.get(i) is row i. For
		// example, after rows 0 to 4 are built, index is 4 and position 2 reuses
		// holderlist.get(2).
		if (i != index && (i > index)) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(LayoutRes.view_img_file_list, null);
			holder.photo_imgview = (ImageView) convertView.findViewById(IdRes.filephoto_imgview);
			holder.ivSelect = (ImageView) convertView.findViewById(IdRes.iv_select);
			holder.filecount_textview = (TextView) convertView.findViewById(IdRes.filecount_textview);
			holder.filename_textView = (TextView) convertView.findViewById(IdRes.filename_textview);
			convertView.setTag(holder);
			holderlist.add(convertView);
			index = i;
		} else {
			holder = (Holder) holderlist.get(i).getTag();
			convertView = holderlist.get(i);
		}
		holder.filename_textView.setText(listdata.get(i).get(filename));
		holder.filecount_textview.setText(listdata.get(i).get(filecount));
		if (bitmaps[i] == null) {
			// The current array is captured so that a load finishing after setList writes into the
			// array it was started for, not the new one.
			final Bitmap[] cache = bitmaps;
			photoUtils.imgExcute(holder.photo_imgview, new ImgCallBack() {

				@Override
				public void resultImgCall(ImageView imageView, Bitmap bitmap) {
					cache[i] = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			}, listdata.get(i).get(imgpath));

		} else {
			holder.photo_imgview.setImageBitmap(bitmaps[i]);
		}

		// Only the row equal to selectPisition shows the tick. A value of -1 means the header is
		// chosen, so every directory row hides it.
		if (selectPisition == -1 || selectPisition != i) {
			holder.ivSelect.setVisibility(View.GONE);
		} else {
			holder.ivSelect.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setSelectPosition(int selectPisition) {
		this.selectPisition = selectPisition;
	}

	public void setList(List<HashMap<String, String>> listdata) {
		this.listdata = listdata;
		this.bitmaps = new Bitmap[listdata.size()];
	}

	class Holder {

		public ImageView photo_imgview;
		public ImageView ivSelect;
		public TextView filecount_textview;
		public TextView filename_textView;

	}

}
