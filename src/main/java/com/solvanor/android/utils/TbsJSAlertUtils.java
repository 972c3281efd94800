/*
 * Shows the app's own dialogs in place of the browser's JavaScript prompt, alert and confirm boxes
 * in the X5 web view, and passes the user's choice back through the JsPromptResult or JsResult it
 * is given. Each method builds one dialog, wires its callbacks to confirm or cancel the result,
 * sets the title and text, and shows it.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.dialog.CustomConfirmDialog;
import com.solvanor.android.dialog.CustomPromptDialog;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * 用法: 用于显示QQ X5 WebView JS 的 AlertDialog
 */

public class TbsJSAlertUtils {

    /**
     * Context used to build every dialog; it is kept for the life of this helper.
     */
    private Context context;

    public TbsJSAlertUtils(Context context) {
        this.context = context;
    }

    /**
     * 显示可供用户输入的 Dialog
     * @param message
     * @param defaultValue
     * @param result
     */
    public void showPromptDialog(String message, final String defaultValue, final JsPromptResult result) {
        CustomPromptDialog dialog = new CustomPromptDialog(context, new CustomPromptDialog.MyClickCallBack() {

            @Override
            public void onConfirm(CustomPromptDialog mDialog) {
                String value = mDialog.getEtValue();
                // Empty input falls back to the page's default value. For example, with a default
                // of "abc" and nothing typed, "abc" is confirmed. With a null default, the empty
                // value is confirmed unchanged.
                if ((value == null || value.length() == 0) && defaultValue != null) {
                    value = defaultValue;
                }
                result.confirm(value);
            }

            @Override
            public void onCancel() {
                result.cancel();
            }

            // Closing the dialog without confirming, by back press or by an outside touch (both
            // enabled below), cancels the result, so the page still gets an answer.
            @Override
            public void onDismiss() {
                result.cancel();
            }
        });
        dialog.setTitle("请输入");
        dialog.setDesc1(message);
        // The default value appears only as a hint, not as prefilled text; the fallback in
        // onConfirm is what makes it the answer.
        dialog.setEtHint(defaultValue);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示提示 Dialog
     * @param message
     * @param result
     */
    public void showAlertDialog(String message, final JsResult result) {
        CustomAlertDialog dialog = new CustomAlertDialog(context, new CustomAlertDialog.MyDialogCallBack() {
            @Override
            public void onClickDialogBtn() {
                result.confirm();
            }

            // Dismiss does nothing here; the button callback is where the result is confirmed.
            @Override
            public void onDialogDismiss() {
            }
        });
        dialog.setTitle("提示对话框");
        dialog.setDescText(message,dialog.desc1);
        // Back press and outside touches cannot close the alert, so the user has to press its
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示确认 Dialog
     * @param message
     * @param result
     */
    public void showConfirmDialog(String message, final JsResult result) {
        CustomConfirmDialog dialog = new CustomConfirmDialog(context, new CustomConfirmDialog.MyClickCallBack() {
            @Override
            public void onConfirm() {
                result.confirm();
            }
            @Override
            public void onCancel() {
                result.cancel();
            }
        });
        dialog.setTitle("确认对话框");
        dialog.setDesc(message,dialog.desc1);
        // Back press and outside touches cannot close it either, so the page gets an answer only
        // through the confirm or cancel buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
