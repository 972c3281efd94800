/*
 * Wraps a Dialog built from t_view_confirm_dialog and places the caller's content view in its
 * content area with 10dp padding. The confirm and cancel buttons call the matching callback method
 * and then, while autoDisMiss is true, close the dialog. Any close, by button or by dismiss(),
 * reaches onDismiss through the dismiss listener. dismiss() drops the Dialog reference, so after
 * it show does nothing and isShowing returns false.
 */
package com.quararex.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quararex.tools.R;
import com.quararex.tools.utils.DisplayUtil;

/**
 * 自定义确认Dialog
 *
 */
public class CustomConfirmDialog {
    public CustomLoadButton btnConfirm;
    public Button btnCancel;
    private Context context;
    private RelativeLayout rlContent;
    private Dialog dialog;
    /**
     * When false, the buttons only run the callback, and the dialog stays open until dismiss() is
     * called.
     */
    private boolean autoDisMiss = true;

    public CustomConfirmDialog(Context context, View contentView, final MyClickCallBack callBack) {
        this.context = context;
        dialog = new Dialog(context, R.style.t_MyDialog);
        // Starts non-cancelable, so back presses and outside taps do not close it; setCancelable
        // and setCanceledOnTouchOutside relax this.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.t_view_confirm_dialog);
        rlContent = (RelativeLayout) dialog.findViewById(R.id.rl_content);
        btnConfirm = (CustomLoadButton) dialog.findViewById(R.id.btn_confirm);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContent.setPadding(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10));
        // contentView must not already have a parent, or addView throws.
        rlContent.addView(contentView, params);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog showing, and
                // onDismiss follows onConfirm.
                if (callBack != null)
                    callBack.onConfirm();
                if (autoDisMiss)
                    dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCancel();
                }
                if (autoDisMiss) {
                    dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Called for any dismissal of the Dialog.
                if (callBack != null)
                    callBack.onDismiss();
            }
        });
    }

    public void setAutoDismiss(boolean state) {
        this.autoDisMiss = state;
    }

    public CustomLoadView getLoadView() {
        // Delegates to the confirm button's own load view.
        return btnConfirm != null ? btnConfirm.getLoadView() : null;
    }

    public void setCancelBtnText(int id) {
        btnCancel.setText(id);
    }

    public void setCancelBtnText(String str) {
        btnCancel.setText(str);
    }

    public void setConfirmBtnText(int id) {
        btnConfirm.setText(id);
    }

    public void setConfirmBtnText(String str) {
        btnConfirm.setText(str);
    }

    public void setCancelable(boolean state) {
        dialog.setCancelable(state);
    }

    public void setCanceledOnTouchOutside(boolean state) {
        dialog.setCanceledOnTouchOutside(state);
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss do nothing and makes this object
            // single-use.
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public interface MyClickCallBack {
        public void onConfirm();

        public void onCancel();

        public void onDismiss();
    }

}
