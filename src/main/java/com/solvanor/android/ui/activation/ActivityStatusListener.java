/*
 * Maps chunked upload outcomes onto ActivationVideoActivity. Full success goes on to the network
 * check and submission, and an incomplete recording goes to onUploadFailed. Every other failure
 * goes to onUploadFinallyFailed.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.utils.StatusListener;
import com.solvanor.android.utils.UploadStatus;

/**
 * 分包上传结果：全部上传后提交录像校验值；录像不完整时重新录制；其它失败进入上传失败页
 */
class ActivityStatusListener implements StatusListener {
   private final ActivationVideoActivity activity;

   ActivityStatusListener(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAllUploadSuccess() {
      activity.checkNetworkAndSubmit();
   }

   @Override
   public void onAllUploadFailed() {
      // Each failure path sets uploadStatus to FAILED before calling into the activity, so the
      // activity sees the final state when it reacts.
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFinallyFailed();
   }

   @Override
   public void connectError() {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFinallyFailed();
   }

   @Override
   public void onCompleaseFalse() {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFailed();
   }

   @Override
   public void onRequestFailed(String resError) {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFinallyFailed();
   }
}
