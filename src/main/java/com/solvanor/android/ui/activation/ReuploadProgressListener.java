/*
 * Only logs the upload status under the failed-upload page's tag when the resume-upload progress
 * dialog closes. It changes no state.
 */
package com.solvanor.android.ui.activation;

import android.content.DialogInterface;

import com.quararex.tools.utils.LogUtils;
import com.solvanor.android.dialog.MyVideoUploadProgressDialog;

/**
 * 续传进度框关闭
 */
class ReuploadProgressListener implements MyVideoUploadProgressDialog.MyOnDismissCallBack {
   private final ActivationVideoUpFailedActivity activity;

   ReuploadProgressListener(ActivationVideoUpFailedActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDialogDismiss(DialogInterface dialog) {
      LogUtils.e(ActivationVideoUpFailedActivity.TAG, "续传进度框关闭，状态：" + activity.uploadStatus);
   }
}
