/*
 * Plain screen that only shows the activity_healthcare layout, with no behaviour beyond what
 * BaseActivity supplies.
 */
package com.solvanor.android.ui;

import android.os.Bundle;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;

public class HealthcareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcare);
    }
}
