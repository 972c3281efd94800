/*
 * Robolectric tests of how a user chooses a community: StartLocationActivity sends an unlocated
 * user to LocationActivity, which offers a city search, a city picker and nearby communities,
 * while the start screen also leads to an invitation-code screen. Each test checks that the chosen
 * community reaches both UserManager and the user record in api. Results travel back because the
 * test calls receiveResult on each earlier activity, which then finishes.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.community.entity.Community;
import com.quararex.community.ui.location.InvitationCodeActivity;
import com.quararex.community.ui.location.LocationActivity;
import com.quararex.community.ui.location.SearchCommunityActivity;
import com.quararex.community.ui.location.StartLocationActivity;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommunityLocationTest extends CommunityTest {

	@Test
	public void startSendsAnUnlocatedUserToLocateAndSearchChoosesACommunity() {
		// The two communities are in different cities, and only the first one matches "阳光".
		int sun = api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		api.addCommunity("月亮社区", "上海市", "浦东路2号", 121.5, 31.2, "MOON");

		StartLocationActivity start = Robolectric.buildActivity(StartLocationActivity.class).setup().get();
		// The base sign-in stores communityId -1 and located false, so the start screen
		// immediately asks LocationActivity for a result.
		Intent toLocate = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(LocationActivity.class.getName(), toLocate.getComponent().getClassName());
		LocationActivity location = Robolectric.buildActivity(LocationActivity.class, toLocate).setup().get();
		click(location, R.id.lin_search);
		Intent toSearch = shadowOf(location).getNextStartedActivityForResult().intent;
		assertEquals("北京市", toSearch.getStringExtra("cityName"));

		SearchCommunityActivity search = Robolectric.buildActivity(SearchCommunityActivity.class, toSearch).setup().get();
		EditText input = search.findViewById(R.id.et_search);
		ListView list = search.findViewById(R.id.lv_search_community);
		// 前一个字的搜索晚回来，不混进当前文字的结果
		input.setText("阳光");
		input.setText("月");
		waitFor(() -> text(search, R.id.tv_prompt_no_search).equals("没有搜索到“月”"));
		// After the "月" prompt appears, the test waits another 500 ms for the late reply. A count
		// of 1 means no result rows, because the adapter holds one view besides the results.
		settle(500);
		assertEquals(1, list.getAdapter().getCount());
		input.setText("阳光");
		// The count of 2 is that extra view plus 阳光社区, so performItemClick(1) picks the first
		// result.
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(1);
		waitFor(search::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals(sun, UserManager.getInstance().getCommunityId());
		assertEquals("阳光社区", UserManager.getInstance().getCommunityName());
		// The choice is saved on the server user record as well as in local preferences.
		assertEquals(sun, ((Number) api.users.get("u1").get("communityId")).intValue());
		assertTrue(UserManager.getInstance().isLocated());
		// 选中后定位页和开始页都带着结果关闭
		shadowOf(location).receiveResult(toSearch, Activity.RESULT_OK, null);
		assertTrue(location.isFinishing());
		shadowOf(start).receiveResult(toLocate, Activity.RESULT_OK, null);
		assertTrue(start.isFinishing());
	}

	@Test
	public void locatingListsNearbyCommunitiesAndAnotherCityCanBePicked() {
		api.addCommunity("远郊社区", "北京市", "顺义", 116.9, 40.1, "FAR");
		api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		int moon = api.addCommunity("月亮社区", "上海市", "浦东路2号", 121.5, 31.2, "MOON");
		Application app = RuntimeEnvironment.getApplication();
		// Granting both location permissions and setting a GPS last-known location lets the screen
		// find a position without a real provider.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(116.41);
		here.setLatitude(39.91);
		here.setTime(System.currentTimeMillis());
		// The point 116.41,39.91 is about 0.01 degrees from 阳光社区, about 0.5 and 0.2 degrees from
		// 远郊社区, and about 5 and 8 degrees from 月亮社区, which gives the expected order.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
		ListView list = location.findViewById(R.id.lv_community);
		// 没有地址解析时按距离列出全部社区，最近的在前
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(text(location, R.id.tv_location_status).startsWith("当前位置:"));
		// 位置里没有城市时，城市入口仍看得见
		assertEquals("选择城市", ((TextView) location.findViewById(R.id.tv_city)).getHint().toString());
		assertEquals("阳光社区", ((Community) list.getAdapter().getItem(0)).getName());

		click(location, R.id.rel_right_city);
		waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
		NumberPicker picker = (NumberPicker) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.numberpicker);
		// A maximum of 1 means two cities are loaded, with 上海市 at index 1.
		waitFor(() -> picker.getMaxValue() == 1);
		assertEquals("上海市", picker.getDisplayedValues()[1]);
		picker.setValue(1);
		// setValue alone does not notify the change listener, so the test calls the listener
		// itself, as a user's scroll would.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.done).performClick();
		// Confirming the city narrows the list to that city's single community.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("上海市", text(location, R.id.tv_city));
		assertEquals("月亮社区", ((Community) list.getAdapter().getItem(0)).getName());

		shadowOf(list).performItemClick(0);
		waitFor(location::isFinishing);
		assertEquals(moon, ((Number) api.users.get("u1").get("communityId")).intValue());
		assertEquals("月亮社区", UserManager.getInstance().getCommunityName());
	}

	@Test
	public void aLocatedUserJoinsAnotherCommunityByItsInvitationCode() {
		int sun = api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		// A communityId above 0 makes signInAs store located true, so this user starts in
		// community 99.
		signInAs("u1", "t1", false, 99, "旧社区");
		StartLocationActivity start = Robolectric.buildActivity(StartLocationActivity.class).setup().get();
		click(start, R.id.lin_invitecode_enter);
		Intent toCode = shadowOf(start).getNextStartedActivityForResult().intent;
		InvitationCodeActivity code = Robolectric.buildActivity(InvitationCodeActivity.class, toCode).setup().get();
		click(code, R.id.btn_confirm);
		// The empty-code prompt appears without waiting, since it is shown before any server
		// reply.
		assertEquals("请输入邀请码", toast());
		setText(code, R.id.et_code, "SUN2");
		click(code, R.id.btn_confirm);
		// "SUN2" matches no community code, so the server's answer is shown as invalid.
		waitFor(() -> "邀请码无效".equals(toast()));
		setText(code, R.id.et_code, "SUN1");
		click(code, R.id.btn_confirm);
		waitFor(code::isFinishing);
		assertEquals(sun, UserManager.getInstance().getCommunityId());
		assertEquals(sun, ((Number) api.users.get("u1").get("communityId")).intValue());
		shadowOf(start).receiveResult(toCode, shadowOf(code).getResultCode(), null);
		// Once the start screen receives the code screen's result, it finishes with result code
		// 111.
		assertEquals(111, shadowOf(start).getResultCode());
		assertTrue(start.isFinishing());
	}
}
