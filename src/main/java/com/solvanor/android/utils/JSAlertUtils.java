/*
 * Shows the app's custom dialogs for a WebView page's JavaScript prompt, alert and confirm calls.
 * It passes the user's choice back through the JsResult or JsPromptResult the WebView supplies. In
 * the shown code, those results are confirmed or cancelled only from the dialog callbacks, and the
 * context given to the constructor hosts every dialog.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.dialog.CustomConfirmDialog;
import com.solvanor.android.dialog.CustomPromptDialog;

public class JSAlertUtils
{
	
	private Context				context;

	public JSAlertUtils(Context context)
	{
		this.context=context;
	}

	/** 输入对话框 */
	public void showPromptDialog(String message, final String defaultValue, 
			final JsPromptResult result)
	{
		CustomPromptDialog dialog = new CustomPromptDialog(context, new CustomPromptDialog.MyClickCallBack()
		{
			@Override
			public void onDismiss()
			{
				// Dismissing the prompt without confirming cancels it, so the page's prompt()
				// still receives an answer.
				result.cancel();
			}

			@Override
			public void onConfirm(CustomPromptDialog dialog)
			{
				String editStr = dialog.getEtValue();
				// With a null defaultValue, an empty field is confirmed as it is, so the page
				// receives the empty or null text.
				if ((editStr == null || editStr.length() == 0) && defaultValue != null)
				{
					editStr = defaultValue;
				}
				result.confirm(editStr);
			}

			@Override
			public void onCancel()
			{
				result.cancel();
			}
		});
		dialog.setTitle("请输入");
		dialog.setDesc1(message);
		// defaultValue is shown as a hint and confirmed when the field is left empty.
		dialog.setEtHint(defaultValue);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 提示框 */
	public void showAlertDialog(String message, final JsResult result)
	{
		CustomAlertDialog dialog = new CustomAlertDialog(context, new CustomAlertDialog.MyDialogCallBack()
		{
			@Override
			public void onDialogDismiss()
			{
			}

			@Override
			public void onClickDialogBtn()
			{
				result.confirm();
			}
		});
		dialog.setTitle("提示对话框");
		dialog.setDescText(message, dialog.desc1);
		// The alert cannot be cancelled or closed by an outside tap, so its button, which confirms
		// the result, is the way out. onDialogDismiss leaves the result alone.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 确定框 */
	public void showConfirmDialog(String message, final JsResult result)
	{
		CustomConfirmDialog dialog = new CustomConfirmDialog(context, new CustomConfirmDialog.MyClickCallBack()
		{
			@Override
			public void onConfirm()
			{
				result.confirm();
			}

			@Override
			public void onCancel()
			{
				result.cancel();
			}
		});
		dialog.setTitle("确认对话框");
		dialog.setDesc(message, dialog.desc1);
		// With the same non-cancelable setup, the page's confirm() gets either confirm or cancel
		// from the dialog's two callbacks.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
