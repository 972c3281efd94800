/*
 * Shows a horizontal row of dot images, one per page, with one dot drawn as selected. The
 * constructors build all dots at once and select dot 0. setIndex repaints the row, and tapping a
 * dot reports its position through the callback.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.quararex.tools.utils.DisplayUtil;

/***********************
 * 首页的圆点
 *
 */
public class HomeFragmentPointView extends LinearLayout {
    /**
     * The field uses PointsView.Callback, not the Callback nested in this class, so setCallback
     * expects PointsView's interface.
     */
    private PointsView.Callback callback;

    public void setCallback(PointsView.Callback callback) {
        this.callback = callback;
    }

    private int count = 0;
    private int bg_point_default;
    private int bg_point_select;

    public HomeFragmentPointView(Context context, int count, int bg_point_default, int bg_point_select) {
        super(context);
        this.count = count;
        this.bg_point_default = bg_point_default;
        this.bg_point_select = bg_point_select;
        init(context);
    }

    public HomeFragmentPointView(Context context, int count) {
        // Uses the home-screen dot drawables for the default and selected states.
        this(context, count, R.drawable.homefragmentpoint_default, R.drawable.homefragmentpoint_select);
    }

    private void init(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        params.rightMargin = 20;
        // Each dot is 8dp square. The 20 left and right margins are raw pixels, not dp.
        params.width = DisplayUtil.dip2px(context, 8);
        params.height = DisplayUtil.dip2px(context, 8);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            // The tag stores the dot's position, and the click handler reads it back as an
            // Integer.
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callback((Integer) v.getTag());
                    }
                }
            });
            addView(imageView);
        }
        setIndex(0);
    }

    public void setIndex(int index) {
        // With exactly two dots, the index wraps modulo 2, so index 5 selects dot 1. With any
        // other count, an out-of-range index leaves every dot in the default state.
        if (count == 2) {
            index = index % 2;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(bg_point_default);
            if (index == i) {
                imageView.setImageResource(bg_point_select);
            }
        }
    }

    public interface Callback {
        void callback(int index);
    }
}
