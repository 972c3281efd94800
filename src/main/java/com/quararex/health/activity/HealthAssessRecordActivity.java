/*
 * Shows the assessment report layout; onCreate only sets healthactivity_assessrecord and wires no
 * views, listeners or data.
 */
package com.quararex.health.activity;

import android.os.Bundle;

import com.quararex.health.R;
import com.quararex.tools.base.AppBaseActivity;

/**
 * Description 评估报告界面
 */

public class HealthAssessRecordActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_assessrecord);
    }
}
