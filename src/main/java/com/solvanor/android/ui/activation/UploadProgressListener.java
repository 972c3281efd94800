/*
 * Only logs the upload status under the video activation page's tag when the upload progress
 * dialog closes, leaving all state unchanged.
 */
package com.solvanor.android.ui.activation;

import android.content.DialogInterface;

import com.quararex.tools.utils.LogUtils;
import com.solvanor.android.dialog.MyVideoUploadProgressDialog;

/**
 * 录像上传进度框关闭
 */
class UploadProgressListener implements MyVideoUploadProgressDialog.MyOnDismissCallBack {
   private final ActivationVideoActivity activity;

   UploadProgressListener(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDialogDismiss(DialogInterface dialog) {
      LogUtils.e(ActivationVideoActivity.TAG, "上传进度框关闭，状态：" + activity.uploadStatus);
   }
}
