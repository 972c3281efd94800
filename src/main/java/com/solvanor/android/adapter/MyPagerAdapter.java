/*
 * Banner pager adapter that reuses one small list of ImageViews across a very long page range.
 * instantiateItem moves the chosen view into the container, and destroyItem removes it only if it
 * is still attached there. getItemPosition forces every page to be rebuilt after setdata.
 */
package com.solvanor.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页广告轮播的适配器：页数很大，第 position 页显示第 position % size 张图，可一直向后翻
 */
public class MyPagerAdapter extends PagerAdapter {

	private List<ImageView> mList;

	public MyPagerAdapter(List<ImageView> list) {
		this.mList = list;
	}

	/**
	 * 更换轮播图片
	 */
	public void setdata(List<ImageView> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 一张图时不轮播
		if (mList == null || mList.size() == 0) {
			return 0;
		}
		// With 3 images the count is Integer.MAX_VALUE, so page 7 shows image 7 % 3 = 1 and page 8
		// shows image 2.
		return mList.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = mList.get(position % mList.size());
		// 同一张图可能还挂在别的页上，先取下来
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图被复用，只在仍挂在本容器上时移除
		View view = (View) object;
		if (view.getParent() == container) {
			container.removeView(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every current page as gone after
		// notifyDataSetChanged, so setdata really replaces the images on screen.
		return POSITION_NONE;
	}
}
