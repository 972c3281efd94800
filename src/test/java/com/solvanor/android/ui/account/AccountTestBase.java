package com.solvanor.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarazo.server.AccountApi;
import com.drarazo.testing.AppTest;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Map;

/** What the account tests share: fresh mobiles, the SMS box, a login as the app does it, taps on real views. */
public abstract class AccountTestBase extends AppTest {
	private static long next = System.nanoTime() % 90000000;

	/**
	 * Frames wait for the looper's clock: the screens' endless nineoldandroids spinners would otherwise
	 * move the clock on at each frame and keep the looper busy for ever.
	 */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	protected static synchronized String newMobile() {
		return "139" + (10000000 + (next++ % 89999999));
	}

	protected static AccountApi accounts() {
		return AccountApi.of(server.store);
	}

	/** Waits for the SMS code the server sends to the mobile. */
	protected static String smsTo(String mob) {
		assertTrue("no SMS code sent to " + mob, await(() -> accounts().codeSentTo(mob) != null, 5000));
		return accounts().codeSentTo(mob);
	}

	/** Logs the user in through the gateway and keeps the answer in User, as LoginCallBackBase does. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> logIn(String mob, String password) throws Exception {
		Map<String, Object> reply = gateway("user.login", "mob", mob, "password", password);
		Map<String, Object> data = (Map<String, Object>) reply.get("data");
		assertEquals((String) data.get("respMsg"), 0.0, data.get("respCode"));
		Map<String, Object> resp = (Map<String, Object>) data.get("respData");
		User u = User.getInstance();
		u.initUser(RuntimeEnvironment.getApplication(), data, reply.get("userSsi"));
		u.setCurrentllh((String) resp.get("llh"));
		u.setCurrentToken((String) resp.get("token"));
		u.setAccount(mob);
		u.setTouristmode(false);
		u.signIn();
		return server.store.users.get(mob);
	}

	/** True when the server lets the mobile and password log in. */
	@SuppressWarnings("unchecked")
	protected static boolean canLogIn(String mob, String password) throws Exception {
		return 0.0 == (Double) ((Map<String, Object>) gateway("user.login", "mob", mob, "password", password).get("data")).get("respCode");
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a view as a finger would: only an enabled one; a CustomLoadButton through its inner button. */
	protected static void tap(View v) {
		if (v instanceof CustomLoadButton) v = v.findViewById(com.quararex.tools.R.id.rl_parent);
		assertTrue("disabled: " + v, v.isEnabled());
		v.performClick();
	}

	protected static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	/** The shown view under root whose text is the given one (e.g. an action bar's right text). */
	protected static View withText(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = withText(g.getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** The next screen the activity (or the app) starts, which must be of the given class. */
	protected static Intent started(Activity from, Class<?> cls) {
		Intent i = nextStarted(from, 6000);
		assertNotNull("nothing started, expected " + cls.getSimpleName() + "; toast: " + toastText(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}
}
