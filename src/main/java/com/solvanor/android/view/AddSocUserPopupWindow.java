/*
 * Shows a full-screen popup below an anchor view, holding one add-user entry over a backdrop, and
 * reports taps and closing to an AddSocUserPopWindowCallBack. The constructor builds the
 * PopupWindow and wires the click, key and dismiss listeners, and showAsDropDown displays it and
 * starts the entry's animation. A tap on the entry notifies the caller and closes the popup, while
 * a backdrop tap or the back key only closes it. Each close is reported through
 * onPopupWindowDismiss when a callback is set. Once this class's dismiss has run, the wrapped
 * window is released and this object cannot show again.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.AnimatorUtils;
import com.quararex.tools.utils.LogUtils;

/**
 * <p>
 * 描述:添加用户的弹出窗口
 * </p>
 */
public class AddSocUserPopupWindow {
    private static final String TAG = AddSocUserPopupWindow.class.getSimpleName();

    private PopupWindow myPopWindow;
    /**
     * May be null; each use checks it first.
     */
    private AddSocUserPopWindowCallBack callBack;
    /**
     * Comes from AnimatorUtils and is attached to the entry text in the constructor. It is started
     * each time the popup is shown.
     */
    private Animation animation;

    private MyOnClickListener listener;
    private MyOnKeyListener onKeyListener;
    private MyOnDismissListener dismissListener;

    public interface AddSocUserPopWindowCallBack {
        void onAddLayoutClick();

        void onPopupWindowDismiss();
    }

    public AddSocUserPopupWindow(Context context, AddSocUserPopWindowCallBack callBack) {

        this.callBack = callBack;
        myPopWindow = new PopupWindow(context);

        listener = new MyOnClickListener();

        // rl_pop_parent serves as the backdrop whose taps close the popup, and tv_add_soc_user is
        // the one action.
        View contentView = View.inflate(context, R.layout.item_soc_user_add_pop, null);

        TextView tvAddSocUser = (TextView) contentView.findViewById(R.id.tv_add_soc_user);
        RelativeLayout rlPopParent = (RelativeLayout) contentView.findViewById(R.id.rl_pop_parent);

        onKeyListener = new MyOnKeyListener();
        // Key events reach this listener only while the backdrop view holds focus, which is why
        // the window is made focusable below.
        rlPopParent.setOnKeyListener(onKeyListener);
        rlPopParent.setOnClickListener(listener);

        tvAddSocUser.setOnClickListener(listener);

        animation = AnimatorUtils.showAddSocUserAnimation();
        tvAddSocUser.setAnimation(animation);

        // Outside touches close the window, and focus lets it receive key events. The empty
        // ColorDrawable background is what lets outside touches and back presses dismiss it on
        // older platform versions.
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        myPopWindow.setBackgroundDrawable(new ColorDrawable());
        dismissListener = new MyOnDismissListener();
        myPopWindow.setOnDismissListener(dismissListener);
        // Window animation is off, so the only motion is the entry animation started in
        // showAsDropDown.
        myPopWindow.setAnimationStyle(0);

        myPopWindow.setContentView(contentView);

        // Full width and height let the backdrop cover the area below the anchor and catch the
        // taps there.
        myPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Consumes the back key and closes the window directly, without releasing myPopWindow as
     * dismiss() does. Other keys return false and pass on.
     */
    private class MyOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    myPopWindow.dismiss();
                    flag = true;
                    break;
            }
            return flag;
        }
    }

    /**
     * Fires for every way the window closes, including outside touches and the back key, so the
     * caller hears of all of them.
     */
    private class MyOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (callBack != null) {
                callBack.onPopupWindowDismiss();

            }
        }
    }

    /**
     * Shared by the entry and the backdrop. Only the entry calls onAddLayoutClick, and both then
     * close the popup.
     */
    public class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_soc_user:
                    if (callBack != null) {
                        callBack.onAddLayoutClick();
                    }
                    break;
                case R.id.rl_pop_parent:
                default:
                    break;

            }
            dismiss();
        }
    }

    /**
     * Closing the window fires the dismiss listener. Nulling it afterwards makes later calls
     * no-ops and makes showAsDropDown only log.
     */
    public void dismiss() {
        if (myPopWindow != null) {
            myPopWindow.dismiss();
            myPopWindow = null;
        }

    }

    /**
     * Shows only when the anchor, the window and the animation all exist; otherwise it logs each
     * of the three values.
     */
    public void showAsDropDown(View showAsLayout, int xoff, int yoff) {
        if (showAsLayout != null && myPopWindow != null && animation != null) {

            myPopWindow.showAsDropDown(showAsLayout, xoff, yoff);

            animation.start();
        } else {

            LogUtils.e(TAG, "==showAsLayout==>" + showAsLayout);
            LogUtils.e(TAG, "==myPopWindow==>" + myPopWindow);
            LogUtils.e(TAG, "==animation==>" + animation);
        }

    }
}
