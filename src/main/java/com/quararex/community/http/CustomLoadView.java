/*
 * Rotating loading indicator that also raises a modal waiting dialog. initView builds both once:
 * the image starts hidden, and a one-second linear rotation from 0 to 360 degrees is set to repeat
 * forever. show acts only while the view is GONE, so repeated calls neither restart the animation
 * nor reopen the dialog. hide and hideDialog run the same steps: they dismiss the dialog, let the
 * current turn finish, and hide the view.
 */
package com.quararex.community.http;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quararex.community.DrawableRes;
import com.quararex.community.StyleRes;

/**
 * 个性化加载视图
 * 
 * 
 */
public class CustomLoadView extends ImageView {
	private Dialog loadingDialog;
	private ObjectAnimator animator;

	public CustomLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CustomLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomLoadView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// 加载图片
		setImageResource(DrawableRes.sns_icon_load);
		// 默认视图隐藏
		setVisibility(View.GONE);
		// 创建动画，设置范围
		animator = ObjectAnimator.ofFloat(this, "rotation", new float[]{0.0f, 360.0f});
		// 设置动画时长
		animator.setDuration(1000L);
		// 设置无限循环
		animator.setRepeatCount(ValueAnimator.INFINITE);
		// 将属性变化制定为线性变化
		animator.setInterpolator(new LinearInterpolator());

		loadingDialog = new Dialog(context, StyleRes.sns_dialog_waiting);
		// 设置点击返回键不被取消
		loadingDialog.setCancelable(false);
		// 设置点击外部不被取消
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示视图
	 */
	public void show() {
		// 如果当前视图隐藏，就显示视图并开启动画
		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
			// hide drops the repeat count to zero, so it has to be set back to infinite before
			// every restart.
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();

			loadingDialog.show();
		}
	}

	/**
	 * 隐藏视图
	 */
	public void hide() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// 转完当前一圈后停止
		animator.setRepeatCount(0);

		setVisibility(GONE);
	}

	/**
	 * 隐藏对话框
	 */
	public void hideDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		animator.setRepeatCount(0);

		setVisibility(GONE);
	}

}
