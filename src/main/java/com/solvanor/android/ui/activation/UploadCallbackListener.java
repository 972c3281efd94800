/*
 * Ends a verification submission from the video activation page. Acceptance marks SUCCESS and
 * calls onUploadSuccess, and a false answer marks FAILED and asks for a new recording. A request
 * error marks FAILED and goes to onUploadFinallyFailed.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;

import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.utils.UploadStatus;

/**
 * 提交认证的结果：成功进入待审核页；校验不通过重新录制；网络出错进入上传失败页
 */
class UploadCallbackListener extends RequestCallback {
   private final ActivationVideoActivity activity;

   UploadCallbackListener(ActivationVideoActivity activity, Context context) {
      super(context, false, true);
      this.activity = activity;
   }

   @Override
   protected void responseTrue() {
      super.responseTrue();
      activity.uploadStatus = UploadStatus.SUCCESS;
      activity.onUploadSuccess();
   }

   @Override
   protected void responseFalse(String msg) {
      super.responseFalse(msg);
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFailed();
   }

   @Override
   protected void responseError() {
      super.responseError();
      activity.uploadStatus = UploadStatus.FAILED;
      activity.onUploadFinallyFailed();
   }
}
