package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.server.HealthApi;
import com.drarazo.testing.AppTest;
import com.pl.wheelview.WheelView;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Health tests: the health_ws route points at the stand-in server (as master.router.get fills it), a
 * fresh user is logged in (llh/token) and its health user id is set, as MainActivity does.
 */
public abstract class HealthTest extends AppTest {
	protected HealthApi health;
	protected String llh;
	protected int userId;

	@Before
	public void logIn() throws Exception {
		Route route = new Route();
		route.setRouterModule(RouteConfig.HEALTH_WS);
		route.setRouterUrl(server.base() + "/services/ws");
		List<Route> routes = new ArrayList<>();
		routes.add(route);
		RouteConfig.getInstance().setRouteList(routes);
		health = HealthApi.of(server);
		llh = "llh" + System.nanoTime();
		User.getInstance().setCurrentllh(llh);
		User.getInstance().setCurrentToken("token-" + llh);
		userId = id(call("user.query.byllh", "llh", llh), "userId");
		User.getInstance().setCqhlUserId(userId);
	}

	/** Calls the server's gateway as another client would; returns respData. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> call(String fnId, Object... keyValues) throws Exception {
		Map<String, Object> data = (Map<String, Object>) gateway(fnId, keyValues).get("data");
		assertEquals(fnId + ": " + data.get("respMsg"), 0, ((Number) data.get("respCode")).intValue());
		return (Map<String, Object>) data.get("respData");
	}

	protected static int id(Map<String, Object> m, String key) {
		return ((Number) m.get(key)).intValue();
	}

	/** The intent of the activity the given one started last, checking its class. */
	protected static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the activity the given one started last, checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	/** Hands the result the child set back to the parent that started it for a result. */
	protected static void returnResult(Activity parent, Intent request, Activity child) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void setText(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Drags that wheel of the district dialog up by dy pixels and lets go. */
	protected static void drag(int wheelId, float dy) {
		WheelView wheel = ShadowDialog.getLatestDialog().findViewById(wheelId);
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - dy, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - dy, 0));
	}

	/** The text of the latest toast (ToastUtil shows it in its own view). */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(com.quararex.tools.R.id.tv)).getText().toString();
	}

	protected static void waitFor(BooleanSupplier cond) {
		assertTrue(await(cond, 8000));
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
