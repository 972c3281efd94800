/*
 * Checks the ways a session ends and two other settings screens. Logout is tried from settings and
 * from the offline screen and dialog. The login-record and device screens are fed from the
 * server's record call, and the debug server address is set and used at start-up. Every logout is
 * checked three ways: LoginActivity is started, the in-app token is cleared and the store's user
 * map loses its token.
 */
package com.solvanor.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.User;
import com.solvanor.android.entity.Device;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.LoadingActivity;
import com.solvanor.android.ui.OffLineActivity;
import com.solvanor.android.ui.SettingRequest;
import com.solvanor.android.ui.account.AccountTestBase;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.view.OffLineDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

public class SettingsTest extends AccountTestBase {

	/**
	 * Adds a user with password abc12345, logs in, and returns the store's map for that user.
	 */
	private Map<String, Object> loggedIn() throws Exception {
		String mob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "abc12345");
		logIn(mob, "abc12345");
		return u;
	}

	@Test
	public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
		Map<String, Object> u = loggedIn();
		Context ctx = RuntimeEnvironment.getApplication();
		String mob = User.getInstance().getAccount();
		// Saves a remembered password under password plus the account, so the test can see logout
		// blank it.
		ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit().putString("password" + mob, "abc12345").commit();
		SettingsActivity settings = open(SettingsActivity.class);
		tap(settings, R.id.btn_exit);
		Dialog exit = ShadowDialog.getLatestDialog();
		// The exit button is found through the dialog's window.
		exit.getWindow().findViewById(R.id.tv_exit_id).performClick();
		assertEquals("SETTING", started(settings, LoginActivity.class).getStringExtra("fromWhere"));
		assertNull(User.getInstance().getCurrentToken());
		// Logout overwrites the saved password with an empty string rather than removing the key,
		// so the default null is not returned.
		assertEquals("", ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).getString("password" + mob, null));
		// The server drops the token after its own reply, hence the wait.
		assertTrue(await(() -> !u.containsKey("token"), 5000));
	}

	@Test
	public void usedElsewhereTheOfflineScreenLogsOut() throws Exception {
		Map<String, Object> u = loggedIn();
		OffLineActivity offline = open(OffLineActivity.class);
		assertEquals("下线通知", text(offline, com.quararex.health.R.id.tv_dialog_title));
		tap(offline, com.quararex.health.R.id.btn);
		started(offline, LoginActivity.class);
		assertNull(User.getInstance().getCurrentToken());
		assertFalse(u.containsKey("token"));

		// Logs in again so the dialog route starts from a live session.
		logIn((String) u.get("mob"), "abc12345");
		SettingsActivity screen = open(SettingsActivity.class);
		new OffLineDialog(screen, null).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("下线通知", ((TextView) dialog.findViewById(com.quararex.health.R.id.tv_dialog_title)).getText().toString());
		// The click goes to rl_parent inside btn, the view that takes the click.
		dialog.findViewById(com.quararex.health.R.id.btn).findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		started(screen, LoginActivity.class);
		assertNull(User.getInstance().getCurrentToken());
		assertFalse(u.containsKey("token"));
	}

	@Test
	public void theLoginRecordAndTheDevicesListTheLogins() throws Exception {
		loggedIn();
		// A second login gives the record call two entries.
		logIn(User.getInstance().getAccount(), "abc12345");
		// A one-element array lets the anonymous callback hand its result out.
		final String[] list = new String[1];
		HttpRequestUtils.loginRecord(RuntimeEnvironment.getApplication(), new DefaultRequestCallBack(RuntimeEnvironment.getApplication()) {
			@Override
			protected void responseTrue() {
				// respData is turned back into JSON so Gson can read it as a list of Device.
				list[0] = new Gson().toJson(((Map<?, ?>) getResultByKey("data")).get("respData"));
			}
		});
		assertTrue(await(() -> list[0] != null, 5000));
		ArrayList<Device> devices = new Gson().fromJson(list[0], new TypeToken<ArrayList<Device>>() {}.getType());
		// Two devices, one for each login above.
		assertEquals(2, devices.size());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginRecordActivity.class).putExtra("deviceList", devices);
		ListView rows = open(LoginRecordActivity.class, i).findViewById(R.id.listview);
		assertEquals(2, rows.getAdapter().getCount());
		// The first row is built straight from the adapter. Its type reads 手机登录 and its name is
		// that device's login_euqt.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("手机登录", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
		assertEquals(devices.get(0).getLogin_euqt(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		// The same extras reopen the device-management screen. With two devices, its second block
		// is visible.
		DeviceManagementActivity manage = open(DeviceManagementActivity.class, new Intent(i).setClass(RuntimeEnvironment.getApplication(), DeviceManagementActivity.class));
		assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_two_device).getVisibility());
		assertEquals(devices.get(1).getEquipment(), text(manage, R.id.name2));
		// Only the first 10 characters of the second device's login_time are shown.
		assertEquals(devices.get(1).getLogin_time().substring(0, 10), text(manage, R.id.description2));
	}

	@Test
	public void theDebugServerSetHereIsWhereTheAppStartsFrom() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The saved key is removed first, so the screen falls back on RouteConfig.BASE_URL.
		ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("debug_requseturl").commit();
		RouteConfig.BASE_URL = "http://192.0.2.1/services/ws";
		SettingRequest request = open(SettingRequest.class);
		// The field shows the base with its /services/ws path dropped.
		assertEquals("http://192.0.2.1", text(request, R.id.et_requsetUrl));
		type(request, R.id.et_requsetUrl, server.base());
		request.findViewById(R.id.btn_commit).performClick();
		assertEquals("设置完成", toastText());
		// Committing stores the typed address under debug_requseturl in the settings preferences.
		assertEquals(server.base(), ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("debug_requseturl", null));

		// Calls are counted first, so only calls made after LoadingActivity starts are searched.
		// Finding master.router.get there shows the saved address is the one used.
		int calls = server.calls.size();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertTrue(await(() -> server.calls.subList(calls, server.calls.size()).contains("master.router.get"), 5000));
	}
}
