/*
 * Checks the settings screen of the chat with bob. A message from bob and a login come first, so
 * that a local conversation exists. Ticking the remind box must then leave notifications for bob
 * disabled, and clearing with confirmation must delete the conversation and show a toast. The
 * report flow must show the reason list and a dialog with a visible submit button, and close that
 * dialog on submit.
 */
package com.midatro.llwimclient.android.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.util.NotifySettingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatSettingsTest extends ChatTest {
	@Test
	public void switchesNotificationsClearsTheChatAndReports() {
		String me = user("me"), bob = user("bob");
		chat.addFriends(me, bob);
		chat.post(bob, me, 0, 1, "hi", null);
		login(me);
		// The clear step below checks that the conversation is gone, so the test first waits until
		// it exists.
		assertTrue(await(() -> ConversationDao.getInstance().getConversation(bob) != null, 5000));

		ChatSettingsActivity settings = open(ChatSettingsActivity.class, "chatId", bob);
		assertTrue(await(() -> "bob".equals(((TextView) settings.findViewById(R.id.friendNameTxt)).getText().toString()), 5000));
		((CheckBox) settings.findViewById(R.id.cb_msg_remind)).setChecked(true);
		// After the box is checked, NotifySettingUtil must report notifications for bob as off.
		assertFalse(NotifySettingUtil.isNotifyEnabled(app, bob, true));

		settings.findViewById(R.id.rl_clear_recorder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		assertNull(ConversationDao.getInstance().getConversation(bob));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.reportRela).performClick();
		ListView reasons = settings.findViewById(R.id.reportList);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.reportLinear).getVisibility());
		reasons.performItemClick(null, 1, 1);
		// After reason 1 is picked, the title bar's right action is reached through the listener
		// field; it opens the submit dialog.
		settings.listener.onRightTextClick();
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_report_submit).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_report_submit).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
