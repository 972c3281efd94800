/*
 * ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class and logs them. In either case it reports no
 * interception, so the event continues to the pages.
 */
package com.quararex.community.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager，拦截触摸事件时吞掉 IllegalArgumentException 和 ArrayIndexOutOfBoundsException
 */
public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context) {
		super(context);
	}
	
	public HackyViewPager(Context context,AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Starts false so that a caught exception leaves the touch uninterpreted by the pager.
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		return result;
	}

}
