/*
 * Runs only the creation steps of BaseActivity and sets no layout or views of its own.
 */
package com.solvanor.android.ui.mine;

import android.os.Bundle;

import com.solvanor.android.ui.base.BaseActivity;

public class AuthenticationHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
