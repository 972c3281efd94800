/*
 * Resets the action index, creates a new five-second countdown with one-second ticks, and sends
 * message 0 so the handler reopens the camera.
 */
package com.solvanor.android.ui.activation;

/**
 * 上传失败后重新录像：重新打开相机并请用户确认
 */
class RestartRunnable implements Runnable {
   private final ActivationVideoActivity activity;

   RestartRunnable(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.count = 0;
      activity.countdownTimer = new CountdownTimer(activity, 5000L, 1000L);
      activity.handler.sendEmptyMessage(0);
   }
}
