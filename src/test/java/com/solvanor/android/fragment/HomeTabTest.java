/*
 * Drives the home tab of MainActivity against the server after LoggedInTest's login. It waits for
 * the server's news to show, then taps a news row, each grid entry and the contact and health-info
 * entries, and checks which screen each tap starts. The private page helper replays the started
 * intent into a real activity, reads the URL its web view last loaded, and fetches that URL over
 * HTTP. The authentication entry is tapped twice, before and after a bound person is stored under
 * this user's llh, because its target depends on the server's answer.
 */
package com.solvanor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.mobileim.ChattingActivity;
import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.HealthCheckActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MallActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.ui.treatmentcalculate.TreatmentCalculate;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeTabTest extends LoggedInTest {

	@Test
	public void homeShowsServerNewsAndItsEntriesOpenTheirScreens() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The news arrives over HTTP, so the decor view's visible text is polled for both
		// headlines for up to five seconds before anything is asserted.
		await(() -> texts(main.getWindow().getDecorView()).contains("推荐资讯:社保卡年审须知") && texts(main.getWindow().getDecorView()).contains("社保认证服务上线"), 5000);
		String shown = texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("推荐资讯:社保卡年审须知") && shown.contains("社保认证服务上线"));

		// a news row opens the article's page on the server
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.recyclerview);
		// Rows are matched by text prefix, not position, so the order in which the adapter places
		// server items does not matter; if no row matches, page() finds no started intent.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).startsWith("推荐资讯:社保卡年审须知")) rows.getChildAt(i).performClick();
		}
		assertEquals(server.base() + "/infor/detail.html?artId=10", page(main, InformationDetailsActivity.class));

		// Entries are tapped by adapter position with a null view, which only invokes the grid's
		// item listener.
		GridView grid = (GridView) main.findViewById(R.id.fragmentmain_gridview);
		// 15 身份认证, 18 商城, 16 健康体检, 17 待遇测算: the grid's order is 15,18,16,17; the pages are the server's, not its gateway
		grid.performItemClick(null, 2, 2);
		assertEquals(server.base() + "/examination/index.html", page(main, HealthCheckActivity.class));
		grid.performItemClick(null, 1, 1);
		assertEquals(server.base() + "/app/", page(main, MallActivity.class));
		grid.performItemClick(null, 3, 3);
		assertEquals(TreatmentCalculate.class.getName(), nextActivity(main));
		main.findViewById(R.id.ll_contact).performClick();
		assertEquals(ConstantImActivity.class.getName(), nextActivity(main));
		// its online service logs in to the IM and opens the chat with the service account
		ConstantImActivity im = Robolectric.buildActivity(ConstantImActivity.class).setup().get();
		im.findViewById(R.id.tv_dialog_im_service).performClick();
		// nextStarted takes a time limit, unlike nextActivity, and returns the whole intent so
		// that the chat action and the contact extra can be checked.
		Intent chat = nextStarted(im, 3000);
		assertEquals(ChattingActivity.ACTION, chat.getAction());
		assertEquals("support_account", chat.getStringExtra("contact"));
		main.findViewById(R.id.rl_healthInfo).performClick();
		assertEquals(HealthInforActivity.class.getName(), nextActivity(main));

		// nobody bound yet: authentication starts with activation
		grid.performItemClick(null, 0, 0);
		// awaitNext waits because the target here is chosen from an HTTP answer, so the intent is
		// not started synchronously by the tap.
		assertEquals(ActivationIdentityActivity.class.getName(), awaitNext(main, 5000));

		// with a bound person it goes to choosing one
		List<Map<String, Object>> bound = new ArrayList<>();
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("userSsiId", "9001");
		p.put("userName", "张三");
		bound.add(p);
		// Storing the list under this run's llh gives only the logged-in user a bound person; the
		// second tap asks the server again and gets it.
		server.store.boundPeople.put(llh, bound);
		grid.performItemClick(null, 0, 0);
		assertEquals(AuthenChoosePersonActivity.class.getName(), awaitNext(main, 5000));
	}

	/** The page that the screen the activity started (of the given class) loads, which the server serves as a page. */
	private static String page(Activity from, Class<? extends Activity> screen) throws Exception {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
		// the screen started since the previous check.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, next).setup().get();
		// The shadow only records the URL passed to loadUrl and renders nothing, which is why the
		// page is fetched again below.
		String url = Shadows.shadowOf(NewsTabTest.findWebView(shown.getWindow().getDecorView())).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Both the Content-Type header and a closing html tag are required, so an error body or a
		// non-HTML answer fails.
		assertTrue(c.getContentType(), c.getContentType().startsWith("text/html") && NewsTabTest.get(url).contains("</html>"));
		return url;
	}
}
