/*
 * Shows the signed-in user's QR code screen for a chat ID taken from the launching intent.
 * onCreate sets the layout, reads the "chatId" extra and binds the views. Only then does it start
 * the request, because MyRequestCallBack writes straight into this activity's package-visible view
 * fields.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.view.RoundImageView;

public class SelfQrCodeAct extends BaseActivity {

	static final String TAG = SelfQrCodeAct.class.getSimpleName();
	
	/**
	 * Holds this activity itself and is used both for the API call and for image loading.
	 */
	Context context;

	private String chatId;

	ImageView qrCodeImage;
	
	/** 截图布局 */
	private LinearLayout captureLinear;
	RoundImageView headImage;
	TextView nameTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.info_self_qr_code_act);
		context = this;

		initIntent();
		initView();
		getData();
	}

	private void initIntent() {
		// With no extras, chatId stays null, and getData then logs and skips the request.
		Bundle bundle = getIntent().getExtras();
		if( bundle != null ){
			chatId = bundle.getString("chatId");
		}
	}
	
	protected void initView(){
		qrCodeImage = (ImageView) findViewById(IdRes.qrCodeImage);
		captureLinear = (LinearLayout)findViewById(IdRes.captureLinear);
		
		headImage =  (RoundImageView)findViewById(IdRes.headImage);
		nameTxt = (TextView)findViewById(IdRes.nameTxt);

	}

	private void getData(){
		if( StringUtils.isEmpty(chatId) ){
			LogUtils2.d(TAG, "==============群组ID为空==============>");
		}else{
			// The callback keeps a reference to this activity so it can fill the views on success.
			// Both boolean flags are true, matching the constructor's isProgress and cancel
			// parameters.
			ApiClient.requestQrCodeInfo(context, chatId, "0", new MyRequestCallBack(this, context, true, true));
		}
	}
	
}
