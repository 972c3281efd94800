/*
 * Chains two pickDate dialogs, opening the second only after the first returns a non-null date,
 * and joins both results with 至 into one string for the outer callback. A null from either dialog
 * becomes a single null result, and errors from either step go to handleException.
 */
package com.quararex.community.view.dialog;

import android.app.Activity;

import com.quararex.community.util.DateUtils;

import java.util.Calendar;

/**
 * 日期区间选择：依次选开始日期和结束日期，回调 "yyyy-MM-dd至yyyy-MM-dd"；任一步取消时回调 null
 */
public class AsyncTimeRangeTask {
	private Activity activity;
	private boolean cancelable;
	private AsyncRequestTask.Callback callback;
	private String start, end;

	public AsyncTimeRangeTask(Activity activity, boolean cancelable, AsyncRequestTask.Callback callback, String start,
			String end) {
		this.activity = activity;
		this.cancelable = cancelable;
		this.callback = callback;
		this.start = start;
		this.end = end;
	}

	public void execute() {
		try {
			AsyncRequestTask.pickDate(activity, cancelable, toCalendar(start), new AsyncRequestTask.Callback() {
				@Override
				public void onSuccess(final Object startDate) {
					if (startDate == null) {
						callback.onSuccess(null);
						return;
					}
					AsyncRequestTask.pickDate(activity, cancelable, toCalendar(end), new AsyncRequestTask.Callback() {
						@Override
						public void onSuccess(Object endDate) {
							// The start result is captured by the closure because the end dialog
							// reports later; results A and B become "A至B".
							callback.onSuccess(endDate == null ? null : startDate + "至" + endDate);
						}

						@Override
						public void handleException(Exception e) {
							callback.handleException(e);
						}
					});
				}

				@Override
				public void handleException(Exception e) {
					callback.handleException(e);
				}
			});
		} catch (RuntimeException e) {
			callback.handleException(e);
		}
	}

	/**
	 * The value comes from DateUtils.toMillis; zero or below leaves the Calendar at the current
	 * time, so the dialog opens on today.
	 */
	private static Calendar toCalendar(String date) {
		Calendar c = Calendar.getInstance();
		long millis = DateUtils.toMillis(date, "yyyy-MM-dd");
		if (millis > 0) {
			c.setTimeInMillis(millis);
		}
		return c;
	}
}
