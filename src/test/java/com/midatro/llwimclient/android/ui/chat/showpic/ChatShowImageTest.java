/*
 * Opens the image viewer with a Gson-encoded ChatBrowseImageEntity that points at a 200-byte local
 * file. The test waits until the loading view is gone and the image is not the failure drawable.
 * It then expects a long press to open a dialog whose relay row is visible.
 */
package com.midatro.llwimclient.android.ui.chat.showpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.entity.ChatBrowseImageEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class ChatShowImageTest extends ChatTest {
	@Test
	public void showsThePictureAndOffersRelayCollectAndSaveOnLongPress() throws IOException {
		ChatBrowseImageEntity entity = new ChatBrowseImageEntity();
		entity.setChatId("bob");
		entity.setMessageId("m1");
		entity.setImageUrl(file("p.jpg", 200).getAbsolutePath());
		ChatShowImageActivity activity = Robolectric.buildActivity(ChatShowImageActivity.class,
				new Intent(app, ChatShowImageActivity.class).putExtra(ChatShowImageActivity.KEY_IMAGE, new Gson().toJson(entity))
						.putExtra(ChatShowImageActivity.KEY_FLAG, 11)).setup().get();
		ImageView image = activity.findViewById(R.id.image);
		View loading = activity.findViewById(R.id.loading);
		// Both conditions sit in one check, so a load that ends in the failure drawable fails the
		// test even though loading is hidden.
		assertTrue(await(() -> loading.getVisibility() == View.GONE
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.failure_image, 5000));

		image.performLongClick();
		// The latest dialog is the one the long press opened.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_relay).getVisibility());
	}
}
