/*
 * Shows a full-screen font size picker. Its bottom panel slides in and out and holds a 0 to 100
 * seek bar with cancel and confirm buttons. The size is stored in preferences under a key prefixed
 * with the user's llh, as 1, 2 or 3, and maps to seek positions 0, 50 and 100. Releasing the bar
 * snaps it to one of those positions and, if it moved, sends a preview through onChangeFontSize;
 * confirm saves the size and reports it through onSaveFontSize. Backdrop, cancel and confirm taps
 * play the slide-out first and act when it ends, and each close calls onPopupDismiss.
 */
package com.solvanor.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

/**
 * 描述:字体大小 选择pop
 */
public class ChangeFontPopupWindow extends PopupWindow {

    public static final int FONT_SIZE_NORMAL = 1;
    public static final int FONT_SIZE_BIG = 2;
    public static final int FONT_SIZE_LARGE = 3;

    private static final String TAG = MyOnSeekBarChangeListener.class.getSimpleName();
    private static final int MAX_SEEKBAR_VALUE = 100;

    private Context context;
    private LayoutInflater mInflater;
    private View mLayoutView;
    private RelativeLayout rlParent;
    private TextView tvCancel, tvConfirm;
    private SeekBar sbChangeFont;

    private MyOnSeekBarChangeListener onSeekBarChangeListener;
    private MyPopOnClickListener listener;
    private MyDismissListener disMissListener;

    /**
     * Must be non-null, since onStopTrackingTouch and onDismiss call it without a check.
     */
    private OnFontSizeChangeCallBack callBack;
    private TranslateAnimation inAnimation;
    private TranslateAnimation outAnimation = null;

    /**
     * Snapped seek position, kept at 0, 50 or 100 by the seek listener. It stays -1 until the user
     * first moves the bar.
     */
    private int lastProgressValue = -1;
    /**
     * Position last reported through onChangeFontSize. It starts at the stored size's position, so
     * releasing the bar without a change sends nothing.
     */
    private int beforeChangeValue = -1;
    private LinearLayout llAllBtn;


    /**
     * Prefix that keeps the stored size separate for each llh value.
     */
    private String llh;

    @SuppressLint("InflateParams")
    public ChangeFontPopupWindow(Context context, OnFontSizeChangeCallBack callBack) {

        this.callBack = callBack;
        this.context = context;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Read once here, so the preference key stays fixed for this popup's lifetime.
        llh = User.getInstance().getLlh();

        mLayoutView = mInflater.inflate(R.layout.item_change_font, null);

        llAllBtn = (LinearLayout) mLayoutView.findViewById(R.id.ll_all_btn);

        rlParent = (RelativeLayout) mLayoutView.findViewById(com.quararex.health.R.id.rl_parent);



        tvCancel = (TextView) mLayoutView.findViewById(com.quararex.health.R.id.tv_cancel);

        tvConfirm = (TextView) mLayoutView.findViewById(R.id.tv_confirm);

        sbChangeFont = (SeekBar) mLayoutView.findViewById(R.id.sb_change_font);
        sbChangeFont.setMax(MAX_SEEKBAR_VALUE);
        // Set before the seek listener is attached, so this leaves lastProgressValue at -1 until
        // the user drags.
        int progress = fontSize2Progress(getFontSizeToSp());
        sbChangeFont.setProgress(progress);

        beforeChangeValue = progress;

        //事件监听
        listener = new MyPopOnClickListener();
        disMissListener = new MyDismissListener();
        onSeekBarChangeListener = new MyOnSeekBarChangeListener();

        rlParent.setOnClickListener(listener);
        // llAllBtn gets the listener too, which ignores it. Taps on the panel background are
        // therefore swallowed instead of reaching rlParent.
        llAllBtn.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);

