/*
 * A radio button that also draws a badge, with touch handling and drawing routed through one
 * BadgeViewHelper. Every touch event goes first to the helper. handleTouchEvent gives the helper a
 * way to reach the stock RadioButton handling, since onTouchEvent itself is overridden. The show,
 * hide and drag-dismiss calls are passed straight on to the same helper.
 */
package com.midatro.llwimclient.android.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

/**
 * 支持显示消息未读提示
 * <p/>
 * 集成Radiobutton点击事件，拦截onTouchEvent
 */
public class BGABadgeRadioButton extends RadioButton implements BadgeTouchHandler {
    private BadgeViewHelper badgeViewHelper;

    public BGABadgeRadioButton(Context context) {
        this(context, null);
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain into this one, so every instance gets a helper,
        // anchored at the top-right corner.
        badgeViewHelper = new BadgeViewHelper(this, context, attrs, BadgeGravity.RightTop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper's return value is what the framework sees as consumed or not.
        return badgeViewHelper.onTouchEvent(event);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // This calls super directly because calling onTouchEvent here would send the event back
        // into the helper.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after the button's own content so that it sits on top.
        badgeViewHelper.drawBadge(canvas);
    }

    /**
     * 显示带有提示数字和背景的 BadgeView
     *
     * @param text 显示的文本
     */
    public void showTextBadge(String text) {
        badgeViewHelper.showTextBadge(text);
    }

    /**
     * 隐藏显示的 BadgeView
     */
    public void hideBadge() {
        badgeViewHelper.hideBadge();
    }

    /**
     * 设置BadgeView被拖拽消失的效果代理
     *
     * @param delegate BadgeView被拖拽消失的效果代理
     */
    public void setDragDismissDelegage(DragDismissDelegate delegate) {
        badgeViewHelper.setDragDismissDelegate(delegate);
    }

    public BadgeViewHelper getBadgeViewHelper() {
        return badgeViewHelper;
    }
}
