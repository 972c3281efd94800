/*
 * Shows a confirm-only alert built on CustomAlertDialog, using the offline title and message
 * strings. A button press is delegated to the caller's callback if one was given. Otherwise the
 * quit request is sent through HttpRequestUtils. Whatever the result, onRequestSuccess clears the
 * User singleton, finishes all tracked activities, opens LoginActivity and dismisses the dialog.
 */
package com.solvanor.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.drarazo.R;
import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadView;

/**
 * 离线登录专用对话框
 * 
 */
public class OffLineDialog {
	private static final String TAG = OffLineDialog.class.getSimpleName();
	private Context context;
	private CustomAlertDialog dialog = null;

	/**
	 * For the default logout path, context must be an Activity, because onRequestSuccess casts it
	 * in order to finish it.
	 */
	public OffLineDialog(final Context context,final OffLineDialogCallBack callBack) {
		this.context = context;
		dialog = new CustomAlertDialog(context, new CustomAlertDialog.MyDialogCallBack() {
			@Override
			public void onDialogDismiss() {
				//只是做点击时,是否取消外界的操作
				if(callBack!=null){
					callBack.onDialogDismiss();
				}
			}

			@Override
			public void onClickDialogBtn() {
				if(callBack!=null){
					callBack.onClickDialogBtn();
				}else{
					doSthOnClickBtn(context);
				}
			}
		});
		dialog.setBtnText(R.string.confirm);
		dialog.setTitle(R.string.info_offline);
		dialog.title.setGravity(Gravity.CENTER_HORIZONTAL);
		dialog.setDescText(R.string.tv_off_line, dialog.desc1);
		// Auto-dismiss is turned off. In the default path, onRequestSuccess closes the dialog
		// itself once the quit request has finished.
		dialog.setAutoDismiss(false);
	}
	
	
	protected void doSthOnClickBtn(Context context) {
		// Both flags are true, and the dialog's own load view is handed to DefaultRequestCallBack
		// for the request in progress.
		MyRequestCallBack myCallBack = new MyRequestCallBack(
				context, true,true, dialog.getLoadView());
		HttpRequestUtils.quit(context, myCallBack);
	}

	public void show() {
		// The isShowing check stops repeat calls from reopening a visible dialog. After
		// onRequestSuccess sets dialog to null, show, isShowing and dismiss do nothing.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 接口回调
	 * 
	 */
	private class MyRequestCallBack extends DefaultRequestCallBack {

		public MyRequestCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView view) {
			super(context, isShowDialog,isShowToast, view);

		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			onRequestSuccess();
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			// 失败时同样按退出成功处理
			onRequestSuccess();
			LogUtils.e(TAG, "=====退出登录接口:responseFalse======>");
		}

		/**
		 * A network error also completes the logout. All three outcomes of the quit request end on
		 * the login screen.
		 */
		@Override
		protected void responseError() {
			super.responseError();
			onRequestSuccess();
			LogUtils.e(TAG, "=====退出登录接口:responseFalse======>");
		}
	}

	/**
	 * Order matters: the user data is cleared first, then every tracked activity is finished, then
	 * LoginActivity is started from the stored context, and finally that context is finished.
	 */
	private void onRequestSuccess() {
		// 清除用户信息
		User.getInstance().clear();
		User.getInstance().signOff();
		// 清除所有ACTIVITY记录
		ActivityUtils.getInstance().finishAllActivity();
		// 跳转到登陆也
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		((Activity) context).finish();

		// 关闭对话框
		if (dialog != null) {
			dialog.dismiss();
			// Dropping the reference makes later show calls on this instance do nothing, so the
			// logout dialog cannot reappear.
			dialog = null;
		}
	}

	private void onRequestFailed() {
	}
	/**
	 * A caller that implements onClickDialogBtn replaces the default logout request completely.
	 */
	public interface OffLineDialogCallBack{
		public void onDialogDismiss();
		public void onClickDialogBtn();
	}
}
