// Stand-in for the cn.swu pull-to-refresh ListView (outside library, not served): a ListView with
// a header that the user pulls down to refresh (onRefresh) and a footer that asks for more (onLoadMore) when
// tapped or when the list is pushed up at its end.
package cn.swu.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullToRefreshListView extends ListView {
	/** A pull moves the header by the finger's distance divided by this. */
	private static final float PULL_RESISTANCE = 1.8f;

	private LinearLayout headerContent;
	private TextView headerStatus;
	private TextView headerTime;
	private int refreshHeight;
	private TextView footer;
	private boolean footerAdded;
	private XListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		refreshHeight = (int) (60 * density);
		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerStatus = new TextView(context);
		headerContent.addView(headerStatus);
		headerTime = new TextView(context);
		headerTime.setTextSize(12);
		headerTime.setVisibility(GONE);
		headerContent.addView(headerTime);
		header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		footer.setPadding(0, pad, 0, pad);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setStatus();
		showFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			hideHeader();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		showFooter();
	}

	/** Ends the load-more: the footer offers more again. */
	public void stopLoadMore() {
		loading = false;
		showFooter();
	}

	/** Shows now as the time of the last refresh in the header. */
	public void updateRefreshTime() {
		headerTime.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		headerTime.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
			setStatus();
		}
	}

	public void hideHeader() {
		refreshing = false;
		setHeaderHeight(0);
		setStatus();
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void setStatus() {
		if (refreshing) {
			headerStatus.setText("正在刷新...");
		} else if (headerHeight() > refreshHeight) {
			headerStatus.setText("松开刷新");
		} else {
			headerStatus.setText("下拉刷新");
		}
	}

	private void showFooter() {
		footer.setVisibility(pullLoadEnabled ? VISIBLE : GONE);
		footer.setText(loading ? "正在加载..." : "查看更多");
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		showFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				downY = lastY;
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1) {
					lastY = ev.getRawY();
					downY = lastY;
				}
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefreshEnabled && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
					setHeaderHeight((int) (headerHeight() + dy / PULL_RESISTANCE));
					setStatus();
					setSelection(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float moved = ev.getRawY() - downY;
				lastY = -1;
				if (pullRefreshEnabled && headerHeight() > 0) {
					if (!refreshing && headerHeight() > refreshHeight) {
						refreshing = true;
						if (listener != null) {
							listener.onRefresh();
						}
					}
					setHeaderHeight(refreshing ? refreshHeight : 0);
					setStatus();
				} else if (moved < 0 && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
