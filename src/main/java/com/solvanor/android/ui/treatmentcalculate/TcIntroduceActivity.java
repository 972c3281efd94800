/*
 * Shows only the static layout that explains the calculator's indicators and calculation rules.
 */
package com.solvanor.android.ui.treatmentcalculate;

import android.os.Bundle;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;

/**
 * 指标介绍和计算规则
 * 
 * 
 */
public class TcIntroduceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcintroduce);
	}

}
