/*
 * An ImageView for liveness action guide images; setActionBack clears its drawable.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示活体动作示意图的控件
 */
public class AnimationImageView extends ImageView {

	public AnimationImageView(Context context) {
		super(context);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 动作提示结束后回到初始状态（不显示示意图） */
	public void setActionBack() {
		setImageDrawable(null);
	}
}
