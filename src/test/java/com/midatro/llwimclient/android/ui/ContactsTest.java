/*
 * Checks that the contacts tab loads the user's friends from the server into the local database,
 * and that one pending friend request shows as a badge of 1 on the new friend button.
 */
package com.midatro.llwimclient.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.db.InviteDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsTest extends ChatTest {
	@Test
	public void contactsAreLoadedFromTheServerIntoTheDatabaseAndShownWithTheNewFriendBadge() {
		String me = user("me"), bob = user("bob"), cat = user("cat"), dan = user("dan");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		chat.requestFriend(dan, me, "我是dan");
		login(me);
		// Waits until dan's request is stored locally as one invite.
		assertTrue(await(() -> InviteDao.getInstance().getInviteCount() == 1, 5000));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_tab_contacts).performClick();
		ContactsListFrag contacts = null;
		// The contacts fragment is looked up among the home fragment's children after the tab is
		// tapped, and the loop keeps the last match.
		for (Fragment f : main.mainFrag.getChildFragmentManager().getFragments()) {
			if (f instanceof ContactsListFrag) contacts = (ContactsListFrag) f;
		}
		ListView list = contacts.conactListView;
		contacts.onRefresh();
		assertTrue(await(() -> texts(list).contains("bob") && texts(list).contains("cat"), 5000));
		assertEquals(2, ContactsManager.getInstance().getContacts().size());
		assertEquals("1", contacts.newFriendBtn.getBadgeViewHelper().getBadgeText());
	}
}
