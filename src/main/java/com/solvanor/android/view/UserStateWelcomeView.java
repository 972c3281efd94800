/*
 * Grows a welcome bar from height 0 to a target derived from 38 through DisplayUtil.dip2px, then
 * asks PullLayout to reinitialise. ThreadShow sleeps, so it has to run off the UI thread, and it
 * sends each intermediate height to handler, which applies it to the layout. The Handler is
 * created on the thread that builds this object, and that thread needs a Looper.
 */
package com.solvanor.android.view;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quararex.tools.utils.DisplayUtil;

/**
 * 首页用户状态的view
 * 
 */
public class UserStateWelcomeView {
	public final static int AUTHENTICATION_SUCCESSED = 0;
	public final static int AUTHENTICATION_RESULT_FAILE = 1;

	public final static int AUTHENTICATION_UNCOMPLETED = 13;
	public final static int AUTHENTICATION_RESULT_WAITING = 20;
	public final static int AUTHENTICATION_RESULT_ERROR22 = 22;
	public final static int AUTHENTICATION_RESULT_ERROR23 = 23;
	public final static int AUTHENTICATION_WORKING = 24;
	public final static int AUTHENTICATION_WORKING2 = 25;// 第二遍努力中
	public final static int ACTIVATION_SUCCESSED = 9;// 营养介入成功
	public final static int ACTIVATION_COMPLETED = 10;// 营养介入完成,已经全部完成
	public final static int AUTHENTICATION_COMPLETED = 14;// 营养介入完成

	public final static String DEFULT_DISPLAY_WELCOME = "50";

	private RelativeLayout rl_welcome;

	private ViewGroup.LayoutParams viewParams; // layout的宽高参数

	private float animatedHeight = 0; // 显示提示框动画中的实时高度

	private float rlLayoutHeight = 0; // 显示提示框的目标高度

	private PullLayout pullLayout;

	public UserStateWelcomeView(RelativeLayout rlView, PullLayout pullLayout) {
		rl_welcome = rlView;
		this.pullLayout = pullLayout;
		rlLayoutHeight = DisplayUtil.dip2px(rlView.getContext(), 38); // 计算目标高度
	}

	/**
	 * what 1 sets the bar height to arg1 pixels, and what 2 calls initeView when a PullLayout was
	 * given.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				viewParams = rl_welcome.getLayoutParams();
				viewParams.height = msg.arg1; // 显示提示框动画中的实时高度（渐渐展示）
				rl_welcome.setLayoutParams(viewParams);
			}
			if (msg.what == 2) {
				if (pullLayout != null)
					pullLayout.initeView();
			}
		}
	};

	public class ThreadShow implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Each step adds a thirtieth of the target and waits 30 ms, so there are about 31
			// messages over roughly a second. Example: a 76 px target gives steps of about 2.53,
			// so heights go 0, 2, 5 and so on up to about 76 after int truncation.
			while (animatedHeight <= rlLayoutHeight) {
				try {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = (int) animatedHeight;
					handler.sendMessage(msg);
					animatedHeight = animatedHeight + rlLayoutHeight / 30;
					Thread.sleep(30);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Sent to the same handler after the last height message, so initeView runs only after
			// the final height is applied.
			Message msg_go = Message.obtain();
			msg_go.what = 2;
			handler.sendMessage(msg_go);

		}
	}

}
