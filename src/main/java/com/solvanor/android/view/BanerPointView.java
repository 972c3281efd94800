/*
 * Builds a row of count dot images, marks one as selected and reports which dot was tapped. Each
 * dot is tagged with its index, and the click listener passes that index to the
 * PointsView.Callback given to setCallback. setIndex restyles the dots, and the constructor
 * selects dot 0.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.quararex.tools.utils.DisplayUtil;

public class BanerPointView extends LinearLayout {

	private int count = 0;

	private int bg_point_default;
	private int bg_point_select;
	private PointsView.Callback callback;

	public void setCallback(PointsView.Callback calback) {
		this.callback = calback;
	}

	public BanerPointView(Context context, int count) {
		this(context, count, R.drawable.point_default_guidepage, R.drawable.point_selected_guidepage);
	}

	public BanerPointView(Context context, int count, int bg_point_default, int bg_point_select) {
		super(context);
		this.count = count;
		this.bg_point_default = bg_point_default;
		this.bg_point_select = bg_point_select;
		init(context);
	}

	private void init(Context context) {
		// WRAP_CONTENT is replaced below by 9 dp each way. The margins are raw pixels, and one
		// params object is shared by every dot.
		LayoutParams param1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.leftMargin = 14;
		param1.rightMargin = 14;
		param1.width = DisplayUtil.dip2px(context, 9);
		param1.height = DisplayUtil.dip2px(context, 9);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(param1);
			// The tag carries the dot's index back to the click listener.
			imageView.setTag(i);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.callback((int) v.getTag());
					}
				}
			});
			addView(imageView);
		}
		setIndex(0);
	}

	/**
	 * Resets each dot to the default background, then gives the dot at index the selected one. An
	 * index outside 0..count-1 leaves all dots at the default. Relies on the first count children
	 * being the dots.
	 */
	public void setIndex(int index) {
		for (int i = 0; i < count; i++) {
			View imageView = this.getChildAt(i);
			imageView.setBackgroundResource(bg_point_default);
			if (index == i) {
				imageView.setBackgroundResource(bg_point_select);
			}
		}
	}
	
	public interface Callback{
		void callback(int index);
	}
}
