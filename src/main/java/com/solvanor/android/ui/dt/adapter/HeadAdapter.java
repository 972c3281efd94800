/*
 * Shows one circular avatar per DynamicLike in a RecyclerView. setData replaces the list, turning
 * null into an empty list, and rebinds every row. Each row is a plain ImageView built in code
 * rather than inflated, so its size and spacing are set here.
 */
package com.solvanor.android.ui.dt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicLike;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页点赞人的头像列表
 */
public class HeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<DynamicLike> data = new ArrayList<>();

	public void setData(List<DynamicLike> data) {
		this.data = data == null ? new ArrayList<DynamicLike>() : data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView head = new ImageView(parent.getContext());
		// Each avatar is a 32dp square with a 6dp gap on its right, converted to pixels for the
		// current screen density.
		int size = DisplayUtil.dip2px(parent.getContext(), 32);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.rightMargin = DisplayUtil.dip2px(parent.getContext(), 6);
		head.setLayoutParams(params);
		return new RecyclerView.ViewHolder(head) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageView head = (ImageView) holder.itemView;
		RequestOptions myOptions = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.head_portrait)
				.error(R.drawable.head_portrait)
				.transform(new GlideCircleTransform(head.getContext()));
		// Glide center-crops the like's head icon, makes it circular and loads it, showing the
		// default portrait while loading and on failure.
		Glide.with(head.getContext()).load(data.get(position).getHeadIcon()).apply(myOptions).into(head);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}
}
