// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView that shows added
// header views above the adapter's items and a load-more footer below them, and asks its LoadingListener for
// more when scrolling stops near the end. Its own pull-to-refresh gesture is not provided: every caller turns
// it off and refreshes through PullScrollRecycleView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the caller's adapter in WrapAdapter, so added header views come first and the load-more
 * footer comes last. It passes the inner adapter's change events on, shifted by the header count.
 * When scrolling stops near the end, it sets the footer to loading and calls onLoadMore once,
 * until loadMoreComplete or setNoMore clears isLoadingData.
 */
public class XRecyclerView extends RecyclerView {
	private static final int TYPE_FOOTER = 10001;
	private static final int TYPE_HEADER_BASE = 10002;

	private final List<View> headerViews = new ArrayList<>();
	/**
	 * The library puts its refresh header in the first row while pull refresh is enabled. Here the
	 * header is built but never added to the list, so positions count from the added header views.
	 */
	private ArrowRefreshHeader refreshHeader;
	private LoadingMoreFooter footView;
	private WrapAdapter wrapAdapter;
	private LoadingListener loadingListener;
	/**
	 * Nothing here changes this flag, unlike the library, which has setLoadingMoreEnabled, so the
	 * footer row is always counted and shown.
	 */
	private boolean loadingMoreEnabled = true;
	private boolean isLoadingData;
	private boolean isNoMore;
	private int limitNumberToCallLoadMore = 1;

	private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			wrapAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			wrapAdapter.notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			wrapAdapter.notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			wrapAdapter.notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
		}
	};

	public XRecyclerView(Context context) {
		super(context);
		init();
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		refreshHeader = new ArrowRefreshHeader(getContext());
		footView = new LoadingMoreFooter(getContext());
	}

	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

	public void setLoadingListener(LoadingListener listener) {
		loadingListener = listener;
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		if (wrapAdapter != null) {
			wrapAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (wrapAdapter != null) {
			wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
		}
		wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
		super.setAdapter(wrapAdapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
	}

	/** Callers refresh through PullScrollRecycleView; this list has no pull gesture of its own. */
	public void setPullRefreshEnabled(boolean enabled) {
	}

	public void setRefreshProgressStyle(int style) {
		refreshHeader.setProgressStyle(style);
	}

	public void setLoadingMoreProgressStyle(int style) {
		footView.setProgressStyle(style);
	}

	public ArrowRefreshHeader getDefaultRefreshHeaderView() {
		return refreshHeader;
	}

	public LoadingMoreFooter getDefaultFootView() {
		return footView;
	}

	/** onLoadMore is asked for when scrolling stops within this many items of the end. */
	public void setLimitNumberToCallLoadMore(int limit) {
		limitNumberToCallLoadMore = limit;
	}

	public void loadMoreComplete() {
		isLoadingData = false;
		footView.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
	}

	public void setNoMore(boolean noMore) {
		isLoadingData = false;
		isNoMore = noMore;
		footView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
	}

	/** True when the list shows its first row at the top, i.e. it cannot scroll further up. */
	public boolean isOnTop() {
		return !canScrollVertically(-1);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || isNoMore
				|| !loadingMoreEnabled || wrapAdapter == null) {
			return;
		}
		LayoutManager lm = getLayoutManager();
		// Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can trigger loading
		// more here. The library also handles StaggeredGridLayoutManager, which here never calls
		// onLoadMore.
		if (!(lm instanceof LinearLayoutManager)) {
			return;
		}
		int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		int count = wrapAdapter.getItemCount();
		if (lm.getChildCount() > 0 && last >= count - 1 - limitNumberToCallLoadMore && count > lm.getChildCount()) {
			isLoadingData = true;
			footView.setState(LoadingMoreFooter.STATE_LOADING);
			loadingListener.onLoadMore();
		}
	}

	private static class SimpleViewHolder extends ViewHolder {
		SimpleViewHolder(View itemView) {
			super(itemView);
		}
	}

	/** Puts the header views before and the footer after the caller's adapter. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private class WrapAdapter extends Adapter<ViewHolder> {
		final Adapter inner;

		WrapAdapter(Adapter inner) {
			this.inner = inner;
		}

		private boolean isHeader(int position) {
			return position < headerViews.size();
		}

		private boolean isFooter(int position) {
			return loadingMoreEnabled && position == getItemCount() - 1;
		}

		@Override
		public int getItemCount() {
			return headerViews.size() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			if (isHeader(position)) {
				return TYPE_HEADER_BASE + position;
			}
			if (isFooter(position)) {
				return TYPE_FOOTER;
			}
			return inner.getItemViewType(position - headerViews.size());
		}

		@Override
		public long getItemId(int position) {
			if (isHeader(position) || isFooter(position)) {
				return NO_ID;
			}
			return inner.getItemId(position - headerViews.size());
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_FOOTER) {
				return new SimpleViewHolder(footView);
			}
			if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
				return new SimpleViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
			}
			return inner.onCreateViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if (!(holder instanceof SimpleViewHolder)) {
				inner.onBindViewHolder(holder, position - headerViews.size());
			}
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
			if (!(holder instanceof SimpleViewHolder)) {
				inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
			}
		}

		@Override
		public void onViewRecycled(ViewHolder holder) {
			if (!(holder instanceof SimpleViewHolder)) {
				inner.onViewRecycled(holder);
			}
		}

		@Override
		public void onViewAttachedToWindow(ViewHolder holder) {
			if (!(holder instanceof SimpleViewHolder)) {
				inner.onViewAttachedToWindow(holder);
			}
		}

		@Override
		public void onViewDetachedFromWindow(ViewHolder holder) {
			if (!(holder instanceof SimpleViewHolder)) {
				inner.onViewDetachedFromWindow(holder);
			}
		}
	}
}
