/*
 * ScrollView with pull-to-refresh. When the content is scrolled to the top and the finger moves
 * down, onInterceptTouchEvent takes the gesture, and onTouchEvent shifts the first child down by
 * half the finger distance while updating the hint views. Releasing past refreshDistance calls
 * startRefresh, which holds the content at that distance, shows the spinning loading image and
 * calls the listener. stopRefresh must be called to return the content and re-enable pulling. The
 * hint views are optional and each is null-checked.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quararex.tools.utils.DateUtils;

/**
 * 下拉刷新的ScrollView：滚到顶部后继续下拉，内容随手指下移（阻力一半），超过刷新距离松手即回调
 * onRefreshListener.refresh()，直到stopRefresh()。提示用setView给的箭头、加载图、描述和时间
 */
public class PullScrollView extends ScrollView {

	/**
	 * Content moves half as far as the finger.
	 */
	private static final float RESISTANCE = 0.5f;

	private ImageView arrowImg;
	private ImageView loadingImg;
	private TextView descText;
	private TextView timeText;
	private onRefreshListener listener;

	/**
	 * -1 means no start point has been recorded for the current gesture.
	 */
	private float startY = -1;
	private float pullDistance = 0;
	private boolean refreshing = false;
	private int refreshDistance;

	public interface onRefreshListener {
		void refresh();
	}

	public PullScrollView(Context context) {
		this(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp converted to pixels, for example 120px at density 2.
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(onRefreshListener listener) {
		this.listener = listener;
	}

	/** 下拉提示的箭头、加载图、描述文字、上次刷新时间 */
	public void setView(ImageView arrowImg, ImageView loadingImg, TextView descText, TextView timeText) {
		this.arrowImg = arrowImg;
		this.loadingImg = loadingImg;
		this.descText = descText;
		this.timeText = timeText;
		showNormal("下拉刷新");
	}

	/** 刷新结束，内容回到原位并记下刷新时间 */
	public void stopRefresh() {
		refreshing = false;
		// Content goes back to its resting position before the hint text is reset.
		setContentOffset(0);
		if (timeText != null) {
			timeText.setText("上次刷新：" + DateUtils.getNowTime());
		}
		showNormal("下拉刷新");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0 && ev.getY() - startY > 8 && !refreshing) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers a gesture whose DOWN event was not seen here, so dy starts from the first
			// MOVE.
			if (startY < 0) {
				startY = ev.getY();
			}
			float dy = ev.getY() - startY;
			if (!refreshing && getScrollY() == 0 && dy > 0) {
				// A 150px finger move gives pullDistance 75; with refreshDistance 120 the text
				// stays at "下拉刷新".
				pullDistance = dy * RESISTANCE;
				setContentOffset(pullDistance);
				showNormal(pullDistance > refreshDistance ? "松开刷新" : "下拉刷新");
				return true;
			} else if (!refreshing && pullDistance > 0) {
				pullDistance = 0;
				setContentOffset(0);
				showNormal("下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (pullDistance > 0) {
				// The decision is taken before pullDistance is reset, and a pull that is too short
				// just springs back.
				boolean refresh = pullDistance > refreshDistance && !refreshing;
				pullDistance = 0;
				if (refresh) {
					startRefresh();
				} else {
					setContentOffset(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		// Content stays shifted by refreshDistance until stopRefresh.
		setContentOffset(refreshDistance);
		if (arrowImg != null) {
			arrowImg.setVisibility(View.GONE);
		}
		if (loadingImg != null) {
			loadingImg.setVisibility(View.VISIBLE);
			// The loading image spins around its own center once per second, repeating until
			// showNormal clears the animation.
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1000);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			loadingImg.startAnimation(rotate);
		}
		if (descText != null) {
			descText.setText("正在刷新...");
		}
		if (listener != null) {
			listener.refresh();
		}
	}

	private void showNormal(String desc) {
		if (arrowImg != null) {
			arrowImg.setVisibility(View.VISIBLE);
		}
		if (loadingImg != null) {
			loadingImg.clearAnimation();
			loadingImg.setVisibility(View.GONE);
		}
		if (descText != null) {
			descText.setText(desc);
		}
	}

	/**
	 * Only the first child is moved, since a ScrollView holds a single child; nothing happens
	 * without one.
	 */
	private void setContentOffset(float offset) {
		if (getChildCount() > 0) {
			getChildAt(0).setTranslationY(offset);
		}
	}
}
