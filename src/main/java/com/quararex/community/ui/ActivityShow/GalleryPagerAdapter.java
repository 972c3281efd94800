/*
 * Pages through a caller-supplied list of views, one view per page. setViews can swap in a new
 * list.
 */
package com.quararex.community.ui.ActivityShow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 图片浏览页：每页一个图片视图
 */
class GalleryPagerAdapter extends PagerAdapter {
	/**
	 * May be null, which counts as zero pages.
	 */
	private ArrayList<View> views;

	GalleryPagerAdapter(CustomGalleryActivity activity, ArrayList<View> views) {
		this.views = views;
	}

	void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can still be attached to an old parent when pages are rebuilt. addView would
		// throw for a view that already has a parent, so the view is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 删除图片后全部页面重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
