/*
 * A horizontal channel bar that shows or hides left and right shade images to hint at off-screen
 * channels. setParam supplies the content view, shades and screen width; after that each scroll
 * recomputes the shades from the scroll offset and content width.
 */
package com.solvanor.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 资讯频道栏:可横向滚动,两侧的阴影提示还有未显示的频道
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	/** 频道布局 */
	private View ll_content;
	/** 添加频道按钮 */
	private View ll_more;
	/** 频道栏 */
	private View rl_column;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade_ShowOrHide();
		// Before setParam has supplied the views, shade updates are skipped.
		if (activity == null || ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		if (ll_content.getWidth() <= mScreenWitdh) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 传入父类布局中的资源文件
	 */
	public void setParam(Activity activity, int mScreenWitdh, View content, ImageView shadeLeft,
			ImageView shadeRight, View more, View column) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		ll_content = content;
		leftImage = shadeLeft;
		rightImage = shadeRight;
		ll_more = more;
		rl_column = column;
	}

	/**
	 * 判断左右阴影的显示隐藏
	 */
	public void shade_ShowOrHide() {
		if (ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		// Content 1200 wide with a 720-wide bar: scrollX 0 shows only the right shade, 480 reaches
		// the end and shows only the left, 200 shows both. Content no wider than the screen hides
		// both.
		if (!activity.isFinishing() && ll_content.getWidth() > mScreenWitdh) {
			if (getScrollX() == 0) {
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
			} else if (getScrollX() + getWidth() >= ll_content.getWidth()) {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.GONE);
			} else {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
			}
		} else {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
		}
	}
}
