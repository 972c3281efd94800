/*
 * Shows the static "about us" layout and reports resume and pause to AllMethods under this class's
 * tag.
 */
package com.solvanor.android.ui;

import android.os.Bundle;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;

/**
 * 关于我们
 */
public class AboutWeActivity extends BaseActivity {
	private final static String TAG = AboutWeActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_we);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The false flag is passed the same way in onResume and onPause.
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}
}
