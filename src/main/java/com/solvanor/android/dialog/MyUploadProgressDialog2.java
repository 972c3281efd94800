/*
 * Shows a non-cancelable upload dialog with a spinning icon, a clipped progress bar and a percent
 * label, all driven by simulated progress. A background thread raises progress by 500 units every
 * 100 ms up to 9500 and posts AUTO_REFRESH, and the handler draws that value on its own thread.
 * setComplete jumps progress to 10000, then a queued CANCEL_DIALOG shows the desc2 toast and
 * dismisses. The dismiss listener fires the callback and stops and interrupts the thread. show()
 * must run before setComplete(), because show() creates the views the handler draws into.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 加载界面的等待动画
 */
public class MyUploadProgressDialog2 {
	/**
	 * 10000 is the top of a ClipDrawable's level range, so progress can be passed to setLevel
	 * unchanged.
	 */
	private static final int MAX_PROGRESS = 10000;
	private static final int AUTO_REFRESH = 291;
	private static final int UP_COMPLETE = 1110;
	private static final int CANCEL_DIALOG = 1929;

	private int progress;
	private Context context;
	private Dialog progressDialog;
	/**
	 * Started in show(); a Thread cannot be started twice, so show() works for a single call only.
	 */
	private Thread progressThread;
	private MyOnDismissCallBack callBack;
	private MyOnDisMissListener listener;
	private boolean running;
	private boolean isShowToast = true;
	private ClipDrawable clip;

	private TextView tvPro;
	private String desc;
	private String desc2;

	public MyUploadProgressDialog2(Context context,
			MyOnDismissCallBack callback, String desc, String desc2) {
		this.context = context;
		this.callBack = callback;
		this.desc = desc;
		this.desc2 = desc2;
		// init can post to handler here because instance field initializers run before the
		// constructor body.
		init();
	}

	private void init() {

		listener = new MyOnDisMissListener();
		progressDialog = new Dialog(context, R.style.dialog_uploading);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnDismissListener(listener);

		progressThread = new Thread(new Runnable() {

			@Override
			public void run() {
				running = true;
				while (running) {
					handler.sendEmptyMessage(AUTO_REFRESH);
					// Ends after a last refresh once setComplete has set progress to MAX_PROGRESS.
					// At 500 per step the value reaches 9500 after 19 steps, about 1.9 s, and
					// holds there until then.
					if (progress == MAX_PROGRESS)
						running = false;
					if (progress < 9500)
						progress += 500;
					if(progress > 9800)
						progress+=0;
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	// 显示Dialog的方法
	public void show() {
		progressDialog.show();
		Window dialogWindow = progressDialog.getWindow();
		dialogWindow.setContentView(R.layout.view_upload_dialog2);
		ImageView iv = (ImageView) dialogWindow.findViewById(R.id.iv_progress);
		
		//变宽变窄进度条
		ImageView ivLine = (ImageView) dialogWindow.findViewById(R.id.progress_img_line);
		tvPro = (TextView) dialogWindow.findViewById(R.id.tv_pro);
		// The bar's drawable is cast to ClipDrawable; its level decides how much of the bar is
		// drawn.
		clip = (ClipDrawable) ivLine.getDrawable();
		
		TextView tvDesc = (TextView) dialogWindow.findViewById(R.id.tv_prog_desc);
		tvDesc.setText(desc);

		ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation",
				new float[] { 0, 360.0f });// 旋转一周
		animator.setDuration(1000);// 持续时间
		animator.setRepeatCount(ObjectAnimator.INFINITE);// 重复执行
		animator.setInterpolator(new LinearInterpolator());// 恒速转动
		animator.start();

		// The thread starts only after clip and tvPro are found, since its first AUTO_REFRESH
		// writes to them.
		progressThread.start();
	}

	public void setComplete() {

		handler.sendEmptyMessage(UP_COMPLETE);
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Once this is null, isShowing() returns false and setCancelable or
			// setCanceledOnTouchOutside would throw NullPointerException.
			progressDialog = null;
		}
	}

	public boolean isShowing() {

		return progressDialog != null ? progressDialog.isShowing() : false;
	}

	public void setCancelable(boolean cancelable) {
		progressDialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancelable) {
		progressDialog.setCanceledOnTouchOutside(cancelable);
	}

	public void isShowCompleteTaost(boolean isShowCompleteTaost) {
		isShowToast = isShowCompleteTaost;
	}

	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so this object
	 * must be created on the UI thread for these view updates.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_REFRESH:
				clip.setLevel(progress);
				// The integer division happens before widening to double, so the text always ends
				// in ".0", which the substring cuts off: 4500*100/10000 = 45, giving "45.0", then
				// "45%".
				double pro = progress * 100 / MAX_PROGRESS;
				String temp = String.valueOf(pro);
				String proStr = temp.substring(0, temp.indexOf("."));
				tvPro.setText(proStr+"%");
				break;
			case UP_COMPLETE:
				progress = MAX_PROGRESS;
				clip.setLevel(MAX_PROGRESS);
				tvPro.setText(100+"%");
				// Queued rather than handled inline, so the 100% state is drawn first and the
				// toast and dismissal follow as a separate message.
				Message.obtain(handler, CANCEL_DIALOG).sendToTarget();
				break;
			case CANCEL_DIALOG:
				if (isShowToast) {
					ToastUtil.showShortToast(context, desc2);
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
		}
	};

	private class MyOnDisMissListener implements
			DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (callBack != null) {
				callBack.onDialogDismiss(dialog);
			}
			running = false;
			// Wakes the thread from its sleep so it sees running as false without waiting out the
			// 100 ms.
			progressThread.interrupt();
			callBack = null;
			listener = null;
		}

	}

	public interface MyOnDismissCallBack {
		public void onDialogDismiss(DialogInterface dialog);
	}
}
