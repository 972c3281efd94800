/*
 * Counts down before recording, showing the whole seconds left on the status text and starting the
 * recording when time runs out.
 */
package com.solvanor.android.ui.activation;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.solvanor.android.R;

/**
 * 开始录像前的倒计时，结束时开始录像
 */
class CountdownTimer extends CountDownTimer {
   private final ActivationVideoActivity activity;

   CountdownTimer(ActivationVideoActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   @Override
   public void onTick(long millisUntilFinished) {
      TextView status = (TextView) activity.findViewById(R.id.status_text);
      // Adding 999 rounds up: 4200 ms left shows 5 seconds, and 1000 ms left shows 1.
      status.setText((millisUntilFinished + 999) / 1000 + "秒后开始录像，请按提示做动作");
   }

   @Override
   public void onFinish() {
      // count is reset so that the first recording tick shows the first action.
      activity.count = 0;
      activity.startRecording();
   }
}
