/*
 * Covers saving messages to the user's collection and relaying a message. Messages are collected
 * by long-pressing their rows in a conversation; the collection screen then lists them, deletes
 * one in edit mode and plays a voice item. Relaying opens the contact screen with a text message,
 * confirms one row in a dialog and follows the started chat intent until the server holds the
 * relayed text.
 */
package com.midatro.llwimclient.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.entity.chat.ChatTextEntity;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.util.AudioPlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class CollectionRelayTest extends ChatTest {
	/**
	 * Looks only at rows currently laid out and turns a child index into an adapter position by
	 * adding the first visible position; for example, child 2 with first visible 3 gives position
	 * 5. A missing text fails with every shown text in the message.
	 */
	private static int positionOf(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getFirstVisiblePosition() + i;
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	private void collect(ListView list, String text) {
		int position = positionOf(list, text);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()),
				position, position);
		// The long press opens an item dialog, and the collection count checked after two calls
		// depends on its second entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}

	@Test
	public void collectedMessagesAreListedEditedAndAVoiceItemPlays() {
		String me = user("me"), bob = user("bob");
		chat.addFriends(me, bob);
		// The server holds a 50-byte file under this name, and the second post points to it
		// through the server's file URL; the test then waits for it as a voice row.
		chat.files.put("7_v.amr", new byte[50]);
		chat.post(bob, me, 0, 1, "收藏这句", null);
		chat.post(bob, me, 0, 3, null, server.base() + "/im/file?name=7_v.amr");
		login(me);
		ChatActivity conversation = open(ChatActivity.class, "chatId", bob, "chatType", 0);
		ListView messages = conversation.findViewById(R.id.lv_chat_messages);
		assertTrue(await(() -> texts(messages).contains("[语音]"), 5000));
		collect(messages, "收藏这句");
		collect(messages, "[语音]");
		// Collections are counted by owner, so only the two saved by this user have to be present.
		assertTrue(await(() -> chat.collections.size() >= 2 && chat.collections.stream().filter(c -> c.owner.equals(me)).count() == 2, 5000));

		CollectionMsgActivity collections = open(CollectionMsgActivity.class);
		ListView list = collections.findViewById(R.id.lv_show_msg);
		assertTrue(await(() -> texts(list).contains("收藏这句") && texts(list).contains("[语音]"), 5000));
		assertEquals("编辑", collections.getTitleView().getRightText());
		// Toggling the right text enters edit mode, where delete buttons show on the rows. The
		// second toggle below leaves edit mode before the voice item is tapped.
		collections.onRightTextClick();
		assertEquals("取消", collections.getTitleView().getRightText());
		assertTrue(await(() -> texts(list).contains("删除"), 3000));
		list.getChildAt(positionOf(list, "收藏这句") - list.getFirstVisiblePosition()).findViewById(R.id.tv_collection_delete).performClick();
		assertTrue(await(() -> !texts(list).contains("收藏这句")
				&& chat.collections.stream().filter(c -> c.owner.equals(me)).count() == 1, 5000));
		collections.onRightTextClick();

		// The media info is keyed by the local path the client keeps bob's audio under, so the
		// shadow player can prepare that file with a 3000 ms duration.
		String local = AppConfig.getInstance().getAudioPath(bob, "7_v.amr");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
		int voice = positionOf(list, "[语音]");
		list.performItemClick(list.getChildAt(voice), voice, voice);
		assertTrue(await(() -> AudioPlayerManager.getInstance(app).isPlaying(), 5000));
		// The audio player is a shared instance, so playback is stopped before the test ends.
		AudioPlayerManager.getInstance(app).stop();
	}

	/** Relays a text from the relay screen to the row showing rowText, and awaits it sent to id. */
	private void relay(String rowText, String id, int chatType) {
		// The content names the target row, so the server's newest message can be matched to this
		// relay.
		ChatTextEntity message = new ChatTextEntity();
		message.setContent("转给" + rowText);
		message.setMessageType(1);
		ChatRelayContactsActivity relay = Robolectric.buildActivity(ChatRelayContactsActivity.class,
				new Intent(app, ChatRelayContactsActivity.class).putExtra("relayMessageKey", message)).setup().get();
		ListView list = relay.findViewById(R.id.lv_contacts);
		int row = positionOf(list, rowText);
		list.performItemClick(list.getChildAt(row), row, row);
		// The dialog's button row holds cancel first and confirm second; the confirm at index 1 is
		// what starts the chat intent.
		View buttons = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_buttons);
		((ViewGroup) buttons).getChildAt(1).performClick();
		Intent chatIntent = shadowOf(relay).getNextStartedActivity();
		assertEquals(id, chatIntent.getStringExtra("chatId"));
		assertEquals(chatType, chatIntent.getIntExtra("chatType", -1));
		// The server's newest message is checked for target, chat type and text only after the
		// chat screen has been built from the relay's intent.
		Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
		assertTrue(await(() -> {
			ChatServerApi.Message last = chat.messages.get(chat.messages.size() - 1);
			return last.to.equals(id) && last.chatType == chatType && ("转给" + rowText).equals(last.content);
		}, 5000));
	}

	@Test
	public void aCancelledChoiceIsNotTheOneRelayedTo() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		login(me);
		loadContacts(2);
		ChatRelayContactsActivity relay = Robolectric.buildActivity(ChatRelayContactsActivity.class,
				new Intent(app, ChatRelayContactsActivity.class).putExtra("relayMessageKey", new ChatTextEntity())).setup().get();
		ListView list = relay.findViewById(R.id.lv_contacts);
		for (String name : new String[] {"bob", "cat"}) {
			int row = positionOf(list, name);
			list.performItemClick(list.getChildAt(row), row, row);
			View buttons = ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_buttons);
			((ViewGroup) buttons).getChildAt(name.equals("bob") ? 0 : 1).performClick(); // cancel bob, confirm cat
		}
		// The first started activity is cat's chat, so cancelling bob's dialog started nothing.
		assertEquals(cat, shadowOf(relay).getNextStartedActivity().getStringExtra("chatId"));
	}

	@Test
	public void relaysAMessageToAContactAndToAGroup() {
		String me = user("me"), bob = user("bob"), cat = user("cat");
		chat.addFriends(me, bob);
		chat.addFriends(me, cat);
		ChatServerApi.Group group = chat.addGroup(bob, "家人", me);
		chat.post(bob, group.groupId, 1, 1, "大家好", null);
		login(me);
		loadContacts(2);
		// Both the conversation and the group record must exist locally before the relay screen is
		// opened, because the group is picked there by its name.
		assertTrue(await(() -> ConversationDao.getInstance().getConversation(group.groupId) != null
				&& GroupDao.getInstance().getGroup(group.groupId) != null, 5000));
		relay("cat", cat, 0);
		relay("家人", group.groupId, 1);
		assertEquals(me, chat.messages.get(chat.messages.size() - 1).from);
	}
}
