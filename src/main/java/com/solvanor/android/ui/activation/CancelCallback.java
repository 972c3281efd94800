/*
 * Answers the confirm button of the cancel dialog by stopping the video activation with the
 * cancelled message, through the activity's stopWithMessage.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.dialog.ConfirmDialog;
import com.drarazo.R;

/**
 * 确认取消认证：释放相机、删除录像并回到首页
 */
class CancelCallback implements ConfirmDialog.OnConfirmListener {
   private final ActivationVideoActivity activity;

   CancelCallback(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
      activity.stopWithMessage(R.string.activation_video_cancelled);
   }
}
