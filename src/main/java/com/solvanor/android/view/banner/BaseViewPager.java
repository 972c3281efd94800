/*
 * A ViewPager that can be locked against swiping, reports touch down and release to an
 * XChangedCallback, and keeps horizontal drags from its parent. The attribute-set constructor also
 * replaces the pager's internal scroller with a FixedSpeedScroller through reflection. The
 * single-argument constructor skips that step and leaves context null.
 */
package com.solvanor.android.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvanor.android.view.FixedSpeedScroller;

import java.lang.reflect.Field;

public class BaseViewPager extends ViewPager {
    private float downX;
    private XChangedCallback callback;
    private static final String TAG = BaseViewPager.class.getSimpleName();
    /**
     * Called on touch down, and on up or cancel, so a caller can react to a finger landing and
     * lifting.
     */
    public interface XChangedCallback{
        void down();
        void up();
    }
    /**
     * When false, the pager neither intercepts nor pages, but it still consumes the touches it
     * receives.
     */
    private boolean scrollable = true;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;

    }

    Context context;
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setViewPagerScrollSpeed();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * 如果允许滑动，则按照原先的逻辑处理
         * 如果禁止滑动，则不拦截任何触摸事件
         */
        if (scrollable){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    public void setCallback(XChangedCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (callback != null) {
                    callback.down();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.up();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last down point. For example, a down at x=100 and a move to
                // x=130 give 30, which is more than 25, so the parent is told not to intercept and
                // the drag stays with the pager.
                float dis  = ev.getX() - downX;
                if (Math.abs(dis) > 25){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;

        }
        // The callbacks run before normal pager handling, not instead of it; a locked pager
        // consumes the gesture without paging.
        if (!scrollable) {
            return true;
        }
        return super.onTouchEvent(ev);

    }

    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            // Replaces ViewPager's private mScroller field. If the field is missing or cannot be
            // set, the exception is caught and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(context);

            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }
}
