/*
 * Cancels the timers and releases the camera before preparing to record again, so the new attempt
 * does not start while the old camera is still held.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.dialog.ConfirmDialog;

/**
 * 相机出错后重新准备录像
 */
class RetryCallback implements ConfirmDialog.OnConfirmListener {
   private final ActivationVideoActivity activity;

   RetryCallback(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
      activity.cancelTimers();
      activity.releaseCamera();
      activity.prepareRecording();
   }
}
