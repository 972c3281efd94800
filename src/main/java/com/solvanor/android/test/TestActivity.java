/*
 * An activity that only runs BaseActivity's creation and sets no layout of its own.
 */
package com.solvanor.android.test;

import android.os.Bundle;

import com.solvanor.android.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
