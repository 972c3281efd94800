/*
 * Builds two view animations with fixed timing. The rotation is started at once and returned so
 * the caller can cancel it later. The slide is only configured, and the caller must start it on a
 * view.
 */
package com.quararex.tools.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画工具类
 */
public class AnimatorUtils {

	/** 让view不停地匀速旋转，一圈1秒；返回动画，以便停止 */
	public static ObjectAnimator showRotationAnimation(View view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
		animator.setDuration(1000);
		// With an infinite repeat and a linear interpolator the speed stays constant across the
		// 360 to 0 seam, so each turn joins the next without easing.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		return animator;
	}

	/** 添加社保用户入口：从上方滑入 */
	public static Animation showAddSocUserAnimation() {
		// Y runs from -1 to 0 of the view's own height, so the view starts one full height above
		// its place and slides down into it; X stays fixed.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		return animation;
	}
}
