/*
 * Supplies one ImageDetailFragment per image name to a view pager; a null list gives zero pages.
 * The state adapter creates each page's fragment on demand through getItem.
 */
package com.quararex.community.ui.ActivityShow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 大图浏览：每页一张网络图片
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private final List<String> names;

	ImagePagerAdapter(CustomPagersActivity activity, FragmentManager fm, List<String> names) {
		super(fm);
		this.names = names;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public Fragment getItem(int position) {
		return ImageDetailFragment.newInstance(names.get(position));
	}
}
