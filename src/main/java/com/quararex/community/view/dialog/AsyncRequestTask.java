/*
 * Opens a date picker dialog and reports the pick through a Callback as a zero-padded
 * year-month-day string, or null if the dialog closes without a pick. execute builds the starting
 * date from the three string fields and falls back to now; pickDate does the dialog work and is
 * also used by AsyncTimeRangeTask. Exceptions raised while building or showing the dialog go to
 * handleException.
 */
package com.quararex.community.view.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：以给定年月日（无效时为今天）打开日期选择框，最早可选今天；
 * 选定后回调 "yyyy-MM-dd"，取消时回调 null
 */
public class AsyncRequestTask {

	/**
	 * 选择结果回调
	 */
	public interface Callback {
		void onSuccess(Object result);

		void handleException(Exception e);
	}

	private Activity activity;
	private boolean cancelable;
	private Callback callback;
	private String year, month, day;

	public AsyncRequestTask(Activity activity, boolean cancelable, Callback callback, String year, String month,
			String day) {
		this.activity = activity;
		this.cancelable = cancelable;
		this.callback = callback;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void execute() {
		Calendar initial = Calendar.getInstance();
		try {
			// The month is 1-based here and 0-based in Calendar, so "3" becomes index 2; a null or
			// non-numeric part throws and falls back to today, and the lenient Calendar rolls day
			// 32 of month 1 into day 1 of month 2.
			initial.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()));
		} catch (RuntimeException e) {
			// 没有给出有效日期时从今天开始
			initial = Calendar.getInstance();
		}
		try {
			pickDate(activity, cancelable, initial, callback);
		} catch (RuntimeException e) {
			callback.handleException(e);
		}
	}

	static void pickDate(Activity activity, boolean cancelable, Calendar initial, final Callback callback) {
		// A shared flag set on pick, so the dismiss listener, which also runs when the dialog
		// closes after a pick, does not report a second, null result.
		final boolean[] done = { false };
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				done[0] = true;
				// The picker's month is 0-based, hence m + 1; y 123, m 0, d 9 gives "0123-01-09".
				callback.onSuccess(String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d));
			}
		}, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
		Calendar today = Calendar.getInstance();
		// The time fields are zeroed so the minimum is midnight and today itself stays selectable.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		dialog.getDatePicker().setMinDate(today.getTimeInMillis());
		dialog.setCancelable(cancelable);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (!done[0]) {
					done[0] = true;
					callback.onSuccess(null);
				}
			}
		});
		dialog.show();
	}
}