        sbChangeFont.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // 设置PopupWindow的View
        this.setContentView(mLayoutView);

        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());

        // 设置PopupWindow的属性
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 监听关闭
        this.setOnDismissListener(disMissListener);
        // 设置页面动画
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The in animation moves the panel from one panel height below its place up to it in 300
        // ms and keeps the end position.
        inAnimation.setDuration(300);
        inAnimation.setFillAfter(true);
        llAllBtn.setAnimation(inAnimation);
    }

    /**
     * 保存字体大小
     *
     * @param fontSize
     */
    private void saveFontSizeToSp(int fontSize) {

        // Written to the preference file "settings" under llh + "userFontSize".
        PreferencesUtils.putInt("settings", context, llh + "userFontSize", fontSize);

    }

    public int getFontSizeToSp() {

        // Falls back to 1, FONT_SIZE_NORMAL, when nothing is stored.
        return PreferencesUtils.getInt("settings", context, llh + "userFontSize", 1);
    }


    /**
     * 根据进度获取对应的字体大小
     *
     * @param progress
     * @return
     */
    public int getFontSize(int progress) {

        // Positions 0 to 24 give 1, 26 to 74 give 2 and 76 to 100 give 3. Exactly 25, exactly 75
        // and values outside 0 to 100 give 0. The seek listener only passes 0, 50 or 100, which
        // give 1, 2 and 3.
        int fontSize = 0;
        if (progress < 25 && progress >= 0) {
            fontSize = FONT_SIZE_NORMAL;

        } else if (progress <= 50 && progress > 25) {
            fontSize = FONT_SIZE_BIG;

        } else if (progress < 75 && progress >= 50) {
            fontSize = FONT_SIZE_BIG;

        } else if (progress <= MAX_SEEKBAR_VALUE && progress > 75) {
            fontSize = FONT_SIZE_LARGE;

        }
        return fontSize;
    }

    /**
     * 根据字体大小获取对应的进度
     *
     * @param fontSize
     * @return
     */
    private int fontSize2Progress(int fontSize) {

        // Unknown sizes fall to position 0, the same as FONT_SIZE_NORMAL.
        int progress = 0;
        switch (fontSize) {
            case FONT_SIZE_NORMAL:
                progress = 0;
                break;

            case FONT_SIZE_BIG:
                progress = 50;
                break;

            case FONT_SIZE_LARGE:
                progress = 100;
                break;
            default:
                break;
        }
        return progress;
    }

    /**
     * 根据字体大小进度显示对应的网址
     *
     * @param fontSize 字体大小
     * @param url      网址
     * @return
     */
    public String getUrlByFontSize(String url, int fontSize) {

        // Always appends & and then a size parameter. For url "page?a=1", FONT_SIZE_NORMAL gives
        // "page?a=1&fontSize=", FONT_SIZE_BIG gives "page?a=1&fontSize=large" and FONT_SIZE_LARGE
        // gives "page?a=1&fontSize=big". Any other value gives just "page?a=1&".
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        buffer.append("&");
        switch (fontSize) {
            case FONT_SIZE_NORMAL:
                buffer.append("fontSize=");

                break;

            case FONT_SIZE_BIG:
                buffer.append("fontSize=large");
                break;

            case FONT_SIZE_LARGE:
                buffer.append("fontSize=big");

                break;
            default:
                break;
        }

        return buffer.toString();
    }

    public void showAtLocation(View parent) {
        // Anchored at the bottom of the parent's window, and the slide-in restarts on each show.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        llAllBtn.startAnimation(inAnimation);
    }

    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {


            // Snaps the raw position: 1 to 25 become 0, 26 to 74 become 50, and 75 to 99 become
            // 100, while 0, 50 and 100 pass through unchanged. For example, 30 becomes 50 and 80
            // becomes 100.
            if (progress <= 25 && progress > 0) {

                lastProgressValue = 0;

            } else if (progress < 50 && progress > 25) {

                lastProgressValue = 50;

            } else if (progress < 75 && progress > 50) {

                lastProgressValue = 50;

            } else if (progress < 100 && progress >= 75) {

                lastProgressValue = 100;

            } else {
                lastProgressValue = progress;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // No drag has happened since construction, so there is nothing to snap or report.
            if (lastProgressValue == -1) {
                return;
            }
            // Moves the thumb to the snapped position; the onProgressChanged this causes maps that
            // value to itself.
            seekBar.setProgress(lastProgressValue);

            // Sends a preview only when the snapped position differs from the last one sent. For
            // example, dragging from 50 to 60 snaps back to 50 and sends nothing.
            if (beforeChangeValue != lastProgressValue) {
                //更改字体 大小
                callBack.onChangeFontSize(getFontSize(lastProgressValue));
                beforeChangeValue = lastProgressValue;
            }
        }
    }



    private class MyDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {

            // Clearing outAnimation lets taps work again the next time the popup is shown.
            outAnimation = null;
            callBack.onPopupDismiss();
        }
    }

    private class MyPopOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            final int clickId = v.getId();
            // Taps on the panel itself are ignored, and every other registered view starts the
            // slide-out.
            if (clickId != R.id.ll_all_btn) {

                // While an out animation exists, further taps are ignored, so a second tap during
                // the 300 ms slide cannot act twice.
                if (outAnimation == null) {
                    outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    outAnimation.setDuration(300);
                    outAnimation.setFillAfter(true);

                    outAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The tapped view's action runs only once the slide-out has ended.
                            switch (clickId) {

                                // rl_parent and tv_cancel are found and matched through
                                // com.quararex.health.R, and the rest through the app's R. Each case
                                // must use the same R as its findViewById.
                                case com.quararex.health.R.id.rl_parent:
                                    dismiss();
                                    break;

                                case com.quararex.health.R.id.tv_cancel:
                                    dismiss();
                                    break;

                                case R.id.tv_confirm:

                                    int fontSize;
                                    // Confirm without a drag keeps the stored size; otherwise the
                                    // snapped position becomes 1, 2 or 3.
                                    if (lastProgressValue == -1) {
                                        // 未修改默认进度条
                                        fontSize = getFontSizeToSp();
                                    } else {
                                        fontSize = getFontSize(lastProgressValue);

                                    }

                                    // The caller is told the size before it is written to
                                    // preferences and the popup closes.
                                    if (callBack != null) {
                                        callBack.onSaveFontSize(fontSize);
                                    }
                                    saveFontSizeToSp(fontSize);
                                    dismiss();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });

                    llAllBtn.setAnimation(outAnimation);
                    llAllBtn.startAnimation(outAnimation);
                }
            }
        }
    }

    public interface OnFontSizeChangeCallBack {

        /**
         * 修改字体大小
         *
         * @param fontSize
         */
        void onChangeFontSize(int fontSize);

        /**
         * 保存字体大小
         *
         * @param fontSize
         */
        void onSaveFontSize(int fontSize);

        void onPopupDismiss();
    }
}
