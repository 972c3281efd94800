/*
 * Pager adapter whose pages are a fixed list of views supplied by the caller. Each view is added
 * to the container when its page is created and removed when it is destroyed. The view itself is
 * the page key, so a page matches its object by identity.
 */
package com.solvanor.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *         以给定View集合为页面的Pager适配器
 */
public class CustomViewPagerAdapter extends PagerAdapter {
	//---------------------------------------------
	//私有属性
	//---------------------------------------------
	/**储存页面的View集合*/
	private List<View> myList;

	//---------------------------------------------
	//构造函数
	//---------------------------------------------
	public CustomViewPagerAdapter(List<View> m) {
		this.myList = m;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(myList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 puts the page first among the container's children; the returned view becomes
		// the key that isViewFromObject checks by identity.
		container.addView((myList.get(position)), 0);
		return myList.get(position);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
