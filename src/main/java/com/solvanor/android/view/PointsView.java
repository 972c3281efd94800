/*
 * Shows a row of tappable dots marking the current guide page. It works like
 * HomeFragmentPointView, except the drawables are set as backgrounds, the dots are 9dp, and there
 * is no wrap-around. The constructors create the dots, setIndex repaints them, and taps report the
 * dot's position.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.quararex.tools.utils.DisplayUtil;

/***********************
 *   引导页的圆点
 *
 */
public class PointsView extends LinearLayout {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private int count = 0;
    private int bg_point_default;
    private int bg_point_select;

    public PointsView(Context context, int count, int bg_point_default, int bg_point_select) {
        super(context);
        this.count = count;
        this.bg_point_default = bg_point_default;
        this.bg_point_select = bg_point_select;
        init(context);
    }
    public PointsView(Context context, int count) {
        // Uses the guide-page drawables for the default and selected dots.
        this(context, count, R.drawable.point_default_guidepage,R.drawable.point_selected_guidepage);
    }

    private void init(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = 14;
        params.rightMargin = 14;
        // Each dot is 9dp square, with 14 raw pixels of margin on each side.
        params.width = DisplayUtil.dip2px(context, 9);
        params.height = DisplayUtil.dip2px(context, 9);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            // The tag holds the dot's position so the shared click logic can report which dot was
            // tapped.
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
        // An index outside 0 to count-1 leaves every dot in the default state, because no
        // wrap-around is applied.
        for (int i = 0; i < count; i++) {
            View imageView = getChildAt(i);
            // The drawable is set as a background, so it is stretched to the dot's 9dp bounds.
            imageView.setBackgroundResource(bg_point_default);
            if (index == i) {
                imageView.setBackgroundResource(bg_point_select);
            }
        }
    }

    /**
     * Receives the position of the tapped dot, from 0 to count-1.
     */
    public interface Callback {
        void callback(int index);
    }
}
