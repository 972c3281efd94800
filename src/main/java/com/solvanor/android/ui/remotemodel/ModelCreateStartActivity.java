/*
 * Entry screen for remote modelling, filled from the launching intent's extras. It shows the user
 * name with the id number passed through StringUtils.paseIdNo, the "cbd" text, and the system name
 * from CreateModelParam. The start button forwards the same extras bundle to
 * ModelUploadTableActivity. The download button opens InformationDetailsActivity on a URL made
 * from ConfigEntity's base URL plus the area id.
 */
package com.solvanor.android.ui.remotemodel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ActivityUtils;

public class ModelCreateStartActivity extends BaseActivity {
	private TextView tv_name, tv_cbd, tv_type;
	private String areaId;
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remotemodeling_home);

		bundle = getIntent().getExtras();

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cbd = (TextView) findViewById(R.id.tv_address);
		tv_type = (TextView) findViewById(R.id.tv_type);

		// Without extras the labels keep their layout text, and the start button forwards a null
		// bundle.
		if(bundle != null){
			tv_name.setText(bundle.getString("userName") + " (" + StringUtils.paseIdNo(bundle.getString("idNo")) + " )");
			tv_cbd.setText(bundle.getString("cbd"));
			tv_type.setText(CreateModelParam.getInstance().getSysName());
		}

		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchActivity(ModelUploadTableActivity.class,bundle);
			}
		});

		//下载申请表
		findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Plain concatenation with no separator, so the configured base must end where the
				// area id belongs.
				goToInfoDetails(ConfigEntity.getInstance().getCreatModelUrl() + CreateModelParam.getInstance().getAreaId());

			}
		});
	}

	/**
	 * 进入申请表详情页
	 */
	public void goToInfoDetails(String url) {
		// A new local bundle, separate from the one forwarded to the upload screen.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", "手机建模申请表");
		bundle.putString("shareType", "downloadTable");
		ActivityUtils.switchActivity(this, InformationDetailsActivity.class,bundle);
	}
}
