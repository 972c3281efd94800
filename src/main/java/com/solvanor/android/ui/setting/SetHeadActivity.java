/*
 * Lets the user pick a profile picture and uploads it right away. Tapping the header row opens
 * ChooseDialog, and the chosen image comes back through onActivityResult, either as a Uri from the
 * album or as a Bitmap in the "data" extra from the camera. In both cases the image is shown in
 * iv_head, compressed, Base64-encoded into headStr and sent with HttpRequestUtils.uploadHead.
 * SaveHeadCallBack then copies headStr into User on success. The next button leads to
 * SetBaseInfoActivity whether or not a picture was uploaded.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.drarazo.R;
import com.solvanor.android.dialog.ChooseDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.RoundImageView;

import java.io.IOException;

public class SetHeadActivity extends BaseActivity implements View.OnClickListener{
	private RoundImageView iv_head;
	private SaveHeadCallBack saveHeadCallBack;
	/**
	 * Shared by the result handler and the callback. The callback reads it when the response
	 * arrives, so if a second image is picked before the first upload returns, User receives the
	 * newer string.
	 */
	private String headStr;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headsetting);
		saveHeadCallBack = new SaveHeadCallBack(this, true, true);
		initView(); 
	}


	private void initView() {
		iv_head = (RoundImageView) findViewById(R.id.iv_header);
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(SetBaseInfoActivity.class);
			}
		});
		findViewById(R.id.rl_header).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_header:
			ChooseDialog mDialog = new ChooseDialog(this);
			mDialog.popSelectDialog();
			break;
		case R.id.btn_next:
			switchActivity(SetBaseInfoActivity.class);
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Results with request code 0, or any cancelled result, are ignored before the switch.
		if (requestCode == 0|| resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// HEAD_FROM_ALBUM reads an image Uri from the result (logged as a gallery image);
		// HEAD_FROM_CAMERA reads a Bitmap from the "data" extra.
		case ChooseDialog.HEAD_FROM_ALBUM:
			if (null != data) {
				Uri uri = data.getData();
				Bitmap bitmap = null;
				try {
					bitmap = BitmapUtils.getBitmapFormUri(this, uri);
					iv_head.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				headStr = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageHead(bitmap)) ;
				// An upload is made only when encoding produced a non-empty string.
				if (!StringUtils.isEmpty(headStr)) {
					HttpRequestUtils.uploadHead(getApplicationContext(), headStr, saveHeadCallBack);
				}
				LogUtils.i("onActivityResult", "接收到图库图片");
			}
			break;
		case ChooseDialog.HEAD_FROM_CAMERA:
			// The camera branch takes the Bitmap directly from the result's "data" extra instead
			// of loading it from a Uri.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			iv_head.setImageBitmap(photo);
			headStr = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageHead(photo)) ;
			if (!StringUtils.isEmpty(headStr)) {
				HttpRequestUtils.uploadHead(getApplicationContext(), headStr, saveHeadCallBack);
			}
			break;
		}
	}
	private class SaveHeadCallBack extends DefaultRequestCallBack{
		
		public SaveHeadCallBack(Context context, boolean isShowDialog,
				boolean isShowToast) {
			// Passes true for both flags whatever arguments the caller gives.
			super(context, true, true);
		}
		
		@Override
		protected void responseTrue() {
			super.responseTrue();
			// headStr is cached in User only after the server accepts the upload.
			User.getInstance().setHeadStr(headStr);
		}
		
	}
}
