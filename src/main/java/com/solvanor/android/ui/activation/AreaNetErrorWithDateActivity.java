/*
 * Shows a network outage message with an expected recovery time. The "recovery_time" extra is
 * inserted into a string resource with String.format, and the inserted date is then drawn in a
 * highlight color.
 */
package com.solvanor.android.ui.activation;

import android.os.Bundle;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;

/**
 * 当地网络出现故障，显示预计恢复时间
 *
 */
public class AreaNetErrorWithDateActivity extends BaseActivity {
    private static final String TAG = AreaNetErrorWithDateActivity.class.getSimpleName();
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_net_error_with_date);
        ViewUtils.inject(this);

        String content = getResources().getString(R.string.area_net_error_with_date_text);
        String date = getIntent().getExtras().getString("recovery_time");
        String ContentText = String.format(content, date);
        // The color range assumes the format placeholder is followed by exactly 17 characters.
        // With a 60-character result and a 10-character date, it colors indexes 33 through 42. The
        // intent must carry extras that include "recovery_time", because the method reads
        // date.length().
        CharSequence text = StringUtils.setColor(this, ContentText, R.color.font_fd7202, ContentText.length() - date.length() - 17, ContentText.length() - 17);
        tv_desc.setText(text);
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
}
