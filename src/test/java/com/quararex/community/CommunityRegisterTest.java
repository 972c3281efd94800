/*
 * A Robolectric test of signing up for an activity: RegisterActivity fills in name and phone from
 * the signed-in user, links to the agreement page, refuses an empty name or a blank phone with a
 * toast and no server record, and on a valid submit stores one participant in api and finishes
 * with RESULT_OK.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quararex.community.ui.RegisterActivity;
import com.quararex.community.ui.RegisterAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class CommunityRegisterTest extends CommunityTest {

	@Test
	public void memberSignsUpAndAnEmptyNameOrPhoneIsRefused() {
		// The arguments are community 1, expiry in 3 days, end in 5 days and show end in 5 days.
		Map<String, Object> act = addActivity("亲子运动会", "运动 亲子", 1, 3, 5, 5);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("activityId", (Integer) act.get("id"))).setup().get();
		// Both values come from the preferences that signInAs wrote before the test.
		assertEquals("张三", text(reg, R.id.et_name));
		assertEquals(PHONE, text(reg, R.id.et_phone));
		click(reg, R.id.ll_regist_agreenment);
		RegisterAgreementActivity agreement = Robolectric.buildActivity(RegisterAgreementActivity.class,
				shadowOf(reg).getNextStartedActivity()).setup().get();
		assertEquals(server.base() + "/agreement/sheQuHuoDong.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

		setText(reg, R.id.et_local, "阳光社区");
		setText(reg, R.id.et_name, "");
		// The commit button is disabled while the name is empty. performClick still runs the click
		// listener, so the validation toast is reached.
		assertFalse(reg.findViewById(R.id.btn_commit).findViewById(R.id.rl_parent).isEnabled());
		clickLoadButton(reg, R.id.btn_commit);
		assertEquals("请输入真实姓名", toast());
		setText(reg, R.id.et_name, "李四");
		// A phone made only of a space is refused as if it were empty.
		setText(reg, R.id.et_phone, " ");
		clickLoadButton(reg, R.id.btn_commit);
		assertEquals("请输入手机号", toast());
		assertTrue(api.participants.isEmpty());

		setText(reg, R.id.et_phone, "13811112222");
		assertTrue(reg.findViewById(R.id.btn_commit).findViewById(R.id.rl_parent).isEnabled());
		clickLoadButton(reg, R.id.btn_commit);
		waitFor(reg::isFinishing);
		assertEquals("报名成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		Map<String, Object> p = api.participants.get(0);
		assertEquals("李四", p.get("realName"));
		assertEquals("13811112222", p.get("phone"));
		// userPhone is the signed-in account's phone, kept apart from the phone typed into the
		// form.
		assertEquals(PHONE, p.get("userPhone"));
		assertEquals("阳光社区", p.get("communityName"));
		// The stored activityId is read as a Number and compared as an int.
		assertEquals(act.get("id"), ((Number) p.get("activityId")).intValue());
	}
}
