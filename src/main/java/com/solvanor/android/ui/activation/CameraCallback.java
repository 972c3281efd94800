/*
 * Turns a camera error reported by the CameraView into the activity's retry dialog.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.camera.view.CameraView;

/**
 * 相机打开或录像失败时提示重试
 */
class CameraCallback implements CameraView.Callback {
   private final ActivationVideoActivity activity;

   CameraCallback(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCameraError() {
      activity.showCameraErrorDialog();
   }
}
