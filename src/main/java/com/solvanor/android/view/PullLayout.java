/*
 * A ScrollView with a pull-down effect. When the view is scrolled to the top and dragged down, the
 * welcome header stretches and the round head image grows; on release they animate back to their
 * base sizes. initeView must run after the children are inflated, since it finds the header and
 * image and sets their base sizes. Touch handling shares lastY, taken from ACTION_DOWN, and
 * detalY, the current drag distance. reset drives setT through an ObjectAnimator.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.drarazo.R;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.view.RoundImageView;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 对主页进行滑动
 *
 */
public class PullLayout extends ScrollView {
    private boolean mScrolling;
    private float lastY = -1;
    private View rl_top;
    private float detalY = -1;
    private float mixHight = 0;
    /**
     * The base sizes are in dp and are converted in initeView: welcomeHight is the header height,
     * iconHight the image size, and moveHight the largest drag in which the pull effect is
     * applied.
     */
    private float moveHight = 150;
    private int range;
    private int welcomeHight = 38;
    private int iconHight = 30;
    private ObjectAnimator oa;
    private int imageHeight;
    private RoundImageView imageView;
    private Context context;

    public PullLayout(Context context) {
        super(context);
        this.context = context;
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Needs rl_welcome and iv_head_image among the descendants. It stores their base pixel sizes
     * in range and imageHeight, and the drag limit in mixHight.
     */
    public void initeView() {
        setVerticalScrollBarEnabled(false);
        rl_top = findViewById(R.id.rl_welcome);
        imageView = (RoundImageView) findViewById(R.id.iv_head_image);
        range = DisplayUtil.dip2px(rl_top.getContext(), welcomeHight);
        rl_top.getLayoutParams().height = range;

        imageHeight = DisplayUtil.dip2px(rl_top.getContext(), iconHight);
        imageView.getLayoutParams().height = imageHeight;
        mixHight = DisplayUtil.dip2px(rl_top.getContext(), moveHight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()) {
            // ACTION_DOWN falls through to default, so the ScrollView also records the press.
            // lastY is set only here, so every drag distance is measured from the press point.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
            default:
                ret = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is taken over once the finger has moved at least the touch slop from
                // the press point, in either direction. Below that, children keep the event.
                if (Math.abs(lastY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                ret = mScrolling;
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The pull only works when the content is at the top. A downward drag shorter than
                // mixHight moves the header by a fifth of the drag; for example, 100 px gives
                // setT(-20). Returning true skips the ScrollView's own scrolling.
                if (getScrollY() != 0) {
                    detalY = 0;
                } else {
                    detalY = ev.getY() - lastY;
                    if (detalY > 0 && detalY < mixHight) {
                        setT(((int) -detalY) / 5);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, the spring-back runs if a pull was in progress or the finger ended
                // below the press point.
                if ((detalY > 0) || ((ev.getY() - lastY) > 0)) {
                    detalY = ev.getY() - lastY;
                    reset();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (t > range) {
        }
    }

    /**
     * Public so that ObjectAnimator can drive the "t" property through this setter. A negative t
     * scrolls past the top and enlarges the header.
     */
    public void setT(int t) {
        scrollTo(0, t);
        if (t <= 0) {
            animatePull(t);
        }
    }

    private void animatePull(int t) {
        if (rl_top != null) {
            if (imageView != null) {
                // t is zero or negative, so subtracting it grows the header. For example, t = -20
                // makes the header range+20 px tall and the image a square of imageHeight+20 px.
                // At t = 0 both return to their base sizes.
                rl_top.getLayoutParams().height = range - t;
                imageView.getLayoutParams().height = imageHeight - t;
                imageView.getLayoutParams().width = imageHeight - t;

                rl_top.requestLayout();
                imageView.requestLayout();
            }
        }
    }

    private void reset() {
        // A spring-back that is already running is left alone. Otherwise the animation starts from
        // the release offset, capped at mixHight/5, and returns to 0 over 150 ms. For example, at
        // 3x density mixHight is 450 px, so a 600 px drag starts from -90.
        if (oa == null || !oa.isRunning()) {
            if (detalY <= mixHight) {
                oa = ObjectAnimator.ofInt(this, "t", ((int) -detalY) / 5, 0);
            } else {
                oa = ObjectAnimator.ofInt(this, "t", ((int) -mixHight) / 5, 0);
            }
            oa.setDuration(150);
            oa.start();
        }
    }
}
