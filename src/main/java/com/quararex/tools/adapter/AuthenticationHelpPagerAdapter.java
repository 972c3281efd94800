package com.quararex.tools.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导图分页适配器，页数很大以便左右循环滑动，第position页显示views[position % size]
 */
public class AuthenticationHelpPagerAdapter extends PagerAdapter {

	private List<View> views;
	/** 每个View最近一次显示在哪一页 */
	private Map<View, Integer> shownAt = new HashMap<View, Integer>();

	public AuthenticationHelpPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null || views.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position % views.size());
		// 页数少时同一个View可能还挂在另一页上，先取下
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		shownAt.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// 已被别的页重新使用的View不移除
		Integer latest = shownAt.get(view);
		if (latest != null && latest == position) {
			container.removeView(view);
			shownAt.remove(view);
		}
	}
}
