/*
 * Shows a non-cancelable confirm/cancel dialog with a title, an optional warning image, warning
 * text and up to three description lines. The constructor looks up every view from
 * view_confirm_dialog. It wires the confirm button to MyClickCallBack.onConfirm and the cancel
 * button to onCancel, each followed by dismiss() when autoDisMiss is true. Text setters take
 * either a resource id, resolved through the context's resources, or a string, and make the target
 * view visible. dismiss() drops the Dialog, so an instance serves one showing.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * @描述: 自定义 提示 确认 对话框
 */
public class CustomConfirmDialog {
    /** Dialog 对象 */
    private Dialog dialog;
    private TextView title;
    public ImageView ivWarning;
    public TextView warningDesc;
    public TextView desc1;
    public TextView desc2;
    public TextView desc3;
    /**
     * Public so callers can reach it directly; getLoadView returns the load view of this button.
     */
    public CustomLoadButton btnConfirm;
    public Button btnCancel;
    private boolean autoDisMiss = true;

    private Context context;


    public interface MyClickCallBack {
        public void onConfirm();

        public void onCancel();
    }


    public CustomConfirmDialog(Context context,
            final MyClickCallBack callBack) {
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(com.drarazo.R.layout.view_confirm_dialog);
        title = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_dialog_title);
        ivWarning = (ImageView) dialog.findViewById(com.drarazo.R.id.iv_warning_img);
        warningDesc = (TextView) dialog.findViewById(com.drarazo.R.id.tv_warninng_desc);
        desc1 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text1);
        desc2 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text2);
        desc3 = (TextView) dialog.findViewById(com.quararex.health.R.id.tv_desc_text3);
        btnConfirm = (CustomLoadButton) dialog.findViewById(com.quararex.health.R.id.btn_confirm);
        btnCancel = (Button) dialog.findViewById(com.quararex.health.R.id.btn_cancel);
        // No dismiss listener is set in this class, so callers learn that the dialog closed only
        // through these two callbacks.
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before the automatic dismiss, so it still sees the dialog
                // open.
                if (callBack != null) {
                    callBack.onConfirm();
                }
                if (autoDisMiss) {
                    dismiss();
                }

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
    }


    public void setAutoDismiss(boolean state) {
        autoDisMiss = state;
    }


    public CustomLoadView getLoadView() {
        return (btnConfirm != null) ? btnConfirm.getLoadView() : null;
    }


    public void setTitle(int id) {
        setTitle(context.getResources().getString(id));
    }


    public void setTitle(String title) {
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
    }


    /**
     * view is meant to be warningDesc or one of desc1 to desc3; the id is resolved to a string and
     * handled by the string overload.
     */
    public void setDesc(int id, TextView view) {
        setDesc(context.getResources().getString(id), view);
    }


    public void setDesc(String desc, TextView view) {
        view.setVisibility(View.VISIBLE);
        view.setText(desc);
    }


    /**
     * true shows the warning image and false removes it from the layout with GONE; warningDesc is
     * left untouched either way.
     */
    public void isWarning(boolean state) {
        if (state) {
            ivWarning.setVisibility(View.VISIBLE);
        } else {
            ivWarning.setVisibility(View.GONE);
        }
    }


    /**
     * Resolves the id to a string first, then sets it on whichever button is passed.
     */
    public void setBtnDesc(int id, Button btn) {
        btn.setText(context.getResources().getString(id));
    }


    public void setBtnDesc(String btnDesc, Button btn) {
        btn.setText(btnDesc);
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
     * Clearing the reference turns later show() and dismiss() calls into no-ops and makes
     * isShowing() return false.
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
