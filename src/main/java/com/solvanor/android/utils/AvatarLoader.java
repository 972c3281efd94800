/*
 * Keeps a context and a view so that load can later hand them to getUserImage, which sets the
 * current user's default image.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.solvanor.android.view.RoundImageView;

/**
 * 把当前用户的头像加载到控件上
 */
public class AvatarLoader {

	private Context context;
	private RoundImageView view;

	public AvatarLoader(Context context, RoundImageView view) {
		this.context = context;
		this.view = view;
	}

	public void load() {
		new getUserImage(context, view).getCurrentUserDefaultImage();
	}
}
