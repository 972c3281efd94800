/*
 * Checks the profile screens for a friend, a stranger and the user's own account against the user
 * records on the chat object. It also checks that saving a remark reaches the server record, the
 * local contact and the result Intent. Fields are set on the chat-side user before login, and the
 * screens are awaited until they show them.
 */
package com.midatro.llwimclient.android.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendValidatActivity;

import org.junit.Test;

public class UserInfoTest extends ChatTest {
	/**
	 * Reads the text of the TextView with the given id as a plain String.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void friendStrangerAndSelfProfilesShowTheServersData() {
		String me = user("me"), bob = user("bob"), dan = user("dan");
		chat.addFriends(me, bob);
		// These fields are changed on the chat-side record before login, so the friend screen must
		// show these values.
		ChatServerApi.User b = chat.users.get(bob);
		b.age = "30";
		b.user_sex = "1";
		b.hobby = "钓鱼";
		login(me);

		ChatUserInfoActivity friend = open(ChatUserInfoActivity.class, "chatId", bob);
		// The age is shown with a suffix, so the screen has loaded once this text appears.
		assertTrue(await(() -> "30岁".equals(text(friend, R.id.ageInfoDetailTxt)), 5000));
		assertEquals("bob", text(friend, R.id.nameTxt));
		// The sex value "1" must appear as this text on the screen.
		assertEquals("男", text(friend, R.id.sexInfoDetailTxt));
		assertEquals("钓鱼", text(friend, R.id.differenceTxt));
		// mob is not set in this test, so the value user() left on the record is compared as it
		// stands.
		assertEquals(b.mob, text(friend, R.id.mobileTxt));

		ChatStrangeUserInfoActivity stranger = open(ChatStrangeUserInfoActivity.class, "chatId", dan);
		assertTrue(await(() -> "dan".equals(text(stranger, R.id.nameTxt)), 5000));
		// dan is no friend of me, so the stranger screen's button must lead to
		// AddFriendValidatActivity.
		stranger.findViewById(R.id.click_Txt).performClick();
		assertEquals(AddFriendValidatActivity.class.getName(), shadowOf(stranger).getNextStartedActivity().getComponent().getClassName());

		ChatSelfInfoActivity self = open(ChatSelfInfoActivity.class, "chatId", me);
		assertTrue(await(() -> me.equals(text(self, R.id.numberTxt)), 5000));
		self.findViewById(R.id.qrCodeRela).performClick();
		Intent qr = shadowOf(self).getNextStartedActivity();
		// The QR screen is built from the Intent that the own-profile screen started.
		SelfQrCodeAct code = org.robolectric.Robolectric.buildActivity(SelfQrCodeAct.class, qr).setup().get();
		ImageView image = code.findViewById(R.id.qrCodeImage);
		// The code must be a BitmapDrawable not made from the pictures_no resource, shown together
		// with the name.
		assertTrue(await(() -> "me".equals(text(code, R.id.nameTxt)) && image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.pictures_no, 5000));
	}

	@Test
	public void remarkIsSavedOnTheServerAndLocally() {
		String me = user("me"), bob = user("bob");
		chat.addFriends(me, bob);
		login(me);
		// Contacts are loaded first, since the local contact for bob is read at the end.
		loadContacts(1);
		ChatModifyUserMarkActivity mark = open(ChatModifyUserMarkActivity.class, "chatId", bob, ChatModifyUserMarkActivity.KEY_REMARK_NAME, "bob");
		((EditText) mark.findViewById(R.id.markInput)).setText("老王");
		mark.onRightTextClick();
		assertTrue(await(mark::isFinishing, 5000));
		// The remark is stored per friend in the remarks map of me's record on the chat side.
		assertEquals("老王", chat.users.get(me).remarks.get(bob));
		assertEquals("老王", ContactsManager.getInstance().getContact(bob).getRemark());
		assertEquals("老王", shadowOf(mark).getResultIntent().getStringExtra(ChatModifyUserMarkActivity.KEY_REMARK_NAME));
	}
}
