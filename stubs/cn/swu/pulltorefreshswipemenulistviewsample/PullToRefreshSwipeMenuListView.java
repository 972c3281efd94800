// Stand-in for the cn.swu pull-to-refresh swipe-menu ListView (outside library, not served): the
// pull-to-refresh list whose rows, swiped to the left, reveal the menu that the creator built for them;
// tapping a menu item reports the row's adapter position, the menu and the item's index.
package cn.swu.pulltorefreshswipemenulistviewsample;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

import cn.swu.swipemenu.SwipeMenu;
import cn.swu.swipemenu.SwipeMenuCreator;
import cn.swu.swipemenu.SwipeMenuItem;
import cn.swu.pulltorefresh.PullToRefreshListView;

public class PullToRefreshSwipeMenuListView extends PullToRefreshListView {
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private int touchSlop;
	private SwipeRow touched;
	private SwipeRow openRow;
	private float downX;
	private float downY;
	private int startOffset;
	private boolean swiping;

	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
				touched = v instanceof SwipeRow ? (SwipeRow) v : null;
				if (openRow != null && openRow != touched) {
					openRow.setOffset(0);
					openRow = null;
				}
				startOffset = touched != null ? touched.getScrollX() : 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isHorizontalSwipe(ev)) {
					swiping = true;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return touched != null && touched.menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (!swiping && isHorizontalSwipe(ev)) {
					swiping = true;
				}
				if (swiping) {
					touched.setOffset((int) (startOffset - (ev.getX() - downX)));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					// This stub snaps the row fully open or fully shut as soon as the finger
					// lifts, choosing only by whether it has scrolled past half the menu width.
					// The library's list instead scrolls the row there smoothly and also opens it
					// on a quick fling.
					boolean open = touched.getScrollX() > touched.menuWidth() / 2;
					touched.setOffset(open ? touched.menuWidth() : 0);
					openRow = open ? touched : null;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** One list row: the caller's row view with its swipe menu laid out just past its right edge. */
	private class SwipeRow extends ViewGroup {
		View content;
		final LinearLayout menuView;
		final SwipeMenu menu;
		int position;

		SwipeRow(Context context, View content) {
			super(context);
			this.content = content;
			menu = new SwipeMenu();
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			menuView = new LinearLayout(context);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(context);
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setGravity(Gravity.CENTER);
				if (item.getBackground() != null) {
					button.setBackground(item.getBackground());
				}
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setOffset(0);
						openRow = null;
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
				menuView.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			addView(content);
			addView(menuView);
		}

		void setContent(View view) {
			if (view != content) {
				removeView(content);
				content = view;
				addView(view, 0);
			}
		}

		int menuWidth() {
			return menuView.getMeasuredWidth();
		}

		void setOffset(int x) {
			scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = r - l;
			int h = b - t;
			content.layout(0, 0, w, h);
			menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
		}
	}

	/** Wraps the caller's adapter so that each of its row views sits in a SwipeRow. */
	private class SwipeAdapter implements ListAdapter {
		private final ListAdapter inner;

		SwipeAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row;
			if (convertView instanceof SwipeRow) {
				row = (SwipeRow) convertView;
				row.setContent(inner.getView(position, row.content, parent));
				row.setOffset(0);
			} else {
				row = new SwipeRow(parent.getContext(), inner.getView(position, null, parent));
			}
			row.position = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
