/*
 * Checks that AllMethods' page and event helpers write to the MobclickAgent analytics record under
 * numeric codes, with the current member's area and id attached to events. A SocUser is made
 * current first, because each recorded event carries its areaId and userSsid. Only the entries
 * added after the test starts are compared, so records left by earlier tests do not matter.
 */
package com.quararex.tools.methods;

import static org.junit.Assert.assertEquals;

import com.quararex.tools.ToolsTest;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTest extends ToolsTest {

	@Test
	public void pagesAndEventsAreRecordedUnderTheirNumbers() {
		AppBaseActivity screen = openScreen();
		SocUser member = new SocUser();
		member.setUserSsiId("7");
		member.setAreaId("510100");
		User.getInstance().setCurrentSocUser(member);
		// Where this test's entries begin; RECORDED also holds what earlier tests added.
		int from = MobclickAgent.RECORDED.size();

		AllMethods.onResumeView("LoginActivity", screen, false);
		AllMethods.stcsEvents(screen, "loginSucess", "v3.4", "7");
		AllMethods.onPauseView("LoginActivity", screen, false);
		AllMethods.onResumeView("FragmentMine", screen, true);
		// An event name with no code is recorded as given, and a null type shows as type=null.
		AllMethods.stcsEvents(screen, "custom_1", null, "7");

		List<String> recorded = new ArrayList<>(MobclickAgent.RECORDED.subList(from, MobclickAgent.RECORDED.size()));
		// Expected entries: the false flag records pageStart plus the activity's resume, while
		// true records pageStart only; a known event records the event and then two eventPath
		// entries, numbered 0 and 1.
		assertEquals(List.of("pageStart 11001", "resume AppBaseActivity",
				"event 11001_2 {areaId=510100, userSsid=7, type=v3.4}",
				"eventPath [11001_1, 11001_2] 0 登录--登录成功", "eventPath [11001_1, 11001_2] 1 登录--登录成功",
				"pageEnd 11001", "pause AppBaseActivity",
				"pageStart 16000",
				"event custom_1 {areaId=510100, userSsid=7, type=null}"), recorded);
	}
}
