/*
 * Shows a one-button reminder built on CustomAlertDialog, with the title at size 17 and the
 * description placed in the dialog's desc1 view at size 15.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.solvanor.android.dialog.CustomAlertDialog;

/**
 * 对话框工具类
 */
public class DiaLogsUtils {

	/**
	 * 仅有标题+按钮文本+描述的AlertDialog
	 * 
	 * @param context
	 * @param titleString
	 * @param buttonText
	 * @param textStr
	 */
	public static void showRemindDialog(Context context, String titleString,
			String buttonText, String textStr) {
		CustomAlertDialog dialog = new CustomAlertDialog(context, null);
		dialog.setTitle(titleString);
		dialog.setTitleSize(17);
		dialog.setdesc1TextSize(15);
		dialog.setBtnText(buttonText);
		dialog.setDescText(textStr, dialog.desc1);
		dialog.show();
	}
}
