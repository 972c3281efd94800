/*
 * Builds and drives a single-button modal dialog on a Dialog styled with R.style.MyDialog. The
 * content is either a view the caller supplies, placed in the layout's view group, or up to four
 * description lines. Both constructors make the dialog non-cancelable and wire the button to call
 * MyDialogCallBack.onClickDialogBtn and then dismiss when autoDisMiss is true. Every dismissal is
 * reported through onDialogDismiss. The setters fill in and reveal the title, description and
 * button texts before show(). dismiss() drops the Dialog reference, so an instance is shown only
 * once.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * @描述: 自定义dialog 提示 对话框
 */
public class CustomAlertDialog {
    private Dialog dialog;
    public TextView title;
    /**
     * Assigned only by the text-only constructor; it stays null when the view-taking constructor
     * is used.
     */
    public TextView desc1;
    public TextView desc2;
    public TextView desc3;
    public TextView desc4;
    private CustomLoadButton btn;
    /**
     * When true, which is the default, a button press dismisses the dialog right after the
     * callback runs; set it to false to keep the dialog open after the press.
     */
    private boolean autoDisMiss = true;
    private LinearLayout viewGroup;
    private Context context;


    /**
     * Inserts the given view into ll_view_group and makes that group visible; none of the desc
     * fields are assigned here.
     */
    public CustomAlertDialog(Context context, TextView view,
            final MyDialogCallBack callBack) {
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(com.drarazo.R.layout.view_alert_dialog);
        title = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_dialog_title);
        viewGroup = (LinearLayout) dialog.findViewById(com.quararex.health.R.id.ll_view_group);
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.addView(view);
        btn = (CustomLoadButton) dialog.findViewById(com.quararex.health.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs first and the optional dismiss after it, so the callback still
                // sees the dialog showing.
                if (callBack != null) {
                    callBack.onClickDialogBtn();
                }
                if (autoDisMiss) {
                    dismiss();
                }
            }
        });
        // Fires on every dismissal path, including the button's automatic dismiss and an explicit
        // dismiss() call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onDialogDismiss();

                }
            }
        });
    }


    public interface MyDialogCallBack {
        public void onClickDialogBtn();

        public void onDialogDismiss();
    }


    /**
     * Text-only variant: looks up the four description TextViews so callers can pass desc1 to
     * desc4 to setDescText and the other per-view setters.
     */
    public CustomAlertDialog(Context context, final MyDialogCallBack callBack) {
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(com.drarazo.R.layout.view_alert_dialog);
        title = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_dialog_title);
        desc1 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text1);
        desc2 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text2);
        desc3 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text3);
        desc4 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text4);
        btn = (CustomLoadButton) dialog.findViewById(com.quararex.health.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickDialogBtn();
                }
                if (autoDisMiss) {
                    dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onDialogDismiss();

                }
            }
        });
    }


    public CustomLoadView getLoadView() {
        return (btn != null) ? btn.getLoadView() : null;
    }


    public void setAutoDismiss(boolean state) {
        autoDisMiss = state;
    }


    /**
     * The title is made visible before the resource text is set, so a hidden title appears once it
     * has text.
     */
    public void setTitle(int id) {
        title.setVisibility(View.VISIBLE);
        title.setText(id);
    }


    public void setTitle(String title) {
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
    }


    public void setTitleSize(int size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }


    /**
     * view is meant to be one of desc1 to desc4; it is made visible and given the resource text.
     */
    public void setDescText(int id, TextView view) {
        view.setVisibility(View.VISIBLE);
        view.setText(id);
    }


    public void setDescText(String desc, TextView view) {
        view.setVisibility(View.VISIBLE);
        view.setText(desc);
    }


    public void setdesc1TextSize(int size) {
        desc1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }


    /**
     * Converts size from dip to pixels with DisplayUtil before handing it to setTextSize.
     */
    public void setDescTextSize(int size, TextView view) {
        view.setTextSize(DisplayUtil.dip2px(context, size));
    }


    /**
     * id is passed straight through as a color value; it is not resolved as a resource.
     */
    public void setDescTextColor(int id, TextView view) {
        view.setTextColor(id);
    }


    /**
     * top is converted from dip to pixels and used as the left, top and right margin, with a
     * bottom margin of 0. The margins go into new wrap_content LinearLayout params that replace
     * the view's existing ones; e.g. top 10 gives 10 dip on three sides.
     */
    public void setDescTextMargin(int top, TextView view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int l = DisplayUtil.dip2px(context, top);
        lp.setMargins(l, l, l, 0);
        view.setLayoutParams(lp);
    }


    public void setBtnText(String text) {
        btn.setText(text);
    }


    public void setBtnText(int id) {
        btn.setText(id);
    }


    public void setBtnTextSize(float size) {
        btn.setTextSize(size);
    }


    public void setCancelable(boolean state) {
        dialog.setCancelable(state);
    }


    public void setCanceledOnTouchOutside(boolean state) {
        dialog.setCanceledOnTouchOutside(state);
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Clearing the reference makes dismissal one-shot: a second call does nothing, show() becomes
     * a no-op and isShowing() returns false.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public boolean isShowing() {
        return (dialog != null) ? dialog.isShowing() : false;
    }
}
