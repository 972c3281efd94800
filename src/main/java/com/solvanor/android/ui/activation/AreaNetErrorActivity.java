/*
 * Shows a message saying the local network has failed, with a fixed part near its end colored and
 * clickable. Tapping that part opens a dialog built once by initDialog, which runs before the text
 * is set up. The dialog's confirm button starts a phone call and its cancel button dismisses it.
 * Both buttons route through this activity's onClick.
 */
package com.solvanor.android.ui.activation;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;

/**
 * 当地网络出现故障
 *
 */
public class AreaNetErrorActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AreaNetErrorActivity.class.getSimpleName();
    @ViewInject(R.id.tv_error)
    private TextView tv_error;
    private Dialog dialog;
    private TextView tv_dialog_confirm, tv_dialog_cancel, tv_dialog_title;
    private int screenWidth;
    private String serviceLlh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_net_error);
        ViewUtils.inject(this);
        initDialog();

        String content = getResources().getString(R.string.area_net_error_text);
        // The colored and clickable range runs from length - 12 up to, but not including, length -
        // 2. For a 40-character string that covers indexes 28 through 37, the ten characters
        // before the last two. Changing the string resource's ending means changing these offsets.
        CharSequence text = StringUtils.setColor(this, content, R.color.c4e95c2, content.length() - 12, content.length() - 2);
        // The cast assumes setColor returns a SpannableStringBuilder. style and text are the same
        // object, so the click span added here is also present in the text set last.
        SpannableStringBuilder style = (SpannableStringBuilder) text;
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is not added to
        // the clickable span.
        style.setSpan(new TextClick(), content.length() - 12, content.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tv_error.setMovementMethod(LinkMovementMethod.getInstance());
        tv_error.setText(style);
        tv_error.setText(text);
    }

    private void initDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog = new Dialog(this, com.quararex.tools.R.style.sns_dialog);
        View dialogView = LayoutInflater.from(this).inflate(com.quararex.tools.R.layout.sns_dialog_act_exit, new LinearLayout(this));
        // The dialog is three quarters of the screen width; on a 1080 px wide screen that is 810
        // px. Its height wraps the content.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(screenWidth * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_dialog_confirm = (TextView) dialogView.findViewById(com.quararex.tools.R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText("呼叫");
        tv_dialog_confirm.setOnClickListener(this);
        tv_dialog_cancel = (TextView) dialogView.findViewById(com.quararex.tools.R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(this);

        tv_dialog_title = (TextView) dialogView.findViewById(com.quararex.health.R.id.tv_dialog_title);
        tv_dialog_title.setText("4000000000");
        dialog.setContentView(dialogView, layout);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.quararex.tools.R.id.tv_dialog_confirm:
                // ACTION_CALL starts the call without opening the dialer first. Android allows
                // this only when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);

                break;
            case com.quararex.tools.R.id.tv_dialog_cancel:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    private class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            // The check stops repeated taps from showing the dialog again while it is already
            // open.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
