// Stand-in for XRecyclerView's LoadingMoreFooter (com.jcodecraeer:xrecyclerview, not served): the row at the
// end of the list that shows a spinner and hint while more is loading, or the no-more hint.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
	public static final int STATE_LOADING = 0;
	public static final int STATE_COMPLETE = 1;
	public static final int STATE_NOMORE = 2;

	private final ProgressBar progress;
	private final TextView text;
	private String loadingHint = "正在加载...";
	private String noMoreHint = "没有更多了";

	public LoadingMoreFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		progress = new ProgressBar(context);
		addView(progress, new LayoutParams(pad * 2, pad * 2));
		text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		addView(text);
		setState(STATE_COMPLETE);
	}

	/** The stand-in has one plain spinner, so the indicator style has no effect. */
	public void setProgressStyle(int style) {
	}

	public void setLoadingHint(String hint) {
		loadingHint = hint;
	}

	public void setNoMoreHint(String hint) {
		noMoreHint = hint;
	}

	public void setState(int state) {
		switch (state) {
			case STATE_LOADING:
				progress.setVisibility(VISIBLE);
				text.setText(loadingHint);
				setVisibility(VISIBLE);
				break;
			case STATE_NOMORE:
				progress.setVisibility(GONE);
				text.setText(noMoreHint);
				setVisibility(VISIBLE);
				break;
			default:
				setVisibility(GONE);
				break;
		}
	}
}
