/*
 * Shows a list of BannerTops as a vertical ticker: every five seconds one of two stacked rows
 * slides up out of view while the other slides in with the next item. A Runnable posted on a
 * Handler does each step: it advances position, fills both rows and animates translationY by the
 * measured row height. startScroll and stopScroll add and remove that Runnable, and attaching to
 * or detaching from the window calls them. A click on either row reports position to the ClickItem
 * callback.
 */
package com.solvanor.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.BannerTops;

import java.util.List;

/**
 * 轮播消息，点击消息时回调当前位置
 */
public class ScrollBanner extends LinearLayout {

    private int startY1;

    private int endY1;

    private int startY2;

    private int endY2;

    /**
     * Flips on each step; when true row 2 slides in, when false row 1 does, so the rows take
     * turns.
     */
    private boolean isShow = false;

    private RelativeLayout mBannerTV1;

    private RelativeLayout mBannerTV2;

    private ImageView type1;
    private ImageView type2;

    private TextView content1;
    private TextView content2;

    /**
     * Index of the item that has just slid in; both click listeners report it.
     */
    private int position = 0;

    private int offsetY = 100;

    private ClickItem clickItem;

    private List<BannerTops> list;

    private Handler handler;

    private Runnable runnable;


    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);
        mBannerTV1 = (RelativeLayout) view.findViewById(R.id.rl_banner1);
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mBannerTV1.measure(w, h);
        int height1 = mBannerTV1.getMeasuredHeight();
        // Measured with UNSPECIFIED specs before any layout, so each slide moves a row by exactly
        // row 1's natural height.
        offsetY = height1;
        mBannerTV2 = (RelativeLayout) view.findViewById(R.id.rl_banner2);
        type1 = (ImageView) findViewById(R.id.message_type1);
        type2 = (ImageView) findViewById(R.id.message_type2);
        content1 = (TextView) findViewById(R.id.message_name1);
        content2 = (TextView) findViewById(R.id.message_name2);
        // Handler() binds to the looper of the thread that builds the view, so every step runs on
        // that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                int position2;
                isShow = !isShow;
                // Trace with three items: step one gives position2 0 and position 1, and row 2
                // brings in item 1; step two gives 1 and 2, and row 1 brings in item 2; step three
                // wraps to position 0 with position2 2, and row 2 brings in item 0. position2 is
                // always the leaving item and position the arriving one; with one item both are 0.
                if (position == list.size() - 1) {
                    position = 0;
                    position2 = list.size() - 1;
                } else {
                    position2 = position++;
                }
                // The arriving row gets position and the leaving row keeps position2, so the
                // outgoing text does not change before it moves.
                if (isShow) {
                    type1.setImageResource(paseType(list.get(position2).getNewsType()));
                    content1.setText(list.get(position2).getTitle());
                    type2.setImageResource(paseType(list.get(position).getNewsType()));
                    content2.setText(list.get(position).getTitle());
                } else {
                    type1.setImageResource(paseType(list.get(position).getNewsType()));
                    content1.setText(list.get(position).getTitle());
                    type2.setImageResource(paseType(list.get(position2).getNewsType()));
                    content2.setText(list.get(position2).getTitle());
                }
                // Row 1 goes from 0 to -offsetY when leaving and from offsetY to 0 when arriving;
                // row 2 mirrors it, both over 300 ms.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(300).start();
                //点击
                mBannerTV1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickItem != null) {
                            clickItem.clickItem(position);
                        }
                    }
                });
                mBannerTV2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickItem != null) {
                            clickItem.clickItem(position);
                        }
                    }
                });
                // The runnable reschedules itself every 5 s, so it only stops through stopScroll
                // or when the view leaves its window.
                handler.postDelayed(runnable, 5000);
            }

        };
    }

    public List<BannerTops> getList() {
        return list;
    }

    public void setList(List<BannerTops> list) {
        this.list = list;
    }

    /**
     * 开始轮播
     */
    public void startScroll() {
        // Removing first keeps repeated calls from running two overlapping cycles; the runnable
        // reads list.size and list.get, so a list with items must be set before this.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    /**
     * 停止轮播
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Leaving the window stops the cycle, so a list already given starts it again here.
        if (list != null && !list.isEmpty()) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    /**
     * Maps a news type code to its icon; null or an unknown code falls back to tops_zx because
     * equals is called on the literal.
     */
    private int paseType(String type) {
        int id = R.drawable.tops_zx;
        if ("zx".equals(type)) {
            id = R.drawable.tops_zx;
            return id;
        }
        if ("rm".equals(type)) {
            id = R.drawable.tops_rm;
            return id;

        }
        if ("gg".equals(type)) {
            id = R.drawable.tops_gg;
            return id;
        }
        if ("hd".equals(type)) {
            id = R.drawable.tops_hd;
        }
        return id;
    }


    public interface ClickItem {
        public void clickItem(int position);
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }
}
