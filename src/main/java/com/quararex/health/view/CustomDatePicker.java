/*
 * Bottom-anchored dialog with five NumberPickers for year, month, day, hour and minute that
 * returns the chosen moment through ResultHandler. The bounds come from the constructor strings,
 * and both the initial selection in show and the confirmed result are clamped between them. The
 * dialog is built on the first show and reused, with every wheel reset on each show. Year and
 * month changes recompute the number of days, and when hour and minute are hidden they are shown
 * and returned as zero.
 */
package com.quararex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.quararex.health.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框：年月日（可选时分），结果格式 yyyy-MM-dd HH:mm，限定在 startDate 与 endDate 之间
 */
public class CustomDatePicker implements View.OnClickListener {

    /**
     * The same pattern parses the bounds and the initial time and formats the result, so inputs
     * must include hours and minutes; a date-only string fails to parse and falls back to now.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private Calendar startTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    private Dialog dialog;
    private NumberPicker year, month, day, hour, minute;
    /**
     * Both flags are read in show and onClick, so a change takes effect at the next show.
     */
    private boolean specificTime = false;
    private boolean loop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // Unparseable bounds fall back to the moment of construction, so a bad start and a bad end
        // collapse the range to about that instant.
        startTime.setTime(parse(startDate));
        endTime.setTime(parse(endDate));
    }

    /**
     * 是否选择时和分
     */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /**
     * 显示选择器，初始选中 time
     */
    public void show(String time) {
        if (dialog == null) {
            initDialog();
        }
        // Clamping first keeps the year inside the min and max set just below.
        Calendar selected = clamp(parse(time));
        year.setMinValue(startTime.get(Calendar.YEAR));
        year.setMaxValue(endTime.get(Calendar.YEAR));
        year.setValue(selected.get(Calendar.YEAR));
        month.setValue(selected.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so the day maximum is updated here by hand,
        // after year and month and before the day, or a day of 31 could be adjusted to fit the
        // previous month's maximum.
        updateDays();
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hour.setValue(specificTime ? selected.get(Calendar.HOUR_OF_DAY) : 0);
        minute.setValue(specificTime ? selected.get(Calendar.MINUTE) : 0);
        int visibility = specificTime ? View.VISIBLE : View.GONE;
        hour.setVisibility(visibility);
        minute.setVisibility(visibility);
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            // Applied on every show, so a setIsLoop call between shows takes effect.
            picker.setWrapSelectorWheel(loop);
        }
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.health_date_picker);
        // Touching outside dismisses without calling the handler, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width and anchored to the bottom, so the dialog opens as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        year = (NumberPicker) dialog.findViewById(R.id.health_picker_year);
        month = (NumberPicker) dialog.findViewById(R.id.health_picker_month);
        day = (NumberPicker) dialog.findViewById(R.id.health_picker_day);
        hour = (NumberPicker) dialog.findViewById(R.id.health_picker_hour);
        minute = (NumberPicker) dialog.findViewById(R.id.health_picker_minute);
        // These ranges are fixed once; the day maximum and the year range change later, in
        // updateDays and show.
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // One listener serves both wheels, since only the day count depends on them.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(dayUpdater);
        month.setOnValueChangedListener(dayUpdater);
        dialog.findViewById(R.id.health_picker_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.health_picker_ok).setOnClickListener(this);
    }

    /** 按所选年月设定当月天数 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day, so day 1 of the chosen month is set exactly;
        // getActualMaximum then gives 29 for February in a leap year and 28 otherwise.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Both buttons end up dismissing the dialog; only OK reports a result.
        if (v.getId() == R.id.health_picker_ok) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // The month goes back to 0-based, and clear keeps seconds and milliseconds at zero
            // instead of taking them from the current time.
            c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            // The wheels can form a moment outside the range, such as an earlier month in the
            // start year, so the result is clamped again; clamping to a bound can bring in a
            // non-zero time, which the next step removes when times are hidden.
            Calendar result = clamp(c.getTime());
            if (!specificTime) {
                result.set(Calendar.HOUR_OF_DAY, 0);
                result.set(Calendar.MINUTE, 0);
            }
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(result.getTime()));
        }
        dialog.dismiss();
    }

    /** 超出范围的时间取最近的端点 */
    private Calendar clamp(Date date) {
        // Returns a new Calendar each call, and the bounds are copied by time value, so startTime
        // and endTime are never modified.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.before(startTime)) {
            c.setTime(startTime.getTime());
        } else if (c.after(endTime)) {
            c.setTime(endTime.getTime());
        }
        return c;
    }

    private static Date parse(String time) {
        try {
            // Any ParseException yields the current time, so bad input opens the picker on now.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 选定时间的回调
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
