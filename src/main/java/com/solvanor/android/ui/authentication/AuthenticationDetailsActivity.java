/*
 * Screen for the details of one identity check, chosen by the "idfId" extra. initView binds the
 * name, id number, location, type, time and image views, and registers this screen as the click
 * handler for the re-authenticate and check buttons. RecogDetailCallBack handles the server reply:
 * it takes the "data" map and converts its "respData" entry into an IdentityResult, which it keeps
 * in detail.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.solvanor.android.entity.IdentityResult;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.LogUtils;

import java.util.Map;

/**
 * 认证详情
 * 
 *
 */
public class AuthenticationDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = AuthenticationHistoryDesActivity.class.getSimpleName();

	private RecogDetailCallBack recogDetailCallBack;
	
	/**
	 * serializeNulls keeps null fields when respData is written back out as JSON, before it is
	 * parsed into IdentityResult.
	 */
	private Gson gson = new GsonBuilder().serializeNulls().create();

	private TextView tv_name;
	private TextView tv_idNo;
	private TextView tv_location;
	private TextView tv_type;
	private TextView tv_time;
	private ImageView imageView;
	
	private IdentityResult detail;
	private String idfId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activition_details);
		// The same extra key that the history list sends when a row is opened.
		idfId = getIntent().getStringExtra("idfId");
		 
		recogDetailCallBack = new RecogDetailCallBack(this);
		
		initView();
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.details_name);
		tv_idNo = (TextView) findViewById(R.id.details_idno);
		tv_location = (TextView) findViewById(R.id.details_location);
		tv_type = (TextView) findViewById(R.id.details_type);
		tv_time = (TextView) findViewById(R.id.details_time);
		imageView = (ImageView) findViewById(R.id.details_img);

		findViewById(R.id.btn_reauthen).setOnClickListener(this);
		findViewById(R.id.btn_check).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private class RecogDetailCallBack extends DefaultRequestCallBack {

		public RecogDetailCallBack(Context context) {
			super(context, true, true);
		}

		@Override
		protected void responseDataMap(Map<String, Object> data) {
			super.responseDataMap(data);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// The result is assumed to be a map. respData is turned into JSON text and parsed
			// again, which maps Gson's generic map form onto IdentityResult fields.
			Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
			LogUtils.e(TAG, "JOSN  str:"+gson.toJson(data.get("respData")));
			
			detail= gson.fromJson(gson.toJson(data.get("respData")), IdentityResult.class);
		}

		@Override
		protected void responseError() {
			super.responseError();
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
		}
	}
}
