// Stand-in for the obfuscated NineOldAndroids ObjectAnimator (com.c.a.k, not served): hands on to the real
// com.nineoldandroids.animation.ObjectAnimator. k.a(target, property, values) = ofFloat; a(long) duration,
// a(int) repeat count, a(Interpolator) interpolator, a() start.
package com.c.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class k {
	private final ObjectAnimator animator;

	private k(ObjectAnimator animator) {
		this.animator = animator;
	}

	public static k a(Object target, String propertyName, float... values) {
		return new k(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	public k a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public void a(int repeatCount) {
		animator.setRepeatCount(repeatCount);
	}

	public void a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	public void a() {
		animator.start();
	}
}
