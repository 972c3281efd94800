/*
 * Pager adapter over a prebuilt list of channel fragments, where each page position maps straight
 * to a list index.
 */
package com.solvanor.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 资讯频道页的适配器,每个频道一个Fragment
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * FragmentPagerAdapter names its saved fragments by this id. Using the fragment's hashCode
	 * instead of the position means a different fragment placed at the same index is not mistaken
	 * for the old one.
	 */
	@Override
	public long getItemId(int position) {
		// 频道变化后重新建Fragment
		return fragments.get(position).hashCode();
	}
}
