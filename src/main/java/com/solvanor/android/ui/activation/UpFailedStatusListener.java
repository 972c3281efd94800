package com.solvanor.android.ui.activation;

import com.solvanor.android.utils.StatusListener;
import com.solvanor.android.utils.UploadStatus;

/**
 * 续传结果：全部上传后进入待审核页；录像不完整时重新录制；其它失败可再次点击续传
 */
class UpFailedStatusListener implements StatusListener {
   private final ActivationVideoUpFailedActivity activity;

   UpFailedStatusListener(ActivationVideoUpFailedActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAllUploadSuccess() {
      activity.uploadStatus = UploadStatus.SUCCESS;
      activity.onUploadSuccess();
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

   private void failed() {
      activity.uploadStatus = UploadStatus.FAILED;
      activity.clickEnabled = true;
      activity.onNetworkError();
   }
}
