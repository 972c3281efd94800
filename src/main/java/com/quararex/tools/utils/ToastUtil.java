/*
 * Shows toasts through two reusable Toast instances, each with its own view inflated from the same
 * layout. The normal toast sits near the bottom and the custom one is offset from the top. Every
 * public method checks the static isShow switch and passes the application context, so the cached
 * Toasts and views are not tied to an activity. Text is measured before display so that wrapped
 * messages are left-aligned and single lines are centred. showHowLongToast also starts a
 * CountDownTimer that re-shows the normal toast each second and clears it when time runs out.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.tools.R;

public class ToastUtil {

    private static final String TAG = ToastUtil.class.getSimpleName();

    /**
     * Created lazily by getToast and set back to null by cancelToast, so the first call after a
     * timed toast ends builds a new one.
     */
    private static Toast toast;
    private static Toast customToast;

    private static CountDownTimer countTimer;

    /**
     * Inflated once and kept, since cancelToast leaves it alone; later toasts reuse this view and
     * replace its text each time.
     */
    private static View view;
    private static View customView;

    /**
     * A global switch that every public show method checks first; setting it false silences all
     * toasts.
     */
    public static boolean isShow = true;

    /**
     * Throws so the class can't be instantiated, even through reflection.
     */
    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    //倒计时间隔
    public static final long COUNT_DOWN_INTERVAL = 1000;

    //通用Toast在底部的间距
    public static final int NORMAL_TOAST_MARGIN_BOTTOM = 60;

    //自定义Toast距顶部的间距
    public static final int LOGIN_TOAST_MARGIN_BOTTOM = 340;

    /**
     * Creates the toast and view only on first use. It then resizes and re-texts the shared
     * TextView and places the toast 60 dp above the bottom. The Toast keeps the context it was
     * first built with.
     */
    private static void getToast(Context context, String msg) {
        if (toast == null) {
            toast = new Toast(context);
        }

        if (view == null) {
            view = View.inflate(context, R.layout.t_custom_show_toast, null);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getCustomToastWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setLayoutParams(params);
        tv.setText(msg);

        // Uses LEFT gravity when the text wraps and CENTER otherwise; a message that takes 2 lines
        // at the computed width is left-aligned, a one-line message centred.
        if (lineCount(tv, msg, params.width) > 1) {
            tv.setGravity(Gravity.LEFT);
        } else {
            tv.setGravity(Gravity.CENTER);
        }

        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dip2px(context, NORMAL_TOAST_MARGIN_BOTTOM));
    }

    /**
     * Mirrors getToast with its own Toast and view, but offsets the toast 340 dp down from the
     * top.
     */
    private static void getCustomToast(Context context, String msg) {
        if (customToast == null) {
            customToast = new Toast(context);
        }

        if (customView == null) {
            customView = View.inflate(context, R.layout.t_custom_show_toast, null);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getCustomToastWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv = (TextView) customView.findViewById(R.id.tv);
        tv.setLayoutParams(params);
        tv.setText(msg);

        if (lineCount(tv, msg, params.width) > 1) {
            tv.setGravity(Gravity.LEFT);
        } else {
            tv.setGravity(Gravity.CENTER);
        }

        customToast.setView(customView);
        customToast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(context, LOGIN_TOAST_MARGIN_BOTTOM));
    }


    /**
     * The number of lines msg takes in tv at the given width. The view is not laid out yet, so
     * tv.getLineCount() would still be 0.
     */
    private static int lineCount(TextView tv, String msg, int width) {
        // Padding is subtracted so the measured width matches the space the text really gets; with
        // a 900 px width and 20 px padding on each side, text wraps at 860 px.
        int textWidth = width - tv.getTotalPaddingLeft() - tv.getTotalPaddingRight();
        return new StaticLayout(msg, tv.getPaint(), textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false).getLineCount();
    }

    /**
     * 获取自定义Toast的宽度，因为自定义Toast两边预留了间距
     */
    private static int getCustomToastWidth(Context context) {
        // If screenWidth is 1080 and 60 dp converts to 180 px, toasts are 900 px wide, leaving
        // that margin around them.
        return DisplayParams.getInstance(context).screenWidth - DisplayUtil.dip2px(context, 60);
    }

    /**
     * Switches to the application context before anything else; context must be non-null, as it is
     * dereferenced outside any try.
     */
    public static void showShortToast(Context context, CharSequence s) {
        if (isShow) {
            showToast(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(Context context, int id) {
        if (isShow) {
            showToast(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
        }
    }

    public static void showShortCustomToast(Context context, CharSequence s) {
        if (isShow) {
            showCustomToast(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        }
    }

    public static void showShortCustomToast(Context context, int id) {
        if (isShow) {
            showCustomToast(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(Context context, CharSequence s) {
        if (isShow) {
            showToast(context.getApplicationContext(), s, Toast.LENGTH_LONG);
        }
    }

    public static void showLongToast(Context context, int id) {
        if (isShow) {
            showToast(context.getApplicationContext(), id, Toast.LENGTH_LONG);
        }
    }

    public static void showLongCustomToast(Context context, CharSequence s) {
        if (isShow) {
            showCustomToast(context.getApplicationContext(), s, Toast.LENGTH_LONG);
        }
    }

    public static void showLongCustomToast(Context context, int id) {
        if (isShow) {
            showCustomToast(context.getApplicationContext(), id, Toast.LENGTH_LONG);
        }
    }

    public static void showHowLongToast(Context context, CharSequence s,
                                        int howlong) {
        if (isShow) {
            showHowLong(context.getApplicationContext(), s, howlong);
        }
    }

    public static void showHowLongToast(Context context, int id, int howlong) {
        if (isShow) {
            showHowLong(context.getApplicationContext(), id, howlong);
        }
    }

    /**
     * Any failure while building or showing is logged rather than thrown; a null s also fails
     * inside the try at toString and is logged.
     */
    private static void showToast(Context context, CharSequence s, int duration) {
        try {
            getToast(context, s.toString());
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * The string id is resolved outside the try, so an unknown id throws
     * Resources.NotFoundException to the caller.
     */
    private static void showToast(Context context, int id, int duration) {
        showToast(context, context.getResources().getString(id), duration);
    }

    private static void showCustomToast(Context context, CharSequence s, int duration) {
        try {
            getCustomToast(context, s.toString());
            customToast.setDuration(duration);
            customToast.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private static void showCustomToast(Context context, int id, int duration) {
        showCustomToast(context, context.getResources().getString(id), duration);
    }

    /**
     * duration goes both to setDuration and to the CountDownTimer as milliseconds. While a timer
     * is already running, a further call shows the toast once and starts no new timer.
     */
    private static void showHowLong(final Context context,
                                    final CharSequence s, final int duration) {
        try {
            getToast(context, s.toString());
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

        // re-show the toast every interval until the duration has passed
        if (countTimer == null) {
            // Ticks every COUNT_DOWN_INTERVAL of 1000 ms, rebuilding and re-showing the toast
            // roughly once per second until duration milliseconds have passed.
            countTimer = new CountDownTimer(duration, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {

                    try {
                        getToast(context, s.toString());
                        toast.setDuration(duration);
                        toast.show();
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    // Clears both the toast and the timer so the next timed call can start fresh.
                    cancelToast();
                }
            };

            countTimer.start();
        }
    }

    private static void showHowLong(Context context, int id, int duration) {
        showHowLong(context, context.getResources().getString(id), duration);
    }

    /**
     * Called only from onFinish, where countTimer is set; cancelling hides the toast, and nulling
     * both fields lets the next showHowLong create a new Toast and timer.
     */
    private static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
            countTimer.cancel();
            countTimer = null;
        }
    }
}
