/*
 * Shows a static page for a user with no social security record, reports resume and pause to
 * AllMethods under the class tag, and sends the back click to the main screen.
 */
package com.solvanor.android.ui.authentication;

import android.os.Bundle;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;

public class SocNoRecordActivity extends BaseActivity {

	private static final String TAG = SocNoRecordActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soc_record);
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
	
	@Override
	protected void goBackClick() {
		goBackToMain();
	}

}
