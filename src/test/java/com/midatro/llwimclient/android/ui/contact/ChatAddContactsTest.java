/*
 * Tests the contact picker in group mode and single-chat mode. In group mode the list must show
 * both friends, and ticking the row with cat and confirming must add cat to the group's members
 * and finish the screen. In single mode, confirming with nothing ticked must start an activity
 * whose chatId is bob.
 */
package com.midatro.llwimclient.android.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.dao.GroupDao;

import org.junit.Test;

public class ChatAddContactsTest extends ChatTest {
	@Test
	public void addsTheTickedContactToTheGroup() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		// The group is created with bob in it, so cat is the friend left to add.
		ChatServerApi.Group group = chat.addGroup(me, "家人", bob);
		login(me);
		loadContacts(2);
		// The group must be in GroupDao before the picker opens on its id.
		assertTrue(await(() -> GroupDao.getInstance().getGroup(group.groupId) != null, 5000));

		ChatAddContactsActivity<?> activity = open(ChatAddContactsActivity.class, "chatType", 1, "chatId", group.groupId);
		ListView list = activity.findViewById(R.id.contactList);
		assertTrue(await(() -> list.getChildCount() == 2, 3000));
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows are matched by their text, not by position, so the order of bob and cat in the
			// list does not matter.
			if (texts(row).contains("cat")) list.performItemClick(row, i, i);
		}
		activity.onRightTextClick();
		// The await needs both the server-side member and the finished screen at once.
		assertTrue(await(() -> group.members.contains(cat) && activity.isFinishing(), 5000));
	}

	@Test
	public void inASingleChatConfirmingWithNoOneTickedGoesBackToThePeer() {
		String me = user("me"), bob = user("bob");
		chat.addFriends(me, bob);
		login(me);
		loadContacts(1);
		ChatAddContactsActivity<?> activity = open(ChatAddContactsActivity.class, "chatType", 0, "chatId", bob);
		activity.onRightTextClick();
		assertEquals(bob, shadowOf(activity).getNextStartedActivity().getStringExtra("chatId"));
	}
}
