/*
 * Opens the large-image view: reads the image entity from JSON and the flag from the intent and
 * hands both to one fragment in fl_show_image; getFlag exposes the mode afterwards.
 */
package com.midatro.llwimclient.android.ui.chat.showpic;

import android.os.Bundle;

import com.google.gson.Gson;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.ChatBrowseImageEntity;

/**
 * 看大图。KEY_IMAGE 为 ChatBrowseImageEntity 的 JSON; KEY_FLAG 为 11(聊天中, 长按可转发、收藏、保存)
 * 或 22(收藏中)
 */
public class ChatShowImageActivity extends BaseActivity {
	public static final String KEY_IMAGE = "imageEntity";
	public static final String KEY_FLAG = "flag";

	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_show_image_act);
		// A missing flag defaults to 11, the chat mode.
		flag = getIntent().getIntExtra(KEY_FLAG, 11);
		// On recreation the fragment manager restores the fragment itself, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			ChatBrowseImageEntity entity = new Gson().fromJson(getIntent().getStringExtra(KEY_IMAGE),
					ChatBrowseImageEntity.class);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_show_image, ChatShowImageFragment.newInstance(entity, flag)).commit();
		}
	}

	public int getFlag() {
		return flag;
	}
}
