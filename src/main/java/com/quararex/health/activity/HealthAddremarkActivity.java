/*
 * Sets no content view; onCreate only runs the base class setup, so the screen has no layout of
 * its own.
 */
package com.quararex.health.activity;

import android.os.Bundle;

import com.quararex.tools.base.AppBaseActivity;

/**
 * Description 备注添加页面
 */
public class HealthAddremarkActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
