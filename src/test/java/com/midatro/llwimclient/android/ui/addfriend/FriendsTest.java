/*
 * Covers finding friends and handling friend requests. A content provider under the contacts
 * authority serves a phone book in which one number belongs to a registered user, so the
 * add-friend and uploaded address book screens show him as addable. Sending a request is checked
 * on the server and in the local address table. Incoming requests are agreed to or refused through
 * the apply screen, and recommendations are checked with no server data.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.AddressDbManager;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.InviteMessage.InviteMesageStatus;
import com.midatro.llwimclient.android.ui.contact.FriendRecommendAct;
import com.midatro.llwimclient.android.ui.info.ChatForFriendApplyAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FriendsTest extends ChatTest {
	/** The phone's address book: names and numbers. */
	public static class PhoneBook extends QueryProvider {
		/**
		 * Set before the provider is registered; the field is static, so each test that uses the
		 * phone book sets it again.
		 */
		static String[][] people;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A null projection falls back to name and number columns.
			String[] columns = projection != null ? projection : new String[] {Phone.DISPLAY_NAME, Phone.NUMBER};
			MatrixCursor c = new MatrixCursor(columns);
			for (String[] p : people) {
				Object[] row = new Object[columns.length];
				// Only the number column gets the number; every other column, whatever it is, gets
				// the name.
				for (int i = 0; i < columns.length; i++) row[i] = Phone.NUMBER.equals(columns[i]) ? p[1] : p[0];
				c.addRow(row);
			}
			return c;
		}
	}

	private String me, bob;

	private void addressBookWithBob() {
		me = user("me");
		bob = user("bob");
		login(me);
		// Bob's entry uses his registered mobile so the server can match it; the second number
		// belongs to no user created here.
		PhoneBook.people = new String[][] {{"老鲍", chat.users.get(bob).mob}, {"路人", "13900000001"}};
		// The provider answers the contacts authority, so the screens' phone book queries reach
		// PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
	}

	private static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	@Test
	public void addressBookShowsWhoIsRegisteredAndSendsAFriendRequest() {
		addressBookWithBob();
		AddFriendNewActivity screen = open(AddFriendNewActivity.class);
		assertTrue(await(() -> texts(screen.listView).contains("老鲍") && texts(screen.listView).contains("路人"), 5000));
		screen.findViewById(R.id.search_layout).performClick();
		screen.getInputView().setText("老");
		// Typing the filter hides the unregistered entry and keeps bob's.
		assertTrue(await(() -> texts(screen.listView).contains("老鲍") && !texts(screen.listView).contains("路人"), 3000));
		TextView add = rowWith(screen.listView, "老鲍").findViewById(R.id.tv_contact_state);
		assertEquals("添加", add.getText().toString());
		add.performClick();

		Intent validate = shadowOf(screen).getNextStartedActivity();
		assertEquals(bob, validate.getStringExtra("chatId"));
		AddFriendValidatActivity request = Robolectric.buildActivity(AddFriendValidatActivity.class, validate).setup().get();
		((EditText) request.findViewById(R.id.validatingInput)).setText("我是你同事");
		request.onRightTextClick();
		assertTrue(await(() -> request.successDialog.isShowing(), 5000));
		// The screen is only expected to be finishing after the main looper has been advanced one
		// second past the success dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(request.isFinishing());
		ChatServerApi.Notice sent = chat.notices.get(chat.notices.size() - 1);
		assertEquals(me, sent.from);
		assertEquals(bob, sent.to);
		assertEquals("我是你同事", sent.reason);
		// The server records the source tag of the request, and the local address row for bob's
		// mobile is marked as added.
		assertEquals("add_source_midatro", chat.users.get(me).sources.get(bob));
		assertEquals("1", AddressDbManager.getInstance().findByMobile(chat.users.get(bob).mob).getIsClickAdd());
	}

	@Test
	public void uploadedAddressBookListsTheRegisteredNumbersFirst() {
		addressBookWithBob();
		AddAddressActivity screen = open(AddAddressActivity.class);
		ListView list = screen.getListView();
		assertTrue(await(() -> texts(list).contains("路人"), 5000));
		// Registered numbers come first, so bob's row is above the stranger's.
		assertTrue(texts(list).indexOf("老鲍") < texts(list).indexOf("路人"));
		assertEquals("添加", ((TextView) rowWith(list, "老鲍").findViewById(R.id.tv_contact_state)).getText().toString());
	}

	/**
	 * Opens the apply screen for a request row and checks that it shows the sender's reason; the
	 * child index is used as the item position.
	 */
	private ChatForFriendApplyAct answer(NewFriendNotifyActivity notices, ListView list, String name) {
		View row = rowWith(list, name);
		int position = list.indexOfChild(row);
		list.performItemClick(row, position, position);
		Intent apply = shadowOf(notices).getNextStartedActivity();
		assertEquals(ChatForFriendApplyAct.class.getName(), apply.getComponent().getClassName());
		ChatForFriendApplyAct answer = Robolectric.buildActivity(ChatForFriendApplyAct.class, apply).setup().get();
		assertTrue(texts(answer.findViewById(android.R.id.content)).contains("我是" + name));
		return answer;
	}

	@Test
	public void friendRequestsAreShownAndAgreedToOrRefused() {
		me = user("me");
		String dan = user("dan"), eve = user("eve");
		chat.requestFriend(dan, me, "我是dan");
		chat.requestFriend(eve, me, "我是eve");
		login(me);
		assertTrue(await(() -> InviteDao.getInstance().getInviteCount() == 2, 5000));

		NewFriendNotifyActivity notices = open(NewFriendNotifyActivity.class);
		ListView list = notices.findViewById(R.id.add_friend_listView);
		assertTrue(await(() -> texts(list).containsAll(java.util.Arrays.asList("dan", "eve", "请求加你为好友")), 5000));
		ChatForFriendApplyAct agree = answer(notices, list, "dan");
		agree.findViewById(R.id.btn_apply_agree).performClick();
		assertTrue(await(agree::isFinishing, 5000));
		// Agreeing makes dan a friend on the server and marks the first stored invite as agreed.
		assertTrue(chat.users.get(me).friends.contains(dan));
		// This depends on dan's invite being stored first and eve's second.
		assertEquals(InviteMesageStatus.AGREED, InviteDao.getInstance().getMessagesList().get(0).getStatus());

		ChatForFriendApplyAct refuse = answer(notices, list, "eve");
		refuse.findViewById(R.id.btn_apply_refuse).performClick();
		assertTrue(await(refuse::isFinishing, 5000));
		assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
		assertFalse(chat.users.get(me).friends.contains(eve));
		// A refusal sends a notice of type refused and leaves eve out of the friends.
		assertEquals("refused", chat.notices.get(chat.notices.size() - 1).type);
		assertEquals(InviteMesageStatus.REFUSED, InviteDao.getInstance().getMessagesList().get(1).getStatus());

		notices.onRightTextClick();
		// Confirming the clear dialog deletes every stored invite.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmTxt).performClick();
		assertEquals(0, InviteDao.getInstance().getMessagesList().size());
	}

	@Test
	public void recommendationsListTenAndAnAddButtonOpensTheResultScreen() {
		// No user or login is set up, so the ten rows come from the screen itself.
		FriendRecommendAct recommend = open(FriendRecommendAct.class);
		ListView list = recommend.findViewById(R.id.listView);
		// The count is taken from the wrapped adapter, so list headers are not counted.
		assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		View add = null;
		// Walking backwards leaves add pointing at the visible add button nearest the top.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View v = list.getChildAt(i).findViewById(R.id.addTxt);
			if (v != null && v.getVisibility() == View.VISIBLE) add = v;
		}
		add.performClick();
		Intent result = shadowOf(recommend).getNextStartedActivity();
		assertEquals("好友通知", Robolectric.buildActivity(AddFriendResultAct.class, result).setup().get().title.getTitleText());
	}
}
