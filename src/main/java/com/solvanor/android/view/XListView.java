/*
 * Detects pull gestures in onTouchEvent and passes every event on to ListView, so normal scrolling
 * still works. A press records its Y. A downward move at the top shows the hidden header once a
 * refresh time has been set. On release, a drag beyond PULL_DISTANCE_DP at the top fires
 * onRefresh, and an upward drag beyond it with the last row visible fires onLoadMore. The busy
 * flags block repeat callbacks until the owner calls stopRefresh or stopLoadMore.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的 ListView：在顶部下拉超过一定距离后松手即回调 onRefresh，
 * 在底部上拉后松手回调 onLoadMore；表头显示最近一次刷新的时间
 */
public class XListView extends ListView {

	/** 触发刷新/加载所需拖动的距离（dp） */
	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private TextView mHeaderView;
	private String mRefreshTime;
	/**
	 * -1 means no press has been seen in this gesture; the move and release branches ignore the
	 * gesture until ACTION_DOWN sets a real value.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(GONE);
		// Added as a non-selectable header, so getCount includes it; it stays GONE until a pull
		// shows it.
		addHeaderView(mHeaderView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	/**
	 * 设置表头中显示的刷新时间
	 */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
		mHeaderView.setText("最近更新：" + time);
	}

	/** 结束下拉刷新 */
	public void stopRefresh() {
		// Also hides the header, which a release leaves visible while a refresh is running.
		mRefreshing = false;
		mHeaderView.setVisibility(GONE);
	}

	/** 结束上拉加载 */
	public void stopLoadMore() {
		mLoading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY >= 0 && mEnablePullRefresh && !mRefreshing && ev.getY() - mDownY > 0 && getFirstVisiblePosition() == 0) {
					// 下拉时显示上次刷新的时间
					if (mRefreshTime != null) {
						mHeaderView.setVisibility(VISIBLE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDownY >= 0) {
					float dy = ev.getY() - mDownY;
					// Converts dp to pixels: 60 dp at density 3 is 180 px, so a 200 px downward
					// drag triggers a refresh.
					float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
					if (dy > distance && mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0) {
						mRefreshing = true;
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else if (-dy > distance && mEnablePullLoad && !mLoading && getLastVisiblePosition() >= getCount() - 1) {
						mLoading = true;
						if (mListener != null) {
							mListener.onLoadMore();
						}
					} else if (!mRefreshing) {
						mHeaderView.setVisibility(GONE);
					}
				}
				mDownY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和上拉加载的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
