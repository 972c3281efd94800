/*
 * The dialog has three wheels for year (index + 1970), month and day, and they start on today. The
 * year listener caps the choice at the later of endYear and the current year. The month and day
 * listeners snap back to today's month or day when a choice falls before it. OK turns the wheel
 * indices into Calendar millis and passes indices and millis to onSure; cancel only notifies the
 * callback.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.TimeUtils;
import com.quararex.tools.view.CutomWheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Single date picker bounded below by today and above by endYear, or by the current year once endYear is past.
 */
public class TimeSiglePickerDialog extends BaseDialog {


    private CutomWheelView wheel_m, wheel_d, wheel_y;
    private TextView title;
    /**
     * Calendar year and 1-based month from the last wheel selection; 0 until that wheel reports.
     */
    private int year = 0, month = 0;
    private TextView cancel, ok;
    private OnClickCallback callback;

    // 当前日期
    private final int currentYear;
    /**
     * currentMonth is 1-based, unlike date.getMonth(), which is 0-based.
     */
    private final int currentMonth;
    private final int currentDay;
    private final Date date;

    private final int currentYea0 = 0;

    /**
     * Of these three, only endYear is read in this class, as the year cap.
     */
    private int endYear = 2018, endMonth = 5, endDay = 3; // 限制结束日期

    public TimeSiglePickerDialog(final Context context) {
        super(context);

        setContentView(R.layout.t_time_sigle_picker);

        cancel = (TextView) findViewById(R.id.cancel);
        ok = (TextView) findViewById(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        wheel_y = (CutomWheelView) findViewById(R.id.wheel_y);
        wheel_m = (CutomWheelView) findViewById(R.id.wheel_m);
        wheel_d = (CutomWheelView) findViewById(R.id.wheel_d);

        wheel_y.setData(TimeUtils.getItemList(1));
        wheel_y.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                year = id + 1970;
                // Any year after the later of endYear and the current year snaps back to that year's index.
                int maxYear = Math.max(endYear, currentYear);
                if (year != 0 && year - maxYear > 0) {
                    wheel_y.setCurrentItem(maxYear - 1970);
                }
            }
        });

        wheel_m.setData(TimeUtils.getItemList(2));
        wheel_m.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                month = id + 1;
                // The day list is rebuilt for the chosen year and month. A month before today's,
                // in a year not after the current one or with no year chosen yet, snaps to today's
                // 0-based month.
                wheel_d.setData(TimeUtils.createdDay(year, month));
                if (((year == 0 || year - currentYear <= 0) && month < currentMonth)) {
                    wheel_m.setCurrentItem(date.getMonth());
                }
            }
        });

        wheel_d.setData(TimeUtils.getItemList(3));
        wheel_d.setOnSelectListener(new CutomWheelView.SelectListener() {
            @Override
            public void onSelect(int id, String text) {
                // id + 1 is the day of the month. A day before today in the current month snaps
                // back to today's index, for example day 3 on the 10th goes back to index 9.
                if (((year == 0 || year - currentYear <= 0)) && (month == 0 || month - currentMonth == 0) && id + 1 < currentDay) {
                    wheel_d.setCurrentItem(date.getDate() - 1);
                }
            }
        });

        // Today is read after the listeners are installed, and the final fields are filled here.
        // The listeners read them only when they fire.
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        date = new Date(System.currentTimeMillis());
        Log.d("aa", date.getYear() + ">>" + date.getMonth() + ">>" + date.getDate() + ">>" + date.getHours() + ">>" + date.getMinutes());
        // Date.getYear() counts from 1900, so subtracting 70 gives the wheel index from 1970, for
        // example 124 becomes 54.
        wheel_y.setCurrentItem(date.getYear() - 70);
        wheel_m.setCurrentItem(date.getMonth());
        wheel_d.setCurrentItem(date.getDate() - 1);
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
        // The base class handles the click first, and then the id dispatch below runs.
        super.onClick(v);
        if (R.id.ok == v.getId()) {
            if (callback != null) {
                //得到选择的时间
                int year = wheel_y.getCurrentItem();
                int month = wheel_m.getCurrentItem();
                int day = wheel_d.getCurrentItem();
                int daySize = wheel_d.getItemCount();
                if (day > daySize) {
                    day = day - daySize;
                }
                Calendar calendar = Calendar.getInstance();
                // index + 1900 + 70 is index + 1970, and the 0-based month index matches
                // Calendar.MONTH. Example: 54, 5 and 9 give 10 June 2024. The time of day is the
                // current one.
                calendar.set(Calendar.YEAR, year + 1900 + 70);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day + 1);
                long setTime = calendar.getTimeInMillis();// 毫秒
                // Passes the wheel indices, not calendar values, together with the millis.
                callback.onSure(year, month, day, setTime);
            }
        } else if (R.id.cancel == v.getId()) {  //取消选择
            if (callback != null) {
                callback.onCancel();
            }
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
        void onSure(int year, int month, int day, long time);

        /**
         * 取消回调
         */
        void onCancel();
    }

}
