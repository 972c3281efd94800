/*
 * Shows a sized dialog with a text message and one of two button sets, and passes button taps to a
 * caller-supplied callback. The constructor builds the Dialog, sets its width from the display
 * width, and then calls initView, which finds the views inside the dialog's content and chooses
 * which buttons stay visible from the type. A tap is matched by view id to onCancle, onContinue or
 * onConfirm on the callback. No tap closes the dialog, so the caller decides when to call dismiss.
 * The show, dismiss and isShowing methods only forward to the Dialog.
 */
package com.solvanor.android.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;

public class AddFamilyDialog implements View.OnClickListener {

    /**
     * TYPE1 hides the confirm button. Any other value, TYPE2 included, hides the btnLL layout
     * instead.
     */
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    private String text;
    private int type;
    private Dialog dialog;
    private Context context;
    private OnclickCallback callback;

    private LinearLayout btnLL;
    private TextView content;
    private RelativeLayout cancleRl;
    private RelativeLayout continueRl;
    private RelativeLayout confirmRl;

    /**
     * The activity is used only to read the display width through its window manager, while
     * context creates the Dialog. Closing with back or an outside touch does not call any callback
     * method.
     */
    public AddFamilyDialog(Activity activity, Context context, String text, int type, OnclickCallback callback) {

        this.text = text;
        this.type = type;
        this.context = context;
        this.callback = callback;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(com.drarazo.R.layout.dialog_addfamily);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();

        // Dialog takes 80% of the screen width
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Uses 80% of the default display width in pixels, so a 1080 px display gives 864 px. Only
        // the width is set on the window.
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);

        // This has to run after setContentView, because initView looks the views up inside the
        // dialog's own content.
        initView();
    }

    private void initView() {

        btnLL = (LinearLayout) dialog.findViewById(com.drarazo.R.id.addfamily_btnll);
        content = (TextView) dialog.findViewById(com.drarazo.R.id.addfamily_content);
        cancleRl = (RelativeLayout) dialog.findViewById(com.drarazo.R.id.addfamily_cancle);
        continueRl = (RelativeLayout) dialog.findViewById(com.drarazo.R.id.addfamily_continue);
        confirmRl = (RelativeLayout) dialog.findViewById(com.drarazo.R.id.addfamily_confirm);

        cancleRl.setOnClickListener(this);
        confirmRl.setOnClickListener(this);
        continueRl.setOnClickListener(this);

        if (type == TYPE1) {
            confirmRl.setVisibility(View.GONE);
        } else {
            btnLL.setVisibility(View.GONE);
        }
        content.setText(text);
    }

    @Override
    public void onClick(View v) {

        // Each branch only notifies the callback and leaves the dialog showing. An id that matches
        // none of the three cases is ignored.
        switch (v.getId()) {
            case com.drarazo.R.id.addfamily_cancle:
                callback.onCancle();
                break;
            case com.drarazo.R.id.addfamily_continue:
                callback.onContinue();
                break;
            case com.drarazo.R.id.addfamily_confirm:
                callback.onConfirm();
                break;
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * The caller implements this to handle the three buttons. Only the buttons left visible for
     * the chosen type can trigger their method.
     */
    public static interface OnclickCallback {

        void onCancle();

        void onContinue();

        void onConfirm();
    }
}
