// Stand-in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer:xrecyclerview, not served): the pull-down
// header with an arrow, a spinner, a state text and the last refresh time; the callers drive its state.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lays out the pull-down header in code, using a text arrow and a plain ProgressBar where the
 * library's header uses its own arrow image and loading indicator. setState shows the arrow only
 * in the normal and release states, turned half round for release, and shows the spinner only
 * while refreshing. It records the refresh time only on STATE_DONE.
 */
public class ArrowRefreshHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_RELEASE_TO_REFRESH = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_DONE = 3;

	private LinearLayout container;
	private TextView arrow;
	private ProgressBar progress;
	private TextView status;
	private TextView time;
	private int state = -1;
	private long lastRefresh;

	public ArrowRefreshHeader(Context context) {
		super(context);
		init();
	}

	public ArrowRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		container = new LinearLayout(getContext());
		container.setGravity(Gravity.CENTER);
		arrow = new TextView(getContext());
		arrow.setText("↓");
		arrow.setTextSize(20);
		container.addView(arrow);
		progress = new ProgressBar(getContext());
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		container.addView(progress, new LayoutParams(size, size));
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(size / 2, 0, 0, 0);
		status = new TextView(getContext());
		texts.addView(status);
		time = new TextView(getContext());
		time.setTextSize(12);
		time.setVisibility(GONE);
		texts.addView(time);
		container.addView(texts);
		addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setState(STATE_NORMAL);
	}

	/** Sets the height, in pixels, of the header's content. */
	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	/** The stand-in has one plain spinner, so the indicator style has no effect. */
	public void setProgressStyle(int style) {
	}

	public void setRefreshTimeVisible(boolean show) {
		time.setVisibility(show ? VISIBLE : GONE);
		updateTime();
	}

	public void setState(int state) {
		if (state == this.state) {
			return;
		}
		arrow.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
		arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
		progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		switch (state) {
			case STATE_RELEASE_TO_REFRESH:
				status.setText("释放立即刷新");
				break;
			case STATE_REFRESHING:
				status.setText("正在刷新...");
				break;
			case STATE_DONE:
				status.setText("刷新完成");
				lastRefresh = System.currentTimeMillis();
				updateTime();
				break;
			default:
				status.setText("下拉刷新");
				break;
		}
		this.state = state;
	}

	private void updateTime() {
		time.setText(lastRefresh == 0 ? "上次更新时间：无"
				: "上次更新时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastRefresh)));
	}
}
