/*
 * Exercises FeedBackActicity against the server's feedback store. Stored entries are filtered by
 * this run's llh, so entries from other tests do not count. An empty submission must be refused
 * with a toast and store nothing. A text with six pictures must reach the server with all six and
 * finish the screen.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.entity.OptionPicList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class FeedBackTest extends LoggedInTest {

	@Test
	public void feedbackWithAPictureReachesTheServerAndEmptyTextIsRefused() {
		// OptionPicList is a shared instance, so pictures left by another test would change the
		// count of six checked below.
		OptionPicList.getInstance().clear();
		FeedBackActicity feedback = Robolectric.buildActivity(FeedBackActicity.class).setup().get();
		// The click listener sits on the rl_parent view inside the btn_commit layout, so clicks
		// are sent there.
		View commit = feedback.findViewById(R.id.btn_commit).findViewById(com.quararex.tools.R.id.rl_parent);
		commit.performClick();
		assertEquals("请输入您的意见", latestToast());
		assertTrue(server.store.feedbacks.stream().noneMatch(f -> llh.equals(f.get("llh"))));

		((EditText) feedback.findViewById(R.id.et_desc)).setText("字太小，看不清");
		// six pictures at most: with the sixth the add button goes
		for (int i = 0; i < 6; i++) feedback.onGetPicBeforeCut(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv6).getVisibility());
		assertEquals(View.GONE, feedback.findViewById(R.id.iv_upload).getVisibility());
		commit.performClick();
		assertTrue(await(() -> server.store.feedbacks.stream().anyMatch(f -> llh.equals(f.get("llh"))), 5000));
		Map<String, Object> sent = server.store.feedbacks.stream().filter(f -> llh.equals(f.get("llh"))).findFirst().get();
		assertEquals("字太小，看不清", sent.get("sugg_cont"));
		assertEquals(6, ((List<?>) sent.get("pictures")).size());
		assertTrue(await(feedback::isFinishing, 3000));
		assertEquals("提交成功，感谢您的反馈", latestToast());
	}

	@Test
	public void deletingTheFirstLetterKeepsTheCommitButtonOn() {
		FeedBackActicity feedback = Robolectric.buildActivity(FeedBackActicity.class).setup().get();
		EditText desc = (EditText) feedback.findViewById(R.id.et_desc);
		desc.setText("字太小");
		desc.getText().delete(0, 1);
		// Deleting one character still leaves two, so the button must stay enabled.
		assertTrue(feedback.findViewById(R.id.btn_commit).findViewById(com.quararex.tools.R.id.rl_parent).isEnabled());
	}
}
