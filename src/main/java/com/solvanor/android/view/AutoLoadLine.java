/*
 * Draws a thin progress line whose visible length is a ClipDrawable level from 0 to 10000, raised
 * by a worker thread and applied on the main thread. startLoad or restart starts a worker that
 * posts AUTO_REFRESH every 100 ms while raising progress, and the handler copies progress into the
 * clip level. completeLoad jumps to full and hides the line, then 300 ms later stops the worker
 * and resets to zero. cancelLoad hides the line and stops at once. progress and running are shared
 * by the worker and the handler, and progressThread names the one worker allowed to keep looping.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarazo.R;

/**
 * <p>描述: 自动加载的线条</p>
 */
public class AutoLoadLine extends FrameLayout {

	private static final String TAG = AutoLoadLine.class.getSimpleName();

	private static final int AUTO_REFRESH = 291;
	private static final int LOAD_COMPLETE = 1110;
	private static final int CANCEL_LOAD = 1929;
	private static final int RESTART_LOAD = 2457;
	/**
	 * The full ClipDrawable level, at which the whole image shows.
	 */
	private static final int MAX_PROGRESS = 10000;

	private Context context;
	private ImageView ivLine;
	private ClipDrawable clip;
	/**
	 * When false, the worker stops raising progress, and only setProgress changes it.
	 */
	private boolean autoLoad = true;
	private int progress;
	private boolean running;
	private Runnable runnable;
	/**
	 * Only the thread held here may keep looping. Replacing or clearing it makes the old worker
	 * exit at its next check.
	 */
	private volatile Thread progressThread;

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the view, normally
	 * the main thread, where the clip level and visibility may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case RESTART_LOAD: //重启加载
					running = true;
					progress = 0;
					clip.setLevel(progress);
					setVisibility(View.VISIBLE);
					break;
				case AUTO_REFRESH: //自动刷新
					clip.setLevel(progress);
					break;
				case LOAD_COMPLETE: //加载完成
					progress = MAX_PROGRESS;
					clip.setLevel(progress);
					running = false;
					// The reset to zero runs 300 ms after the jump to full. startLoad and restart
					// remove it so it cannot end a new run.
					Message message = Message.obtain();
					message.what = CANCEL_LOAD;
					handler.sendMessageDelayed(message, 300);
					setVisibility(View.GONE);
					break;
				case CANCEL_LOAD: //取消
					running = false;
					if (progressThread != null) {
						// The interrupt only cuts the worker's sleep short; the loop stops because
						// running is now false.
						progressThread.interrupt();
					}
					progress = 0;
					clip.setLevel(progress);
					break;
			}
		};
	};

	public AutoLoadLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public AutoLoadLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public AutoLoadLine(Context context) {
		super(context);
		initData(context);
	}


	private void initData(Context context) {
		this.context = context;

		initView(context);

		runnable = new Runnable() {
			
			@Override
			public void run() {
				running = true;
				// Exits when running is cleared or when progressThread points at another thread or
				// at null, so starting a new worker or detaching the view ends the old one.
				while (running && Thread.currentThread() == progressThread) {
					handler.sendEmptyMessage(AUTO_REFRESH);
					// The loop ends by itself only when progress is exactly MAX_PROGRESS.
					// Otherwise it runs until running is cleared or another worker replaces it.
					if (progress == MAX_PROGRESS) {
						running = false;
					}

					// Worked steps from 0: below 3000 all three tiers add, 1600 per tick (0, 1600,
					// 3200). Below 7000 it adds 1100 per tick up to 7600, then 100 per tick. It
					// reaches 9800 after 22 more ticks and stays there until completeLoad sets
					// 10000.
					if (autoLoad) {
						// 进度越大增长越慢,接近完成时停止增长
						if (progress < 3000) {
							progress += 500;
						}
						if (progress < 7000) {
							progress += 1000;
						}
						if (progress < 9800) {
							progress += 100;
						}
						if (progress > 9800) {
							progress += 0;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	}


	private void initView(Context context) {
		View view = View.inflate(context, R.layout.view_auto_progress_line, null);
		ivLine = (ImageView) view.findViewById(R.id.iv_line);
		// The layout's image must carry a ClipDrawable, or this cast fails.
		clip = (ClipDrawable) ivLine.getDrawable();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	/**
	 * 开始加载
	 */
	public void startLoad() {
		setVisibility(View.VISIBLE);

		// Drops a pending CANCEL_LOAD from an earlier completeLoad. Otherwise it would clear
		// running and interrupt the new worker shortly after it starts.
		handler.removeMessages(CANCEL_LOAD);
		progressThread = new Thread(runnable);
		progressThread.start();

		// RESTART_LOAD resets progress to 0 on the main thread after the worker has already
		// started.
		handler.sendEmptyMessage(RESTART_LOAD);
	}

	/**
	 * 取消加载
	 */
	public void cancelLoad() {
		setVisibility(View.GONE);

		handler.sendEmptyMessage(CANCEL_LOAD);
	}

	/**
	 * 加载完成
	 */
	public void completeLoad() {
		handler.sendEmptyMessage(LOAD_COMPLETE);
	}

	/**
	 * 是否正在加载
	 * @return
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * 重新开始加载
	 */
	public void restart() {
		// Same steps as startLoad except the direct visibility change; handling RESTART_LOAD makes
		// the line visible anyway.
		handler.removeMessages(CANCEL_LOAD);
		progressThread = new Thread(runnable);
		progressThread.start();

		handler.sendEmptyMessage(RESTART_LOAD);
	}

	/**
	 * 直接设置
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Takes a percentage, so 45 becomes level 4500. The line is redrawn only at the next
		// AUTO_REFRESH or other handler message, not here.
		this.progress = progress * 100;

	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A load cut off by a detach goes on from where it stopped.
		if (running && progressThread == null) {
			progressThread = new Thread(runnable);
			progressThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// progressThread is cleared before the interrupt so the worker fails its identity check
		// and exits. running stays true, and onAttachedToWindow uses that to start a new worker
		// from the same progress.
		Thread thread = progressThread;
		progressThread = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

}
