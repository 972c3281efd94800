/*
 * Wraps an ImageView so taps report where they landed: a touch listener remembers the latest touch
 * position, and the click that follows divides it by the view size. Long presses pass straight
 * through to the view.
 */
package com.midatro.llwimclient.android.ui.chat.showpic;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 大图的点击和长按: 点一下通知 OnPhotoTapListener(带点在图中的相对位置), 长按交给长按监听
 */
public class PhotoViewAttacher {
	private final ImageView imageView;
	private OnPhotoTapListener photoTapListener;
	private float lastX;
	private float lastY;

	/** 点了图片, x 和 y 为点在图中的位置(0 到 1) */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	@SuppressLint("ClickableViewAccessibility")
	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event to the view, so its click and long-click
				// handling still run.
				lastX = event.getX();
				lastY = event.getY();
				return false;
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoTapListener != null) {
					// Sizes are floored at 1 to avoid dividing by zero before layout; the result
					// is relative to the view, so a tap at 270,480 on a 540x960 view gives 0.5,
					// 0.5.
					float w = Math.max(v.getWidth(), 1);
					float h = Math.max(v.getHeight(), 1);
					photoTapListener.onPhotoTap(v, lastX / w, lastY / h);
				}
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		imageView.setOnLongClickListener(listener);
	}

	/** 换了图片后重新适应大小 */
	public void update() {
		imageView.requestLayout();
		imageView.invalidate();
	}
}
