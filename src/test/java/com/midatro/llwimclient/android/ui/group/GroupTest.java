/*
 * Each test builds its users and group on the chat object, logs in and waits until GroupDao holds
 * the group before opening a screen. Most tests act as owner through ownGroup. They check the
 * group list and opening the group chat, the settings screen, renaming, the description and member
 * removal, dissolving, and leaving as a plain member. They also cover the QR code, transfer and
 * join-request screens. After each action the test asserts on both the screen and the group object
 * on the chat side.
 */
package com.midatro.llwimclient.android.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.ui.info.ChatGroupInfoActivity;
import com.midatro.llwimclient.android.util.NotifySettingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Groups as their owner (me, with bob and cat) sees and changes them. */
public class GroupTest extends ChatTest {
	/**
	 * Set by ownGroup or by the test itself before any screen opens.
	 */
	private String me, bob, cat;
	/**
	 * The group object on the chat side; tests read its name, description, members and applicants
	 * after UI actions.
	 */
	private ChatServerApi.Group group;

	/**
	 * Only bob is made a friend of me, while cat joins the group without friendship. The
	 * description is set before login so that the synced local copy can carry it. The closing
	 * await makes sure GroupDao holds the group before any screen asks for it.
	 */
	private void ownGroup() {
		me = user("me");
		bob = user("bob");
		cat = user("cat");
		chat.addFriends(me, bob);
		group = chat.addGroup(me, "家人", bob, cat);
		group.description = "一家人";
		login(me);
		assertTrue(await(() -> GroupDao.getInstance().getGroup(group.groupId) != null, 5000));
	}

	@Test
	public void listShowsMyGroupsAndOpensTheGroupChat() {
		ownGroup();
		GroupChooseActivity activity = open(GroupChooseActivity.class);
		assertEquals("我的群组", activity.title.getTitleText());
		// onRefresh is called directly to start the load rather than waiting for a pull gesture.
		activity.onRefresh();
		assertTrue(await(() -> texts(activity.groupList).contains("家人"), 5000));
		// The group is expected at item position 1 of the list; clicking it must start
		// ChatActivity on the group's id.
		activity.groupList.performItemClick(null, 1, 1);
		Intent chatIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
		assertEquals(group.groupId, chatIntent.getStringExtra("chatId"));
	}

	@Test
	public void settingsShowTheGroupAndItsMembersAndKeepTheNotifySwitch() {
		ownGroup();
		GroupSettingActivity settings = open(GroupSettingActivity.class, "chatId", group.groupId);
		assertEquals("家人", ((TextView) settings.findViewById(R.id.groupNameTxt)).getText().toString());
		assertEquals("一家人", ((TextView) settings.findViewById(R.id.IntroduceTxt)).getText().toString());
		assertEquals("解散该群", ((Button) settings.findViewById(R.id.exitBtn)).getText().toString());
		assertTrue(await(() -> texts(settings.findViewById(R.id.scrowLinear)).contains("bob"), 5000));
		// Three members: me plus bob and cat.
		assertEquals("（3）", ((TextView) settings.findViewById(R.id.groupMemberNumTxt)).getText().toString());

		((CheckBox) settings.findViewById(R.id.cb_msg_remind)).setChecked(true);
		// Ticking the box must leave the stored notify switch for the group off.
		assertFalse(NotifySettingUtil.getNotifySwitch(app, group.groupId, true));

		settings.findViewById(R.id.groupNameLinear).performClick();
		Intent rename = shadowOf(settings).getNextStartedActivity();
		assertEquals(GroupModifyNameActivity.class.getName(), rename.getComponent().getClassName());
		// The owner opens the rename screen with isManagerKey set to true.
		assertTrue(rename.getBooleanExtra("isManagerKey", false));
	}

