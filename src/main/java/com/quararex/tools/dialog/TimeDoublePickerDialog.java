/*
 * Start and end date picker shown as a full-width sheet, with one year, month and day wheel for
 * each date. Year items map to index + 1970, and month and day items are 0-based indices. Each
 * select listener snaps its wheel back when the choice falls before a lower bound: today for the
 * start wheels, and the start selection recorded at the last tv_end tap for the end wheels. The
 * tv_start and tv_end labels switch which wheel group is visible. OK turns both sets of indices
 * into Calendar millis and passes indices and millis to onSure.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.TimeUtils;
import com.quararex.tools.view.CutomWheelView;

import java.util.Calendar;
import java.util.Date;

public class TimeDoublePickerDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private CutomWheelView wheel_m,
            wheel_d, wheel_y, wheel_m_end, wheel_d_end,
            wheel_y_end;

    /**
     * Not calendar values: these hold the start wheels' year index, month index and day index + 1,
     * taken each time tv_end is tapped. The end listeners compare wheel indices against them.
     */
    private int defaultYear_end, defaultMonth_end, defaultDay_end;

    private LinearLayout ll_startTime, ll_endTime;

    /**
     * Calendar year (index + 1970) and 1-based month from the last selection; 0 means the wheel
     * has not reported yet.
     */
    private int yearStart = 0, yearEnd = 0, monthStart = 0, monthEnd = 0;
    private TextView cancel, ok, tv_start, tv_end;
    private OnClickCallback callback;

    // 滚动到头日期固定
    private final int defaultYear;
    /**
     * These three hold today from Calendar. The month is 1-based, unlike date.getMonth(), which is
     * 0-based.
     */
    private final int defaultMonth;
    private final int defaultDay;
    private final Date date;

    public TimeDoublePickerDialog(Context context) {
        super(context);

        this.context = context;

        setContentView(R.layout.t_time_double_picker);

        cancel = (TextView) findViewById(R.id.cancel);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ok = (TextView) findViewById(R.id.ok);
        ll_startTime = (LinearLayout) findViewById(R.id.ll_startTime);
        ll_endTime = (LinearLayout) findViewById(R.id.ll_endTime);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        wheel_y = (CutomWheelView) findViewById(R.id.wheel_y);
        wheel_m = (CutomWheelView) findViewById(R.id.wheel_m);
        wheel_d = (CutomWheelView) findViewById(R.id.wheel_d);

        wheel_y_end = (CutomWheelView) findViewById(R.id.wheel_y_end);
        wheel_m_end = (CutomWheelView) findViewById(R.id.wheel_m_end);
        wheel_d_end = (CutomWheelView) findViewById(R.id.wheel_d_end);

        wheel_y.setData(TimeUtils.getItemList(1));
        wheel_y.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                // Example: index 54 gives 2024. A year before the current one snaps to
                // date.getYear() - 70, because Date.getYear() counts from 1900 and the wheel
                // counts from 1970.
                yearStart = id + 1970;
                if (yearStart != 0 && yearStart - defaultYear < 0) {
                    wheel_y.setCurrentItem(date.getYear() - 70);
                }
            }
        });

        wheel_y_end.setData(TimeUtils.getItemList(1));
        wheel_y_end.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                yearEnd = id + 1970;
                // Compares wheel indices: an end year index below the start year index recorded at
                // the tv_end tap snaps to the start wheel's current index.
                if ((id - defaultYear_end) < 0) {
                    wheel_y_end.setCurrentItem(wheel_y.getCurrentItem());
                }
            }
        });

        wheel_m.setData(TimeUtils.getItemList(2));
        wheel_m.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                // The day list is rebuilt for the chosen year and month. Then a month before the
                // current one, in a year not after the current year or with no year chosen yet,
                // snaps to today's 0-based month.
                monthStart = id + 1;
                wheel_d.setData(TimeUtils.createdDay(yearStart, monthStart));
                if (((yearStart == 0 || yearStart - defaultYear <= 0) && monthStart < defaultMonth)) {
                    wheel_m.setCurrentItem(date.getMonth());
                }
            }
        });

        wheel_m_end.setData(TimeUtils.getItemList(2));
        wheel_m_end.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                monthEnd = id + 1;
                wheel_d_end.setData(TimeUtils.createdDay(yearEnd, monthEnd));
                // Mixes index and calendar checks: yearEnd is a calendar year or 0, while the
                // other values are indices. A month index below the start month index snaps to the
                // start wheel's month.
                if (((yearEnd == 0 || wheel_y_end.getCurrentItem() - defaultYear_end <= 0) && id < defaultMonth_end)) {
                    wheel_m_end.setCurrentItem(wheel_m.getCurrentItem());
                }
            }
        });

        wheel_d.setData(TimeUtils.getItemList(3));
        wheel_d.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                // id is a 0-based day index and defaultDay - 1 is today's index. An earlier day in
                // the current or an earlier month and year snaps back to today.
                if (((yearStart == 0 || yearStart - defaultYear <= 0) && (monthStart == 0 || monthStart - defaultMonth <= 0) && id < defaultDay - 1)) {
                    wheel_d.setCurrentItem(date.getDate() - 1);
                }
            }
        });

        wheel_d_end.setData(TimeUtils.getItemList(3));
        wheel_d_end.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                // Only when the end year and month match the recorded start can an end day index
                // below defaultDay_end (start day index + 1) snap to the day after the start day.
                if ((wheel_y_end.getCurrentItem() - defaultYear_end <= 0 && (monthEnd == 0 || wheel_m_end.getCurrentItem() - defaultMonth_end == 0) && id < defaultDay_end)) {
                    wheel_d_end.setCurrentItem(wheel_d.getCurrentItem() + 1);
                }
            }
        });

        // Today is read after the listeners are installed, and the final fields are filled here.
        // The listeners read them only when they fire.
        Calendar cal = Calendar.getInstance();
        defaultYear = cal.get(Calendar.YEAR);
        defaultMonth = cal.get(Calendar.MONTH) + 1;
        defaultDay = cal.get(Calendar.DAY_OF_MONTH);
        date = new Date(System.currentTimeMillis());
        Log.d("aa", date.getYear() + ">>" + date.getMonth() + ">>" + date.getDate() + ">>" + date.getHours() + ">>" + date.getMinutes());
        // Puts all wheels on today; the start day index is date.getDate() - 1.
        wheel_y.setCurrentItem(date.getYear() - 70);
        wheel_m.setCurrentItem(date.getMonth());
        wheel_d.setCurrentItem(date.getDate() - 1);
        wheel_y_end.setCurrentItem(date.getYear() - 70);
        wheel_m_end.setCurrentItem(date.getMonth());
        // Using date.getDate() as an index lands one day after today. The min keeps it in range,
        // for example 30 on the 31st of a 31-item list.
        wheel_d_end.setCurrentItem(Math.min(date.getDate(), wheel_d_end.getItemCount() - 1));

        setDialogLocation(mContext, this);
    }

    protected void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp.x = 0; // 新位置X坐标
        // Offsets the window by the full display height at full width and wrap height, with the
        // sheet animation. A touch outside cancels the dialog.
        lp.y = manager.getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ok == v.getId()) {
            if (callback != null) {
                //得到选择的时间
                int year = wheel_y.getCurrentItem();
                int month = wheel_m.getCurrentItem();
                int day = wheel_d.getCurrentItem();
                int daySize = wheel_d.getItemCount();
                // The wheel indices are used as read unless the index exceeds the item count.
                if (day > daySize) {
                    day = day - daySize;
                }
                Calendar calendar = Calendar.getInstance();
                // index + 1900 + 70 is index + 1970, and the 0-based month index matches
                // Calendar.MONTH. Example: indices 54, 5 and 9 give 10 June 2024. The time of day
                // is the current one, and a lenient Calendar rolls an out-of-range day into the
                // next month.
                calendar.set(Calendar.YEAR, year + 1900 + 70);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day + 1);
                long setTime = calendar.getTimeInMillis();// 毫秒


                //得到选择的时间
                int year_end = wheel_y_end.getCurrentItem();
                int month_end = wheel_m_end.getCurrentItem();
                int day_end = wheel_d_end.getCurrentItem();
                int daySize_end = wheel_d_end.getItemCount();
                if (day_end > daySize_end) {
                    day_end = day_end - daySize_end;
                }
                Calendar calendar_end = Calendar.getInstance();
                calendar_end.set(Calendar.YEAR, year_end + 1900 + 70);
                calendar_end.set(Calendar.MONTH, month_end);
                calendar_end.set(Calendar.DAY_OF_MONTH, day_end + 1);
                long setTime_end = calendar_end.getTimeInMillis();// 毫秒
                // Passes wheel indices rather than calendar values, plus both millis. Neither OK
                // nor cancel dismisses the dialog in this class.
                callback.onSure(year, month, day, setTime, year_end, month_end, day_end, setTime_end);
            }
        } else if (R.id.cancel == v.getId()) {  //取消选择
            if (callback != null) {
                callback.onCancel();
            }
        } else if (R.id.tv_start == v.getId()) { //开始时间
            tv_start.setTextColor(context.getResources().getColor(R.color.t_fd7202));
            tv_end.setTextColor(context.getResources().getColor(R.color.t_black));
            ll_startTime.setVisibility(View.VISIBLE);
            ll_endTime.setVisibility(View.INVISIBLE);
        } else if (R.id.tv_end == v.getId()) { // 结束时间
            tv_start.setTextColor(context.getResources().getColor(R.color.t_black));
            tv_end.setTextColor(context.getResources().getColor(R.color.t_fd7202));

            // Copies the start selection into the end bounds and wheels. Example: start day index
            // 9 (the 10th) puts the end wheel on index 10 (the 11th).
            defaultYear_end = wheel_y.getCurrentItem();
            defaultMonth_end = wheel_m.getCurrentItem();
            defaultDay_end = wheel_d.getCurrentItem() + 1;

            wheel_y_end.setCurrentItem(defaultYear_end);
            wheel_m_end.setCurrentItem(defaultMonth_end);
            wheel_d_end.setCurrentItem(defaultDay_end);

            ll_startTime.setVisibility(View.INVISIBLE);
            ll_endTime.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    public interface OnClickCallback {
        /**
         * 回调
         *
         * @param year
         * @param month
         * @param day
         * @param time
         */
        void onSure(int year, int month, int day, long time, int year_end, int month_end, int day_end, long time_end);

        /**
         * 取消回调
         */
        void onCancel();
    }
}
