/*
 * Shows one picture from the shared OptionPicList singleton at the clickIndex extra and lets the
 * user delete it. Because the list is shared, the feedback page sees the removal without any
 * result being returned.
 */
package com.solvanor.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.OptionPicList;
import com.solvanor.android.ui.base.BaseActivity;

/**
 * 意见反馈中查看已添加的图片（clickIndex 为第几张，从 0 开始），可删除这张图片
 */
public class ShowOptionPicActivity extends BaseActivity implements View.OnClickListener {

	private int clickIndex;
	private OptionPicList picList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_option_pic);
		// A missing extra gives 0. An index outside the list leaves the image empty rather than
		// throwing.
		clickIndex = getIntent().getIntExtra("clickIndex", 0);
		picList = OptionPicList.getInstance();
		ImageView ivPic = (ImageView) findViewById(R.id.iv_option_pic);
		if (clickIndex >= 0 && clickIndex < picList.size()) {
			Bitmap bitmap = picList.get(clickIndex).get();
			ivPic.setImageBitmap(bitmap);
		}
		TextView tvDelete = (TextView) findViewById(R.id.tv_delete_pic);
		tvDelete.setOnClickListener(this);
		findViewById(R.id.iv_option_pic_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_delete_pic:
				// 删除这张图片，回到意见反馈页时按剩下的图片重新显示
				if (clickIndex >= 0 && clickIndex < picList.size()) {
					// Removing shifts every later picture down one place.
					picList.remove(clickIndex);
				}
				finish();
				break;
			case R.id.iv_option_pic_back:
				finish();
				break;
			default:
				break;
		}
	}
}
