package com.solvanor.android.ui.veinlock;

import android.view.View;

import com.quararex.tools.base.AppBaseActivity;

/**
 * Lock home screen that adds only an empty click handler to AppBaseActivity.
 */
public class LockHomeActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
