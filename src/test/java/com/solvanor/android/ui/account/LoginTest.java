/*
 * Covers the login screens: password login with remembering, the later start that logs in again,
 * the re-login from the other-phone notice, a rejected password, the community manager screen and
 * the login layout. Each test uses a fresh mobile from newMobile, so users on the shared server do
 * not collide.
 */
package com.solvanor.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.LoadingActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.OtherPhoneLoginActivity;
import com.solvanor.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AccountTestBase {

	@Test
	public void aRegisteredUserLogsInAndTheRememberedPasswordIsKeptForTheNextStart() {
		String mob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "abc12345");
		// fromWhere SETTING is passed both times the screen is opened.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fromWhere", "SETTING");
		LoginActivity login = open(LoginActivity.class, intent);
		type(login, R.id.et_account, mob);
		type(login, R.id.et_password, "abc12345");
		tap(login, R.id.login);
		started(login, MainActivity.class);
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());
		assertEquals(u.get("llh"), User.getInstance().getCurrentllh());
		// The account and its password are kept under "password" plus the mobile, the keys
		// LoadingActivity reads on the next start.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
		assertEquals(mob, sp.getString("account", null));
		assertEquals("abc12345", sp.getString("password" + mob, null));

		// A second login screen opened with the same intent must come prefilled from those
		// preferences.
		LoginActivity again = open(LoginActivity.class, intent);
		assertEquals(mob, text(again, R.id.et_account));
		assertEquals("abc12345", text(again, R.id.et_password));
		tap(again, R.id.login);
		started(again, MainActivity.class);
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());

		// the app's next start logs the remembered account in again, and fetches the style of its bound person's area
		Map<String, Object> person = new HashMap<>();
		person.put("userSsiId", "9001");
		person.put("areaId", "4401");
		// The bound person's areaId 4401 is the area whose style the start is expected to fetch.
		server.store.boundPeople.put(String.valueOf(u.get("llh")), new ArrayList<>(Collections.singletonList(person)));
		// The style is a map from item name to bytes; title_background becomes a file of that
		// name.
		server.store.styles.put("4401", Collections.singletonMap("title_background", "#3366cc".getBytes()));
		// isFirst false sends LoadingActivity to MainActivity instead of the welcome pages.
		RuntimeEnvironment.getApplication().getSharedPreferences("init", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		// User is cleared, so the token checked next can only come from the login at start.
		User.getInstance().clear();
		started(open(LoadingActivity.class), MainActivity.class);
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());
		File colour = new File(CommonUtils.getStyleDataPath(RuntimeEnvironment.getApplication(), "4401"), "title_background");
		// The style download finishes after MainActivity opens, so the file is polled for up to 5
		// s.
		assertTrue(await(colour::exists, 5000));
	}

	@Test
	public void afterAnotherPhoneLoggedInLoggingInAgainClosesTheNotice() throws Exception {
		String mob = newMobile();
		server.store.addUser(mob, "abc12345");
		// logIn fills User as LoginCallBackBase would, without going through the login screen.
		logIn(mob, "abc12345");
		// The password is stored under the remembered-login key, as a login through the screen
		// would have left it.
		PreferencesUtils.putString("sp_user_info", RuntimeEnvironment.getApplication(), "password" + mob, "abc12345");
		OtherPhoneLoginActivity notice = open(OtherPhoneLoginActivity.class);
		tap(notice, R.id.btn_to_true);
		// Tapping the confirm button must lead to the notice finishing within 5 s.
		assertTrue(await(notice::isFinishing, 5000));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		String mob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "abc12345");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_account, mob);
		type(login, R.id.et_password, "abc99999");
		tap(login, R.id.login);
		// The toast text is the server's message for a wrong account or password.
		assertTrue(await(() -> "账号或密码错误".equals(toastText()), 5000));
		assertFalse(login.isFinishing());
		// The user map has no token, so the server never issued one.
		assertFalse(u.containsKey("token"));
	}

	@Test
	public void theCommunityManagerLogsInFromItsOwnScreen() {
		String mob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "abc12345");
		LoginCommunityManagerActivity login = open(LoginCommunityManagerActivity.class);
		type(login, R.id.et_account, mob);
		type(login, R.id.et_password, "abc12345");
		tap(login, R.id.login);
		// This screen finishes itself after a successful login rather than starting another
		// screen.
		assertTrue(await(login::isFinishing, 5000));
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());
		assertEquals(mob, User.getInstance().getUserMobile());
	}

	@Test
	public void theLoginScreenFitsTheWindowWithA48dpTitleBarAndAWordOnItsButton() {
		LoginActivity login = open(LoginActivity.class);
		layOut(login);
		// 48 dp is turned into pixels with the display density and rounded, e.g. 144 px at a
		// density of 3.0.
		assertEquals(Math.round(48 * login.getResources().getDisplayMetrics().density), login.findViewById(R.id.title).getHeight());
		// The CustomLoadButton's inner rl_parent is the view measured and checked.
		View button = login.findViewById(R.id.login).findViewById(com.quararex.tools.R.id.rl_parent);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// The button's bottom edge, in window coordinates, must not pass 1920 px.
		assertTrue(at[1] + button.getHeight() <= 1920);
		assertTrue(button.getWidth() > 540);
		assertEquals("登录", ((TextView) button.findViewById(com.quararex.tools.R.id.tv_desc)).getText().toString());
		// the chat login's views are on its own screen
		assertNull(login.findViewById(R.id.btn_login));
	}
}
