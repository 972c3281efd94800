package com.solvanor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentChatUnLogin extends FragmentBase implements View.OnClickListener {
	private final static String TAG = FragmentChatUnLogin.class.getSimpleName();

	private static final int SUCCESS = 99;
	private static final int FAILED = 88;

	private Context context;
	private RelativeLayout allCover;
	private LinearLayout llDialog;
	private RelativeLayout rlReget;
	private TextView tvReget;
	private ProgressBar iconLoad;

	private MyTimerTask task;
	private Timer timer;//轮询检测是否登录完成的定时器（1S）

	private MyLoginTimerTask loginTask;
	private Timer loginTimer;

	private boolean isStartLopper = false;

	private boolean isChangePage = false;//key：是否切换底部标签页

	// 通过实现这个接口，我们才能够将定义的Fragment与使用它的Activity连接起来。
	public interface FragmentCallBack {

		void onClickRegetBtn();

		void onTimerschedule();

	}

	private FragmentCallBack callBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 加载布局
		View view = inflater.inflate(R.layout.fragment_chat_unlogin, container,false);
		context = getActivity();
		isChangePage = false;
		initView(view);
		return view;
	}

	private void initView(View view) {

		allCover = (RelativeLayout) view.findViewById(R.id.rl_all_cover);
		rlReget = (RelativeLayout) view.findViewById(R.id.rl_reget);
		tvReget = (TextView) view.findViewById(R.id.tv_reget);
		iconLoad = (ProgressBar) view.findViewById(R.id.icon_load);
		llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog);

		rlReget.setOnClickListener(this);
	}

	;

	private void showLoadingView() {
		iconLoad.setVisibility(View.VISIBLE);
		if (!isStartLopper) {
			isStartLopper = true;
			timer = new Timer();
			task = new MyTimerTask();
			timer.scheduleAtFixedRate(task, 0, 1000);// 一秒轮询一次
		}
	}

	;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.rl_reget:

				break;

		}

	}

	;

	private void loginTimerCancel() {
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
	}

	public void resetCoverBtn() {
		if (iconLoad != null && rlReget != null) {
			ToastUtil.showShortToast(context, "获取失败");
			iconLoad.setVisibility(View.GONE);
			rlReget.setEnabled(true);
			timerCancel();
		}
	}

	private void timerCancel() {
		if (task != null) {
			LogUtils.e(TAG, "=============取消轮询定时器===============>");
			isStartLopper = false;
			task.cancel();
			task = null;
		}
	}

	private class MyTimerTask extends TimerTask {

		private int recycle = 0;

		@Override
		public void run() {

			recycle++;
			LogUtils.e(TAG, "=====轮询检测登录状态的定时器（频率1S）====>" + recycle);

			Message msg = Message.obtain();

			if (recycle > 45) {
				// 失败
				msg.what = FAILED;
				handler.sendMessage(msg);
			} else {
				// 成功
				msg.what = SUCCESS;
				handler.sendMessage(msg);
			}
		}
	}


	private class MyLoginTimerTask extends TimerTask {


		@Override
		public void run() {
		}

	}

	;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FAILED:
					LogUtils.e(TAG, "=====获取失败=====>");
					ToastUtil.showShortToast(context, "获取失败");
					break;
				case SUCCESS:
					if (callBack != null) {
						callBack.onTimerschedule();
					}
					break;
				default:
					break;
			}
			iconLoad.setVisibility(View.GONE);
			rlReget.setEnabled(true);
			timerCancel();
		}

	};

	;

	/**
	 * 设置回调
	 *
	 * @param callBack
	 */
	public void setCallBack(FragmentCallBack callBack) {
		this.callBack = callBack;
	}

}
