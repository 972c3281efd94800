/*
 * Follows a logged-in user through User and PreferencesUtils. The login map is loaded into the
 * User singleton, the chosen member is switched and saved to shared preferences, and process death
 * is simulated. For that, the activity's saved state goes through a Parcel, the singleton is
 * cleared and the activity is rebuilt from that state. The restored User must keep the profile and
 * the chosen member until clear and signOff empty it and leave tourist mode on, with sign-in and
 * sign-off also checked in the analytics record.
 */
package com.quararex.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import com.quararex.tools.ToolsTest;
import com.quararex.tools.base.AppBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPreferencesTest extends ToolsTest {

	/**
	 * One member entry as the login response lists it; every member made here has area 510100.
	 */
	private static Map<String, Object> socUser(String id, String name) {
		Map<String, Object> m = new HashMap<>();
		m.put("userSsiId", id);
		m.put("userName", name);
		m.put("areaId", "510100");
		return m;
	}

	@Test
	public void loggedInUserOutlivesARestartUntilClearedAndSignedOff() {
		ActivityController<AppBaseActivity> controller = Robolectric.buildActivity(AppBaseActivity.class).setup();
		AppBaseActivity screen = controller.get();
		// the login answer as Gson hands it over: numbers come as Double
		Map<String, Object> login = new HashMap<>();
		// The id arrives as 10086.0, and getLlh gives "10086" without the decimal part.
		login.put("llh", 10086.0);
		login.put("nickname", "老王");
		login.put("mob", "13800000000");
		login.put("user_sex", "1");
		login.put("token", "t-1");
		login.put("isPay", "1");
		List<Map<String, Object>> ssi = List.of(socUser("7", "王一"), socUser("8", "王二"));
		// Here the first entry, member 7, becomes the current member.
		User.getInstance().initUser(screen, login, ssi);
		assertEquals("10086", User.getInstance().getLlh());
		assertEquals("王一", User.getInstance().getCurrentSocUser().getUserName());
		// the user switches to the second member, which is remembered for the next login
		PreferencesUtils.setCurrentSocUserId(screen, "8");
		// initSocUser is run again so the remembered id 8 takes effect.
		User.getInstance().initSocUser(screen, ssi);
		assertEquals("8", User.getInstance().getUserSsiId());
		User.getInstance().saveUserinfo2Sp(screen);
		User.getInstance().signIn();

		// the process is killed while the screen is in the background and comes back from its saved state
		Bundle saved = new Bundle();
		// Writing the bundle to a Parcel and reading it back forces real serialization, as after
		// process death, instead of handing over the same objects.
		controller.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
		// The class loader lets the bundle read back the library's classes stored in it.
		restored.setClassLoader(User.class.getClassLoader());
		// With the singleton cleared, the user in the new activity can only come from the saved
		// state or the preferences.
		User.setInstance(null);
		AppBaseActivity again = Robolectric.buildActivity(AppBaseActivity.class).setup(restored).get();
		assertEquals("老王", User.getInstance().getUserNickname());
		assertEquals("王二", User.getInstance().getCurrentSocUser().getUserName());
		assertTrue(User.getInstance().isPay());
		TextView sex = new TextView(again);
		User.getInstance().setSex(sex);
		// user_sex "1" is shown as male.
		assertEquals("男", sex.getText().toString());
		assertEquals("13800000000", PreferencesUtils.getString(PreferencesUtils.SP_USER_INFO, again, PreferencesUtils.MOBILE));
		assertEquals("老王", PreferencesUtils.getString(PreferencesUtils.SP_USER_INFO, again, PreferencesUtils.NICKNAME));

		User.getInstance().clear();
		User.getInstance().signOff();
		assertNull(User.getInstance().getLlh());
		assertNull(User.getInstance().getCurrentSocUser());
		assertTrue(User.getInstance().isTouristmode());
		// signIn is recorded with the mobile number, and a signOff must come after the last
		// sign-in.
		int signIn = MobclickAgent.RECORDED.lastIndexOf("signIn 13800000000");
		assertTrue(signIn >= 0 && MobclickAgent.RECORDED.lastIndexOf("signOff") > signIn);
	}
}
