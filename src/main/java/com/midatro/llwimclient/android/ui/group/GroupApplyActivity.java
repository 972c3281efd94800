/*
 * Shows the layout for applying to join a group and adds no behaviour beyond inflating it over
 * BaseActivity.
 */
package com.midatro.llwimclient.android.ui.group;

import android.os.Bundle;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;

/**
 * 申请加入群
 */
public class GroupApplyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_apply_act);
	}

}
