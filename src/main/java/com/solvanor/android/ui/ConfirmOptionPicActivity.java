/*
 * Shows the picture whose Uri arrives in the bitmapUri extra, and returns that Uri as the result
 * data only when the OK button is pressed.
 */
package com.solvanor.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;

/**
 * 确认从图库选中的意见反馈图片：确定时把图片Uri交回，取消时不返回
 */
public class ConfirmOptionPicActivity extends BaseActivity implements View.OnClickListener {

	private Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_option_pic);
		uri = getIntent().getParcelableExtra("bitmapUri");
		((ImageView) findViewById(R.id.iv_option_pic)).setImageURI(uri);
		findViewById(R.id.btn_option_pic_ok).setOnClickListener(this);
		findViewById(R.id.btn_option_pic_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_option_pic_ok) {
			Intent data = new Intent();
			data.setData(uri);
			setResult(RESULT_OK, data);
		}
		// Every other click skips setResult, so the caller receives RESULT_CANCELED with no data.
		finish();
	}
}
