/*
 * Adds no behavior to the library's RoundImageView; the three constructors pass straight through,
 * so layouts can use it under this package's name.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，即 com.quararex.tools.view.RoundImageView
 */
public class RoundImageView extends com.quararex.tools.view.RoundImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
