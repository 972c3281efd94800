/*
 * Row of dot indicators, one ImageView per count, each with the default drawable except the one at
 * the selected index. Tapping a dot selects it and reports its index through Callback, but only
 * while a callback is set. setCount and refresh remove every dot and rebuild the row. The XML
 * constructors build no dots until one of them is called.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quararex.tools.R;
import com.quararex.tools.utils.DisplayUtil;

/**
 * 点点view
 */
public class PointsView extends LinearLayout {
	/**
	 * Number of dots; setIndex loops up to it, so it must match the child count.
	 */
	private int count = 0;
	private int bg_point_default;
	private int bg_point_select;

	public interface Callback {
		public void callback(int i);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public PointsView(Context context, int count, int bg_point_default, int bg_point_select)
	{
		super(context);
		this.count = count;
		this.bg_point_default= bg_point_default;
		this.bg_point_select= bg_point_select;
		init(context);
	}

	public PointsView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PointsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PointsView(Context context, int count) {
		//最初的默认样式是灰色点的新手引导图片的点点
		this(context, count, R.drawable.t_point_default_guidepage,R.drawable.t_point_selected_guidepage );
	}

	public void setCount(Context context, int n, int point_default, int point_select) {
		count = n;
		this.bg_point_default= point_default;
		this.bg_point_select= point_select;
		this.removeAllViews();
		init(context);
	}

	private void init(Context context) {
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margins are raw pixels, while the dot size is 9dp converted to pixels.
		params.leftMargin = 14;
		params.rightMargin = 14;
		params.width = DisplayUtil.dip2px(context, 9);
		params.height = DisplayUtil.dip2px(context, 9);
		
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(context);
			// One params object is shared by every dot.
			point.setLayoutParams(params);
			// The tag stores the dot's position, which the click handler reads back.
			point.setTag(i);
			point.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no callback set, a tap does nothing, not even selecting the dot.
					if (callback != null) {
						setIndex((Integer) v.getTag());
						callback.callback((Integer) v.getTag());
					}
				}
			});
			addView(point);
		}
		// Each rebuild starts with the first dot selected; with a count of 0 nothing is drawn.
		setIndex(0);
	}

	public void setIndex(int index) {
		// Example: count 3 and index 1 leave dots 0 and 2 default and select dot 1. An index
		// outside 0..count-1 leaves every dot default.
		for (int i = 0; i < count; i++) {
			final View point = this.getChildAt(i);
			point.setBackgroundResource(bg_point_default);
			if (index==i)
				point.setBackgroundResource(bg_point_select);
		}
	}
	
	
	@Override
	public void invalidate() {
		super.invalidate();
	}

	public void refresh(Context context, int n) {
		// Keeps the current drawables and changes only the number of dots.
		count = n;
		this.removeAllViews();
		init(context);
		invalidate();
	}

}
