/*
 * Robolectric tests that check push through the app's own screens and receiver. They read the
 * results in three places: the jpush_standin preferences that JPushInterface writes, the log, and
 * the test server's store. The first test ties the reminder screen's message switch to the stopped
 * flag of push, and that link must hold across a fresh start of MainActivity. The second removes
 * the network under the settings screen and looks for its log line. The third calls the bind
 * callback directly and waits for the binding to be uploaded. Writes that land later are polled
 * with await, using a timeout in milliseconds.
 */
package com.solvanor.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarazo.R;
import com.quararex.tools.utils.PreferencesUtils;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.receiver.MyPushMessageReceiver;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MsgRemindActivity;
import com.solvanor.android.ui.setting.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends LoggedInTest {

	/**
	 * Sends a down event and then an up event 50 ms later on the event clock, both at (10, 10),
	 * through dispatchTouchEvent, so the view's own touch handling sees a whole tap.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void pushFollowsTheMessageSwitchAndIsBoundToTheUser() {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(200);
		// After setup and a short settle, the alias given to push equals llh, the same value used
		// below as the prefix of the settings keys.
		assertEquals(llh, app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
		assertFalse(JPushInterface.isPushStopped(app));

		// the alert sound ChooseToneActivity kept is shown
		PreferencesUtils.putString("settings", app, llh + "selectedTone", "叮咚");
		MsgRemindActivity remind = Robolectric.buildActivity(MsgRemindActivity.class).setup().get();
		assertEquals("叮咚", ((android.widget.TextView) remind.findViewById(R.id.tv_sound)).getText().toString());
		tap(remind.findViewById(R.id.sbtn_msg));
		// The tap turns the switch off; the saved msgBtn flag (default true) is polled until it
		// reads false, and only then is push expected to be stopped.
		assertTrue(await(() -> !PreferencesUtils.getBoolean("settings", app, llh + "msgBtn", true), 3000));
		assertTrue(JPushInterface.isPushStopped(app));
		// the next start keeps it off
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(JPushInterface.isPushStopped(app));
		// A second tap on the same remind screen, still alive, turns the switch back on, and push
		// must resume within 3 s.
		tap(remind.findViewById(R.id.sbtn_msg));
		assertTrue(await(() -> !JPushInterface.isPushStopped(app), 3000));
	}

	@Test
	public void theSettingsScreenHearsTheNetworkGoAway() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SettingsActivity.class).setup();
		// The log is cleared after setup, so only lines written after the broadcast can match.
		ShadowLog.clear();
		// With no active network info, the connectivity broadcast that follows reports the network
		// as gone.
		org.robolectric.Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle(100);
		assertTrue(ShadowLog.getLogsForTag("SettingsActivity").stream().anyMatch(l -> l.msg.equals("net error Receiver")));
	}

	@Test
	public void pushBindingReachesTheServer() {
		Context app = RuntimeEnvironment.getApplication();
		// Calls the bind callback directly with fixed ids; the upload finishes off the test
		// thread, so the server's binding map, keyed by llh, is polled for up to 5 s.
		new MyPushMessageReceiver().onBind(app, 0, "app-1", "user-1", "channel-1", "req-1");
		assertTrue(await(() -> server.store.pushBindings.containsKey(llh), 5000));
		Map<String, Object> b = server.store.pushBindings.get(llh);
		assertEquals("channel-1", b.get("channelId"));
		assertEquals("user-1", b.get("userId"));
		// The upload state flag in the pushSetting preferences is waited for separately from the
		// server's record, with its own 3 s limit.
		assertTrue(await(() -> PreferencesUtils.getBoolean("pushSetting", app, llh + "pushInfoUploadState", false), 3000));
	}
}
