/*
 * Shows the chosen LocalMedia images in a grid, followed by one add cell while fewer than
 * selectMax are chosen. The add cell sits at position list.size(), so getItemCount and
 * getItemViewType together decide whether it appears. Tapping it calls the add-picture listener
 * passed to the constructor, and tapping an image calls the optional item listener. setList and
 * setSelectMax do not notify the adapter, so callers refresh it themselves.
 */
package com.solvanor.android.ui.dt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarazo.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态页的已选图片网格:末尾为添加图片的格子(已选满时不显示)
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

	private static final int TYPE_ADD = 1;
	private static final int TYPE_PICTURE = 2;

	private Context context;
	private List<LocalMedia> list = new ArrayList<>();
	/**
	 * Default cap of 9 images.
	 */
	private int selectMax = 9;
	private onAddPicClickListener mOnAddPicClickListener;
	private OnItemClickListener mItemClickListener;

	/**
	 * 点击添加图片
	 */
	public interface onAddPicClickListener {
		void onAddPicClick();
	}

	/**
	 * 点击已选图片
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}

	public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
		this.context = context;
		this.mOnAddPicClickListener = mOnAddPicClickListener;
	}

	public void setSelectMax(int selectMax) {
		this.selectMax = selectMax;
	}

	public void setList(List<LocalMedia> list) {
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mItemClickListener = l;
	}

	@Override
	public int getItemCount() {
		// Example: with selectMax 9, 3 images give 4 cells, the last one being add; 9 images give
		// 9 cells and no add cell.
		return list.size() < selectMax ? list.size() + 1 : list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// When the list is full, getItemCount stops before position list.size(), so no add cell is
		// ever bound.
		return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dt_gridimage, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Both cell kinds share one layout. Each branch sets the visibility of both the image and
		// the add label, because holders are recycled between the two kinds.
		if (getItemViewType(position) == TYPE_ADD) {
			holder.image.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnAddPicClickListener.onAddPicClick();
				}
			});
			return;
		}
		holder.add.setVisibility(View.GONE);
		holder.image.setVisibility(View.VISIBLE);
		LocalMedia media = list.get(position);
		// Loads the compressed file when the picker produced one, and the original path otherwise.
		Glide.with(context).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(holder.image);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					// getAdapterPosition is read at click time, so the reported index reflects the
					// item's current place.
					mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
				}
			}
		});
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView add;

		public ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.fiv);
			add = (TextView) view.findViewById(R.id.tv_addpic);
		}
	}
}
