/*
 * Hosts a FragmentInfo in its container under a titled action bar.
 */
package com.solvanor.android.ui.healthinfor;

import android.os.Bundle;

import com.drarazo.R;
import com.solvanor.android.fragment.FragmentInfo;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.view.CustomActionBar;

/**
 * 健康资讯：与首页“资讯”页相同的频道栏和各频道资讯（FragmentInfo），单独成页打开
 */
public class HealthInforActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_infor);
		((CustomActionBar) findViewById(R.id.title)).setTitleText(R.string.health_infor);
		// Only a fresh start adds the fragment; after recreation the fragment manager restores the
		// existing one, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_health_infor, new FragmentInfo()).commit();
		}
	}
}
