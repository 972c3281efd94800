/*
 * Runs SearchActivity in two modes chosen by keySearchType. In the contact mode, typing the first
 * five characters of bob's id must list one row showing the full id with the match coloured, and
 * clicking it must open ChatUserInfoActivity. In the conversation mode, searching for bob must
 * list a result showing his last message.
 */
package com.midatro.llwimclient.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.ui.info.ChatUserInfoActivity;

import org.junit.Test;

public class SearchTest extends ChatTest {
	@Test
	public void findsAContactWithTheMatchHighlightedAndAConversationWithItsLastMessage() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		chat.post(bob, me, 0, 1, "明天见", null);
		login(me);
		loadContacts(2);

		SearchActivity contacts = open(SearchActivity.class, "keySearchType", 22);
		((EditText) contacts.findViewById(R.id.searchInput)).setText(bob.substring(0, 5));
		ListView list = contacts.findViewById(R.id.searchListView);
		assertTrue(await(() -> list.getChildCount() == 1, 3000));
		CharSequence number = ((TextView) list.getChildAt(0).findViewById(R.id.numberTxt)).getText();
		assertEquals(bob, number.toString());
		// Exactly one ForegroundColorSpan must mark the matched part of the number.
		assertEquals(1, ((Spanned) number).getSpans(0, number.length(), ForegroundColorSpan.class).length);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ChatUserInfoActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

		// The conversation created by bob's message must exist locally before the conversation
		// search runs.
		assertTrue(await(() -> ConversationDao.getInstance().getConversation(bob) != null, 5000));
		SearchActivity conversations = open(SearchActivity.class, "keySearchType", 11);
		((EditText) conversations.findViewById(R.id.searchInput)).setText(bob);
		ListView found = conversations.findViewById(R.id.searchListView);
		// The conversation result is found once its last message text is shown.
		assertTrue(await(() -> texts(found).contains("明天见"), 3000));
	}
}
