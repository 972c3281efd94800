/*
 * Shows imageViews in a ViewPager with a row of dots over its bottom. setData and onCreateView
 * both lead to showData, which rebuilds the dots, sets a new adapter, picks the start page and
 * restarts the timer; whichever of the two runs later does the work. With cycling on and more than
 * two views, positions 0 and size-1 are copies, and onPageSelected moves off them without
 * animation. Auto-play reposts itself every time milliseconds while isWheel holds.
 */
package com.solvanor.android.view.banner;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可循环、可自动轮播的图片轮播 Fragment。
 * 循环时传入的图片列表首尾各多一张（首张为最后一张图，末张为第一张图），翻到这两张时跳到对应的真实页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<View> indicators = new ArrayList<View>();
	private boolean isCycle = false;
	private boolean isWheel = false;
	/** 自动翻页间隔（毫秒） */
	private int time = 5000;
	private int currentPosition = 0;
	private CycleViewPagerHandler handler;

	/**
	 * Example with real pages A, B, C passed as [C, A, B, C, A]: from position 3 it moves to 4,
	 * then onPageSelected jumps to 1, so the show loops forward.
	 */
	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (viewPager != null && isWheel && imageViews.size() > 1) {
				viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
			}
			if (isWheel && handler != null) {
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		viewPager.setId(View.generateViewId());
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setPadding(10, 10, 10, 10);
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		viewPager.addOnPageChangeListener(this);
		if (imageViews.size() > 0) {
			showData();
		}
		return root;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Before onCreateView there is no handler, so only the flag is stored, and showData later
		// calls this again to start the timer. Removing first keeps at most one post pending.
		if (handler != null) {
			handler.removeCallbacks(wheelRunnable);
			if (isWheel) {
				handler.postDelayed(wheelRunnable, time);
			}
		}
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * 指示器居中显示
	 */
	public void setIndicatorCenter() {
		// Does nothing before onCreateView, since the indicator layout does not exist yet.
		if (indicatorLayout != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			indicatorLayout.setLayoutParams(lp);
		}
	}

	public void setData(List<ImageView> views) {
		imageViews = views == null ? new ArrayList<ImageView>() : views;
		if (viewPager != null) {
			showData();
		}
	}

	private void showData() {
		indicators.clear();
		indicatorLayout.removeAllViews();
		// 循环时首尾两张是补的，不算指示点
		int count = isCycle && imageViews.size() > 2 ? imageViews.size() - 2 : imageViews.size();
		// No dots are made for fewer than two pages: padded [C, A, B, C, A] gives three dots, and
		// a single image gives none.
		for (int i = 0; i < count && count > 1; i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
			lp.leftMargin = 6;
			lp.rightMargin = 6;
			indicatorLayout.addView(dot, lp);
			indicators.add(dot);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		// Starts on the first real page, which is 1 when padded; indicatorIndex subtracts the same
		// 1.
		currentPosition = isCycle && imageViews.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(indicatorIndex(currentPosition));
		setWheel(isWheel);
	}

	private int indicatorIndex(int position) {
		return isCycle && imageViews.size() > 2 ? position - 1 : position;
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.size(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
			indicators.get(i).setBackground(dot);
		}
	}

	@Override
	public void onPageSelected(int position) {
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (isCycle && imageViews.size() > 2) {
			// 翻到补的首尾页时换到对应的真实页
			if (position == 0) {
				// With size 5 (max 4), position 0 is the copy of real page 3, and position 4 is
				// the copy of page 1.
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			if (currentPosition != position) {
				viewPager.setCurrentItem(currentPosition, false);
				// Skips the dots; the jump reports the real position through onPageSelected again,
				// and that call updates them.
				return;
			}
		}
		setIndicator(indicatorIndex(currentPosition));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroyView() {
		// Stops auto-play so the runnable does not keep posting for a pager whose view is gone.
		if (handler != null) {
			handler.removeCallbacks(wheelRunnable);
		}
		super.onDestroyView();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The ImageView itself is the page key returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView v = imageViews.get(position);
			// The same ImageView objects are added again whenever an adapter is set, and a view
			// can have only one parent, so it is detached first.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
