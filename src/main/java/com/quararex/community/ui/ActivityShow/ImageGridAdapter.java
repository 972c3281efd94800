/*
 * Binds image names into grid cells, loading each one from the media base URL plus the name.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.widget.ImageView;

import com.quararex.community.IdRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.ImageLoader;

import java.util.List;

/**
 * 活动秀详情图片：单张时一列大图，其余每列 100dp 高
 */
class ImageGridAdapter extends BaseListAdapter<String> {
	/**
	 * The caller sets the column count, which only decides the cell height.
	 */
	private final int columns;

	ImageGridAdapter(ActivityShowDetailsActivity activity, Context context, List<String> urls, int layoutId,
			int columns) {
		super(context, urls, layoutId);
		this.columns = columns;
	}

	@Override
	protected void convert(ViewHolder holder, String name, int position) {
		ImageView image = (ImageView) holder.getView(IdRes.iv_image);
		// The height is converted from dp to pixels, so cells keep the same physical size across
		// densities. Example: on a 2x density screen, one column gives 400 px and more columns
		// give 200 px.
		image.getLayoutParams().height = DensityUtil.dip2px(context, columns == 1 ? 200 : 100);
		ImageLoader.getInstance().displayImage(image, CommunityApi.getMediaUrl(context) + name);
	}
}
