/*
 * A ListView that lets the user drag the top of the list down to stretch a header and drag past
 * the last row to push up a footer, and on release starts a refresh or a load-more when the pull
 * went past a threshold. onTouchEvent turns raw finger movement into damped deltas, feeds them to
 * the header or footer, and on release decides what to trigger before starting a spring-back
 * animation. One Scroller drives both springs, and computeScroll uses scrollTarget to apply each
 * frame to the header or the footer. The view registers itself as its own scroll listener so it
 * can track the item count, and it passes scroll events on to the client's listener.
 */
package com.midatro.llwimclient.android.pullview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;

/**
 * 下拉刷新、上拉加载的列表控件
 */
public class ChatPullDownListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = ChatPullDownListView.class.getSimpleName();

	/**
	 * -1 means no previous touch position is recorded. It is reset on every release, so the next
	 * event starts a fresh delta.
	 */
	private float lastY = -1; 

	/**
	 * Shared by the header and footer spring-backs. Starting one animation replaces the other, and
	 * scrollTarget says which view computeScroll should update.
	 */
	private Scroller scroller; 

	/**
	 * The client's listener is kept here because this view holds the superclass listener slot
	 * itself.
	 */
	private OnScrollListener scrollListener; 

	private RefreshListener refreshListener; 

	private boolean pullRefreshEnabled = true; 

	private boolean pullLoadEnabled; 

	/**
	 * Set on a release past refreshHeight and cleared only by stopRefresh. While it is set,
	 * dragging does not change the header state.
	 */
	private boolean refreshing = false;

	private boolean loadingMore;

	private HeaderView header; 

	private FooterView footer; 

	RelativeLayout headerContent;

	private TextView headerTime;

	/**
	 * Header visible height that a release must exceed to start a refresh. While refreshing, the
	 * header springs back to this height rather than to 0.
	 */
	int refreshHeight; 

	/**
	 * Updated in onScroll and compared with getLastVisiblePosition to detect that the last row is
	 * showing.
	 */
	private int totalItemCount; // list的total count.

	/**
	 * Makes sure the footer is added only once, however many times setAdapter is called.
	 */
	private boolean footerAdded = false; 

	private int scrollTarget; // 0: 回弹头部, 1: 回弹底部

	private String placeholder = "";

	public ChatPullDownListView(Context context) {
		super(context);
		init(context);
	}

	public ChatPullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("Recycle")
	public ChatPullDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * init
	 */
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// 监听当前的listview的滚动的位置
		super.setOnScrollListener(this);

		header = new HeaderView(context);
		headerContent = (RelativeLayout) header.findViewById(IdRes.xlistview_header_content);
		headerTime = (TextView) header.findViewById(IdRes.xlistview_header_time);
		// The header is added here, before any adapter is set, so it is always row 0.
		addHeaderView(header);

		// init footer view
		footer = new FooterView(context);
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	/**
	 * Adapter of List
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter so the list wraps the adapter with both
		// header and footer.
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以下拉,默认可以刷新
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE hides the header's content but keeps its layout space.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *  是否可以上拉,默认不可以上拉
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling clears any earlier loading state, so the footer starts again in state 0.
			loadingMore = false;
			footer.show();
			footer.setState(0);
			footer.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	/**
	 * stop refresh, reset header
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls are harmless.
		if (refreshing == true) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * set refresh time text
	 * @param time
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void notifyScroll() {
		if (scrollListener instanceof PullScrollListener) {
			((PullScrollListener) scrollListener).onPullScrolling(this);
		}
	}

	/**
	 * 通过人为感应设置头部的收纳
	 * @param delta
	 */
	private void updateHeaderHeight(float delta) {
		// Negative deltas shrink the header. For example, height 100 with delta -30 becomes 70.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisiableHeight() > refreshHeight) {
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
		// Keeps the list pinned at row 0 so the growing header stays on screen.
		setSelection(0); 
	}

	/**
	 * reset header view's height.
	 * 重置头部view 的高度|就头部的现实与隐藏
	 */
	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		if (height == 0) return; // not visible.
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= refreshHeight) { return; }
		int finalHeight = 0; 
		// Example with refreshHeight 60: while refreshing, height 90 springs to 60 (delta -30).
		// When not refreshing, any height springs to 0.
		if (refreshing && height > refreshHeight) {
			finalHeight = refreshHeight;
		}
		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			// 50 matches the release check in onTouchEvent, so state 1 shows exactly when letting
			// go would load more.
			if (height > 50) { // 底部View现在弹出得高度。
				footer.setState(1);
			} else {
				footer.setState(0);
			}
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		// Only a footer that is actually raised gets animated back to 0.
		if (bottomMargin > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	final void startLoadMore() {
		loadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be ACTION_DOWN, so a baseline is taken here to avoid a huge
		// first delta.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down.
				final float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
					// the first item is showing, header has shown or pull down.
					updateHeaderHeight(deltaY / 1.8f);
					notifyScroll();
				} else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
					// last item, already pulled up or want to pull up.
					updateFooterHeight(-deltaY / 1.8f);
				}
				break;
			// Covers ACTION_UP, ACTION_CANCEL and any other action value, including multi-touch
			// ones.
			default:
				lastY = -1; // reset
				if (getFirstVisiblePosition() == 0 && header.getVisiableHeight() > 0) {
					// invoke refresh
					if (pullRefreshEnabled && header.getVisiableHeight() > refreshHeight) {
						refreshing = true;
						header.setState(2);
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
					// Called after refreshing is set, so a triggered refresh settles at
					// refreshHeight and an untriggered pull collapses to 0.
					resetHeaderHeight();
				} else if (getLastVisiblePosition() == totalItemCount - 1) {
					// invoke load more.
					if (pullLoadEnabled && footer.getBottomMargin() > 50) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}

		// Always delegates, so normal list scrolling still happens alongside the pull handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while an animation runs. postInvalidate schedules another frame, so this
		// repeats until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Stores the listener instead of passing it to super, so this view stays the real listener
		// and can record totalItemCount.
		this.scrollListener = scrollListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(arg0, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(arg0, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(RefreshListener l) {
		refreshListener = l;
	}

}
