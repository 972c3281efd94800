/*
 * Runs one Recognizer.recognize call on its own thread unless it was cancelled before starting.
 */
package com.solvanor.android.net.recog;

/**
 * 执行一次识别的线程；取消后不再回调结果
 */
public class RecogThread extends Thread {

	private final Recognizer recognizer;
	/**
	 * volatile so a cancel set from another thread is seen by run; it is checked only once at the
	 * start, so cancelling after recognize begins does not stop it.
	 */
	private volatile boolean cancelled;

	public RecogThread(Recognizer recognizer) {
		this.recognizer = recognizer;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		if (!cancelled) {
			recognizer.recognize();
		}
	}
}
