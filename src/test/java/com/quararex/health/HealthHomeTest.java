/*
 * Builds the home screen at a set location and checks what it loads: the organisation and worker
 * counts, the chosen area code, the user id, the recommended goods and the order feed. It then
 * checks that a recommended row and each function tab open their screens.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.quararex.health.activity.HealthAccompanyActivity;
import com.quararex.health.activity.HealthHomeActivity;
import com.quararex.health.activity.HealthOrderDetailsActivity;
import com.quararex.health.activity.HealthProtectionActivity;
import com.quararex.health.activity.HealthServiceActivity;
import com.quararex.health.entity.DymanicOrder;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.tools.utils.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HealthHomeTest extends HealthTest {

	@Test
	public void homeShowsOrganisationsWorkersGoodsAndFeedAndOpensTheLists() {
		// The location must be set before the screen is built, since the area is chosen from it
		// while loading.
		User.getInstance().setLocationLatitude(29.4);
		User.getInstance().setLocationLongitude(113.1);
		HealthHomeActivity home = Robolectric.buildActivity(HealthHomeActivity.class).setup().get();
		// Waits on all four loads, which finish independently of each other.
		waitFor(() -> text(home, R.id.tv_servicepersonal).length() > 0 && ((ListView) home.findViewById(R.id.listView)).getAdapter() != null
				&& ((ListView) home.findViewById(R.id.dymanic_listView)).getAdapter() != null && text(home, R.id.tv_organization).length() > 0);

		assertEquals("已有2家服务机构入驻", text(home, R.id.tv_organization));
		assertEquals("已有3个服务人员入驻", text(home, R.id.tv_servicepersonal));
		// 区域按定位取最近的城市（岳阳）
		assertEquals("430600", User.getInstance().getAreaCode());
		// Loading the home screen leaves this user's id on the shared User instance.
		assertEquals(userId, User.getInstance().getCqhlUserId());
		assertEquals(3, ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount());
		DymanicOrder newest = (DymanicOrder) ((ListView) home.findViewById(R.id.dymanic_listView)).getAdapter().getItem(0);
		// The title doubles as the failure message, so a mismatch shows what arrived.
		assertTrue(newest.getOrderTitle(), newest.getOrderTitle().contains("预约了"));

		// 推荐服务打开服务详情
		ListView recommended = home.findViewById(R.id.listView);
		// Clicking position 2 must open the details screen with the goods at adapter position 2 in
		// its "order" extra.
		recommended.performItemClick(null, 2, 2);
		GoodsListEntity third = (GoodsListEntity) recommended.getAdapter().getItem(2);
		assertEquals(third.getGoodsName(), ((GoodsListEntity) started(home, HealthOrderDetailsActivity.class).getSerializableExtra("order")).getGoodsName());

		click(home, R.id.function_tab1);
		// getNextStartedActivity removes each intent it returns, so each tab is checked against
		// the screen it has just started.
		assertEquals(HealthServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.function_tab2);
		assertEquals(HealthAccompanyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.function_tab3);
		assertEquals(HealthProtectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
