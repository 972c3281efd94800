/*
 * ListView with a pull-down header and a clickable load-more footer. onTouchEvent grows the header
 * as the user drags down from the top of the list; on release, if the header is taller than
 * REFRESH_HEIGHT, it calls onRefresh and pins the header at that height. The footer is in the list
 * only while load-more is enabled, and a click on it starts a load. refreshing and loading block
 * repeat triggers until stopRefresh or stopLoadMore clears them, and refreshing also blocks
 * loading.
 */
package com.quararex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.health.R;

/**
 * 下拉刷新、点击底部加载更多的列表。头部占第 0 行，所以数据从第 1 行开始。
 */
public class XListView extends ListView {

    /** 下拉超过这个高度（px）松手即刷新 */
    private static final int REFRESH_HEIGHT = 60;

    private View headerView;
    private TextView headerText;
    private View footerView;
    private TextView footerText;
    private IXListViewListener listener;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * Raw y of the drag origin, or -1 when no drag is active; it stays fixed for the whole drag,
     * so each move measures from the start.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.health_xlistview_header, this, false);
        headerText = (TextView) headerView.findViewById(R.id.health_xlistview_header_text);
        // The header starts at zero height, so it stays invisible until pulled; inflating against
        // this list supplies the layout params that setHeaderHeight edits.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        // The footer is only inflated here; it joins the list when setPullLoadEnable(true) is
        // called.
        footerView = inflater.inflate(R.layout.health_xlistview_footer, this, false);
        footerText = (TextView) footerView.findViewById(R.id.health_xlistview_footer_text);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setPullLoadEnable(boolean enable) {
        // The early return keeps the footer from being added twice or removed when it is absent.
        if (enable == pullLoadEnable) {
            return;
        }
        pullLoadEnable = enable;
        if (enable) {
            addFooterView(footerView, null, false);
        } else {
            removeFooterView(footerView);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        // Collapsing to zero hides the header that was pinned at REFRESH_HEIGHT during the
        // refresh.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    private void startLoadMore() {
        // Ignored while a load or refresh is running; stopLoadMore must be called before the next
        // load can start.
        if (loading || refreshing) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Negative heights are raised to 0; at 0 the header stays in the list but takes no space.
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so the delta is not affected by the
                // list's own movement.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN never reached this view, the first move sets the origin.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                if (!refreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
                    // The pull is damped by 1.8: a 180 px drag gives a 100 px header, past the 60
                    // px threshold, so the label asks the user to release.
                    setHeaderHeight((int) (deltaY / 1.8f));
                    headerText.setText(deltaY / 1.8f > REFRESH_HEIGHT ? "松开刷新数据" : "下拉刷新");
                }
                break;
            // Every other action, up and cancel among them, ends the drag: a header taller than
            // REFRESH_HEIGHT starts a refresh, and a shorter one snaps back to zero.
            default:
                if (!refreshing && headerView.getLayoutParams().height > REFRESH_HEIGHT) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    setHeaderHeight(REFRESH_HEIGHT);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                lastY = -1;
                break;
        }
        // The superclass still handles every event, so normal scrolling continues during and after
        // a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called once per completed pull; no further refresh starts until stopRefresh.
         */
        void onRefresh();

        /**
         * Called on a footer click while idle; the footer keeps its loading text until
         * stopLoadMore.
         */
        void onLoadMore();
    }
}
