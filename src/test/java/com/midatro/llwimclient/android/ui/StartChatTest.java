/*
 * Checks the start chat screen. Ticking one friend and confirming opens a single chat with that
 * friend. In group mode, ticking two friends creates a server group owned by the user, with all
 * three as members, and opens its chat.
 */
package com.midatro.llwimclient.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class StartChatTest extends ChatTest {
	/**
	 * Clicks the item with the view at the same child index, which matches the position only while
	 * the list starts at its first item.
	 */
	private static void tick(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void oneContactStartsASingleChatAndTwoStartAGroup() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		login(me);
		loadContacts(2);

		StartChatActivity single = open(StartChatActivity.class);
		ListView list = single.findViewById(R.id.friendList);
		assertTrue(await(() -> list.getChildCount() == 2, 3000));
		tick(list, 0);
		// The right text carries the number of ticked friends.
		assertEquals("确定(1)", single.title.getRightText());
		single.onRightTextClick();
		Intent chatWithBob = shadowOf(single).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chatWithBob.getComponent().getClassName());
		assertEquals(bob, chatWithBob.getStringExtra("chatId"));
		// Chat type 0 marks the single chat here, against 1 for the group below.
		assertEquals(0, chatWithBob.getIntExtra("chatType", -1));

		StartChatActivity group = open(StartChatActivity.class, "group_create_type", 1);
		ListView all = group.findViewById(R.id.friendList);
		assertTrue(await(() -> all.getChildCount() == 2, 3000));
		tick(all, 0);
		tick(all, 1);
		group.onRightTextClick();
		assertTrue(await(() -> shadowOf(group).peekNextStartedActivity() != null, 5000));
		Intent groupChat = shadowOf(group).getNextStartedActivity();
		assertEquals(1, groupChat.getIntExtra("chatType", -1));
		ChatServerApi.Group created = chat.groups.get(groupChat.getStringExtra("chatId"));
		assertEquals(me, created.owner);
		// Members are compared as sets, so their order on the server does not matter.
		assertEquals(new HashSet<>(Arrays.asList(me, bob, cat)), new HashSet<>(created.members));
	}
}
