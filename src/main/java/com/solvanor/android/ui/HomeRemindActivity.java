/*
 * One-time reminder overlay: on creation it stores "1" under homeRemind in the Remind preferences,
 * and tapping the reminder image closes the screen.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.PreferencesUtils;

public class HomeRemindActivity extends AppBaseActivity {

	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeremind);
		imageView = (ImageView) findViewById(R.id.iv_remind);
		// Written as soon as the screen is created, so the flag is set even if the user leaves
		// without tapping.
		PreferencesUtils.putString("Remind", this, "homeRemind", "1");
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeRemindActivity.this.finish();
			}
		});

	}
	
	
}
