/*
 * List view with a clickable text header and footer around the adapter rows. A header click calls
 * onRefresh and a footer click calls onLoadMore, each only when its flag is on and a listener is
 * set. Both views start hidden, and the setters switch visibility together with the flags.
 * stopRefresh and stopLoadMore only reset the label texts.
 */
package com.quararex.community.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.community.IdRes;

/**
 * 带刷新头和"加载更多"尾的列表；头部总占第 0 项，点击头部刷新、点击尾部加载下一页
 */
public class XListView extends ListView {

	/**
	 * 刷新与加载更多监听
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView headerView;
	private TextView footerView;
	private IXListViewListener listener;
	/**
	 * Refresh defaults to on, but its header stays hidden until setPullRefreshEnable is called;
	 * load-more defaults to off.
	 */
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setId(IdRes.sns_xlistview_header);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextColor(Color.GRAY);
		headerView.setPadding(0, padding, 0, padding);
		headerView.setText("刷新");
		headerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullRefreshEnable && listener != null) {
					listener.onRefresh();
				}
			}
		});
		footerView = new TextView(context);
		footerView.setId(IdRes.sns_xlistview_footer);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(Color.GRAY);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && listener != null) {
					listener.onLoadMore();
				}
			}
		});
		// Both are added as non-selectable rows without data, so positions passed to item click
		// listeners include the header even while it is hidden.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		// They are hidden after being added rather than left out, so enabling them later needs
		// only a visibility change, never a re-add.
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		headerView.setText("刷新");
	}

	public void stopLoadMore() {
		footerView.setText("查看更多");
	}
}
