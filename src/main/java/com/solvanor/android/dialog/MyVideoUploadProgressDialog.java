/*
 * Shows a video upload dialog whose bar and percent label follow progress set by the caller rather
 * than simulated progress. A background thread started by show() posts AUTO_REFRESH every 100 ms,
 * so the handler redraws whatever progress currently holds. setLevel takes a percent, and
 * setTrueLevel takes raw units from 0 to 10000 and never lowers the value. setComplete draws 100%,
 * then a queued message shows the success toast and dismisses. Each dismissal fires the callback,
 * saves the current percent in preferences under an account-specific key and stops the thread.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;

/**
 * 视频上传的进度弹窗
 */
public class MyVideoUploadProgressDialog {
	/**
	 * Same scale as ClipDrawable levels, so progress is drawn without conversion.
	 */
	private static final int MAX_PROGRESS = 10000;// 设置最大的进度值
	private static final int AUTO_REFRESH = 291;// 自动刷新UI判断值
	private static final int UPLOAD_COMPLETE = 1110;									//上传完成
	private static final int CANCEL_DIALOG = 1929;
	private static final long SLEEPTIME = 100;// 每次增长条睡眠的时间
	private static final String TAG = MyVideoUploadProgressDialog.class.getSimpleName();

	private int progress = 0;
	private Context context;
	private Dialog progressDialog;
	private Thread progressThread;
	private MyOnDismissCallBack callBack;
	private MyOnDisMissListener listener;
	private boolean running;
	private boolean isShowToast = true;// 是否显示完成的Toast。默认是显示的，若不显示，isShowCompleteTaost(false)
	private String llhFlag;// 帐号标志。在保存进度的，区分帐号
	private ClipDrawable clip;// 剪切工具

	private TextView tvPro;
	/**
	 * Stays zero until setPackNum is called; getAveragePro divides by it.
	 */
	private int packNum = 0;// 分包的数量

	public MyVideoUploadProgressDialog(Context context, MyOnDismissCallBack callback) {
		this.context = context;
		this.callBack = callback;
		init();
	}

	private void init() {
		User user = User.getInstance();
		// Joins the User singleton's two ids into one prefix; saveCurrentLevel puts it in front of
		// the preference key so each account keeps its own saved level.
		llhFlag = user.getLlh() + user.getCurrentSocUser().getUserSsiId();
		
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
					// Nothing in the loop changes progress. It ends only when progress reaches
					// exactly MAX_PROGRESS, normally through setComplete, or when onDismiss clears
					// running.
					if (progress == MAX_PROGRESS){
						running = false;
					}
					if(progress > 9900)
						progress+=0;
					try {
						Thread.sleep(SLEEPTIME);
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
		dialogWindow.setContentView(R.layout.view_video_upload_dialog);

		// 变宽变窄进度条
		ImageView ivLine = (ImageView) dialogWindow.findViewById(R.id.progress_img_line);
		tvPro = (TextView) dialogWindow.findViewById(R.id.tv_pro);
		clip = (ClipDrawable) ivLine.getDrawable();
		// Started after clip and tvPro exist, since each refresh writes to them.
		progressThread.start();
	}

	/**
	 * 设置进度
	 */
	public void setLevel(int pro) {
		// Converts a percent to units: 37 becomes 37*10000/100 = 3700. Unlike setTrueLevel, this
		// can lower the value.
		this.progress = pro * MAX_PROGRESS / 100;
	}
	/**
	 * 设置确切的进度
	 */
	public void setTrueLevel(int pro) {
		//发送的是否比显示的大，若是小就不用传了
		if(pro >= this.progress){
			this.progress = pro;
		}
	}
	/**
	 * 得到百分比的进度
	 */
	public int getLevel() {
		// Integer division truncates: 3799 units give 37.
		int lev = this.progress * 100 / MAX_PROGRESS;
		return lev;
	}

	/**
	 * 设置上传完成
	 *
	 */
	public void setComplete() {

		handler.sendEmptyMessage(UPLOAD_COMPLETE);
	}

	public void saveCurrentLevel(){
		int lev = getLevel();
		// Stored as a percent, not as raw units.
		PreferencesUtils.putInt("videoSetting", context, llhFlag+"videoLevelKey", lev);
		LogUtils.e(TAG, "======保存的进度是：=====>" + lev);
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * 
	 * 一共多少包传，以此来得到每个包分到的进度数
	 */
	public void setPackNum(int num){
		this.packNum = num;
	}
	
	public int getAveragePro(){
		// Each package's share of the 10000 units, e.g. 4 packages give 2500. setPackNum must
		// first set a nonzero count, or the division throws ArithmeticException.
		return MAX_PROGRESS/packNum;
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
	 * Bound to the constructing thread's Looper, so construct this object on the UI thread that
	 * owns the views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_REFRESH:
				clip.setLevel(progress);
				double pro = progress * 100 / MAX_PROGRESS;
				String temp = String.valueOf(pro);
				String proStr = temp.substring(0, temp.indexOf("."));
				tvPro.setText(proStr+"%");
				break;
			case UPLOAD_COMPLETE:
				progress = MAX_PROGRESS;
				clip.setLevel(MAX_PROGRESS);
				tvPro.setText(100+"%");
				// Queued so the toast and dismissal follow after the 100% state is drawn.
				handler.sendEmptyMessage(CANCEL_DIALOG);
				break;
			case CANCEL_DIALOG:
				if (isShowToast) {
					ToastUtil.showShortToast(context, context.getResources().getString(R.string.video_up_success));
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
		}
	};
	private class MyOnDisMissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (callBack != null) {
				callBack.onDialogDismiss(dialog);
			}
			// Runs on every dismissal, so a completed upload overwrites the stored value with 100.
			saveCurrentLevel();
			running = false;
			// Wakes the thread from its sleep so the loop sees running as false right away.
			progressThread.interrupt();
			callBack = null;
			listener = null;
		}
	}

	public interface MyOnDismissCallBack {
		public void onDialogDismiss(DialogInterface dialog);
	}
}
