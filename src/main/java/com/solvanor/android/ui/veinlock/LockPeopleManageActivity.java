/*
 * An activity whose click handler does nothing for any view.
 */
package com.solvanor.android.ui.veinlock;

import android.view.View;

import com.quararex.tools.base.AppBaseActivity;

public class LockPeopleManageActivity extends AppBaseActivity implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		
	}

}
