/*
 * Wraps a Dialog that has a title, a description, a text field and confirm and cancel buttons.
 * Each button sets answered, calls the matching MyClickCallBack method and then closes the dialog.
 * The dismiss listener calls onDismiss only while answered is false, so a button press is not also
 * reported as a plain dismissal. Callers read the typed text through getEtValue on the wrapper
 * passed to onConfirm.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.tools.R;

/**
 * @描述: 自定义 可输入内容的 对话框(网页 JS prompt 用)
 */
public class CustomPromptDialog {
    private Dialog dialog;
    private TextView title;
    public TextView desc1;
    private EditText etValue;
    private Button btnConfirm;
    private Button btnCancel;
    /** 点了确定或取消后,关闭时不再回调 onDismiss */
    private boolean answered = false;

    public interface MyClickCallBack {
        public void onConfirm(CustomPromptDialog dialog);

        public void onCancel();

        public void onDismiss();
    }

    public CustomPromptDialog(Context context, final MyClickCallBack callBack) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(com.drarazo.R.layout.view_prompt_dialog);
        title = (TextView) dialog.findViewById(com.drarazo.R.id.tv_dialog_title);
        desc1 = (TextView) dialog.findViewById(com.drarazo.R.id.tv_desc_text1);
        etValue = (EditText) dialog.findViewById(com.drarazo.R.id.et_prompt_value);
        btnConfirm = (Button) dialog.findViewById(com.drarazo.R.id.btn_confirm);
        btnCancel = (Button) dialog.findViewById(com.drarazo.R.id.btn_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss below, so the dismiss listener sees the press and skips
                // onDismiss.
                answered = true;
                if (callBack != null) {
                    // The callback runs before the dialog closes and can read the field through
                    // getEtValue on the wrapper it receives.
                    callBack.onConfirm(CustomPromptDialog.this);
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answered = true;
                if (callBack != null) {
                    callBack.onCancel();
                }
                dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Reached on any close not caused by a button, such as a back press or an outside
                // touch when setCancelable and setCanceledOnTouchOutside allow them.
                if (!answered && callBack != null) {
                    callBack.onDismiss();
                }
            }
        });
    }

    public void setTitle(String title) {
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
    }

    public void setDesc1(String desc) {
        desc1.setVisibility(View.VISIBLE);
        desc1.setText(desc);
    }

    public void setEtHint(String hint) {
        etValue.setHint(hint);
    }

    public String getEtValue() {
        return etValue.getText().toString();
    }

    public void setCancelable(boolean state) {
        dialog.setCancelable(state);
    }

    public void setCanceledOnTouchOutside(boolean state) {
        dialog.setCanceledOnTouchOutside(state);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Checked with isShowing, so a second call does nothing. The button handlers call this after
     * their callback, and that callback may already have closed the dialog through the wrapper.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
