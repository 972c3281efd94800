/*
 * Checks the conversation list on the home screen. Each conversation shows the sender, the last
 * text and the unread count, with the newest first. Opening a conversation resets its unread
 * count, and deleting one removes it from the list and from the local database.
 */
package com.midatro.llwimclient.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ConversationTest extends ChatTest {

	@Test
	public void listShowsLastMessagesAndUnreadCountsAndOpensOrDeletesAConversation() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.post(bob, me, 0, 1, "你好", null);
		chat.post(cat, me, 0, 1, "在吗", null);
		chat.post(cat, me, 0, 1, "回个话", null);
		login(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.mainFrag.getSessionListFrag().pullListView;
		// rows after the three headers, the newest conversation (cat's) first
		assertTrue(await(() -> texts(list).contains("你好"), 8000));
		List<String> shown = texts(list);
		// Cat sent two unread messages and bob one, so the counts shown are 2 and 1.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(cat, "回个话", "2", bob, "你好", "1")));
		assertTrue(shown.indexOf("回个话") < shown.indexOf("你好"));

		// Position 4 is bob's row: positions 0 to 2 are the headers and 3 is cat's newer
		// conversation.
		list.performItemClick(null, 4, 4);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(bob, opened.getStringExtra("chatId"));
		assertEquals(0, ConversationDao.getInstance().getConversation(bob).getUnreadMsgCount());

		View catRow = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("回个话")) catRow = list.getChildAt(i);
		}
		// The delete control is the first child of the row's second child, so this step depends on
		// the row layout.
		View delete = ((ViewGroup) ((ViewGroup) catRow).getChildAt(1)).getChildAt(0);
		delete.performClick();
		assertTrue(await(() -> !texts(list).contains("回个话"), 5000));
		assertTrue(texts(list).contains("你好"));
		assertEquals(null, ConversationDao.getInstance().getConversation(cat));
	}
}