	@Test
	public void theOwnerRenamesDescribesAndRemovesAMember() {
		ownGroup();
		GroupModifyNameActivity rename = open(GroupModifyNameActivity.class, "chatId", group.groupId, "nametype", 11,
				"modifyName", "家人", "isManagerKey", true);
		((EditText) rename.findViewById(R.id.editNameTxt)).setText("我们家");
		rename.onRightTextClick();
		assertTrue(await(() -> rename.isFinishing(), 5000));
		// The rename must reach the chat-side group before the toast is checked.
		assertEquals("我们家", group.groupName);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		GroupIntroduceAvtivity introduce = open(GroupIntroduceAvtivity.class, "chatId", group.groupId, "isManagerKey", true,
				"modifyName", "一家人");
		((EditText) introduce.findViewById(R.id.introduceEdit)).setText("相亲相爱的一家人");
		// The counter is the length of the typed text over 300: the new description has 8
		// characters, so it shows 8/300.
		assertEquals("8/300", ((TextView) introduce.findViewById(R.id.introduceNumTxt)).getText().toString());
		introduce.onRightTextClick();
		assertTrue(await(() -> introduce.isFinishing(), 5000));
		assertEquals("相亲相爱的一家人", group.description);
		// The description must change both on the chat side and in GroupDao.
		assertEquals("相亲相爱的一家人", GroupDao.getInstance().getGroup(group.groupId).getDescription());

		GroupRemoveMemberActivity remove = open(GroupRemoveMemberActivity.class, "chatId", group.groupId);
		GridView grid = remove.findViewById(R.id.memberGrid);
		assertTrue(await(() -> texts(grid).contains("bob") && texts(grid).contains("cat"), 5000));
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Members are matched by text, not position, so only bob's cell is ticked wherever it
			// sits.
			if (texts(grid.getChildAt(i)).contains("bob")) grid.performItemClick(grid.getChildAt(i), i, i);
		}
		remove.onRightTextClick();
		assertTrue(await(() -> remove.isFinishing(), 5000));
		assertFalse(group.members.contains(bob));
	}

	@Test
	public void dissolvingTheGroupRemovesIt() {
		ownGroup();
		GroupSettingActivity settings = open(GroupSettingActivity.class, "chatId", group.groupId);
		// For the owner, the exit button dissolves the group after the confirm dialog.
		settings.findViewById(R.id.exitBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		assertTrue(await(() -> settings.isFinishing(), 5000));
		// Dissolving must remove the group both from chat.groups and from GroupDao.
		assertNull(chat.groups.get(group.groupId));
		assertNull(GroupDao.getInstance().getGroup(group.groupId));
	}

	@Test
	public void aMemberDeletesAndExitsTheGroup() {
		me = user("me");
		bob = user("bob");
		// Here bob owns the group and me is a plain member, so the exit button carries a different
		// label.
		group = chat.addGroup(bob, "同事", me);
		login(me);
		assertTrue(await(() -> GroupDao.getInstance().getGroup(group.groupId) != null, 5000));
		GroupSettingActivity settings = open(GroupSettingActivity.class, "chatId", group.groupId);
		Button exit = settings.findViewById(R.id.exitBtn);
		assertEquals("删除并退出", exit.getText().toString());
		exit.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		assertTrue(await(() -> settings.isFinishing(), 5000));
		assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
		// Leaving removes only me from the members; bob stays, and the local copy is deleted.
		assertFalse(group.members.contains(me));
		assertTrue(group.members.contains(bob));
		assertNull(GroupDao.getInstance().getGroup(group.groupId));
	}

	@Test
	public void qrCodeTransferAndApplyingToJoin() {
		ownGroup();
		GroupQrCodeActivity qr = open(GroupQrCodeActivity.class, "chatId", group.groupId);
		// The QR image must be a BitmapDrawable not made from the unknowicon resource, and the
		// name must be filled, all in the same check.
		assertTrue(await(() -> "家人".equals(qr.groupNameTxt.getText().toString())
				&& qr.groupQrCodeImage.getDrawable() instanceof BitmapDrawable
				&& shadowOf(qr.groupQrCodeImage.getDrawable()).getCreatedFromResId() != R.drawable.unknowicon, 5000));

		// The transfer screen is opened without extras; its button must show the list container.
		GroupTransferAvtivity transfer = open(GroupTransferAvtivity.class);
		transfer.findViewById(R.id.transferBtn).performClick();
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.transferListLinear).getVisibility());

		String dan = user("dan");
		// The join request is made while logged in as dan, who is not in the group.
		login(dan);
		ChatGroupInfoActivity info = open(ChatGroupInfoActivity.class, "chatId", group.groupId,
				ChatGroupInfoActivity.KEY_GROUP_NAME, "家人", ChatGroupInfoActivity.KEY_GROUP_NUMBER, "3");
		Button join = info.findViewById(R.id.chat_btn_confirm);
		assertEquals("确认加入群聊", join.getText().toString());
		join.performClick();
		assertTrue(await(() -> info.isFinishing(), 5000));
		// The request must show up in the group's applicants, and the screen must finish with a
		// toast.
		assertTrue(group.applicants.contains(dan));
		assertEquals("申请加群成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, open(GroupApplyActivity.class).findViewById(R.id.title).getVisibility());
	}
}
