/*
 * Checks that the my-community screen counts and lists only the members of the signed-in user's
 * community, and that the member list shows the nickname the server holds for a member. Members
 * are put straight into the api object's users map by member(); then the user signs in and the two
 * screens are built and driven in order.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararex.community.entity.CommUser;
import com.quararex.community.ui.my.MyCommunityActivity;
import com.quararex.community.ui.my.MyCommunityMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyCommunityTest extends CommunityTest {

	/**
	 * Records a user under userId with its phone and community id; a second call with the same id
	 * replaces the first entry.
	 */
	void member(String userId, String phone, int communityId) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("phone", phone);
		u.put("communityId", communityId);
		api.users.put(userId, u);
	}

	@Test
	public void myCommunityShowsItsMembersAndOpensTheMemberListWithTheirNicknames() {
		int sun = api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		int moon = api.addCommunity("月亮社区", "上海市", "浦东路2号", 121.5, 31.2, "MOON");
		member("u1", PHONE, sun);
		member("u2", "13900001111", sun);
		// u3 belongs to the other community, so the expected member count stays at two.
		member("u3", "13900002222", moon);
		// Only u2's phone gets a server account with a nickname, so 李四 can reach the list only
		// through that lookup.
		server.store.addUser("13900001111", "abc123").put("nickname", "李四");
		signInAs("u1", "t1", false, sun, "阳光社区");

		MyCommunityActivity my = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
		waitFor(() -> "(2)".equals(text(my, R.id.tv_member_count)));
		assertEquals("阳光社区", text(my, R.id.tv_belong_comm));
		ViewGroup row = (ViewGroup) ((ViewGroup) my.findViewById(R.id.lv_comm_member)).getChildAt(0);
		assertEquals(2, row.getChildCount());

		click(my, R.id.ll_member);
		Intent members = shadowOf(my).getNextStartedActivity();
		assertEquals(MyCommunityMemberActivity.class.getName(), members.getComponent().getClassName());
		MyCommunityMemberActivity list = Robolectric.buildActivity(MyCommunityMemberActivity.class, members).setup().get();
		ListView rows = list.findViewById(R.id.lv_members);
		assertEquals(2, rows(rows));
		// Adapter position 2, not 1, returns u2 even though only two member rows are counted, so
		// the adapter holds entries ahead of the members.
		assertEquals("13900001111", ((CommUser) rows.getAdapter().getItem(2)).getPhone());
		// members show the nickname they have on the server
		waitFor(() -> findText(rows, "李四") != null);
	}
}
