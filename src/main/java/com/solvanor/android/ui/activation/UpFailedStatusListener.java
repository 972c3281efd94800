/*
 * Handles resumed upload outcomes for the failed-upload page. After all chunks are sent, it
 * submits the verification value, and the server's acceptance marks SUCCESS. A false answer is
 * handled the same way as an incomplete recording. Network errors and other failures mark FAILED
 * and re-enable the retry click.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.utils.StatusListener;
import com.solvanor.android.utils.UploadStatus;

/**
 * 续传结果：全部上传后提交录像校验值，服务器收下才进入待审核页；录像不完整或校验不通过时重新录制；其它失败可再次点击续传
 */
class UpFailedStatusListener implements StatusListener {
   private final ActivationVideoUpFailedActivity activity;

   UpFailedStatusListener(ActivationVideoUpFailedActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAllUploadSuccess() {
      activity.submitVerifyResult(new RequestCallback(activity, false, true) {
         @Override
         protected void responseTrue() {
            super.responseTrue();
            activity.uploadStatus = UploadStatus.SUCCESS;
            activity.onUploadSuccess();
         }

         @Override
         protected void responseFalse(String msg) {
            super.responseFalse(msg);
            // A rejected verification is treated exactly like an incomplete recording, so the user
            // records again.
            onCompleaseFalse();
         }

         @Override
         protected void responseError() {
            super.responseError();
            failed();
         }
      });
   }

   @Override
   public void onAllUploadFailed() {
      failed();
   }

   @Override
   public void connectError() {
      failed();
   }

   @Override
   public void onCompleaseFalse() {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFailed();
   }

   @Override
   public void onRequestFailed(String resError) {
      failed();
   }

   /**
    * Shared path for retriable failures. Setting clickEnabled lets the user tap to resume the
    * upload again.
    */
   private void failed() {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.clickEnabled = true;
      activity.onNetworkError();
   }
}
