/*
 * Checks where the authentication hub sends the user, based on what the server holds for the
 * person chosen in the title. The first test changes the server step by step: no record yet, then
 * a successful record, then the person's area (510100) under maintenance, and it rebuilds the hub
 * after each change. Others bind a second person and switch to them through the title's popup
 * list, clear all bound people, or bind someone whose activation state is "104". The banner test
 * puts two PNGs on the server for the area and checks that the pager shows them and that the
 * entries sit above 960 px.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarazo.R;
import com.drarazo.server.ActivationApi;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticationHubTest extends AuthTest {

	@Test
	public void authenticateOpensCaptureOrTheLastResultAsTheServerSays() {
		// With no record for the person, the button leads to capture with action "1".
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		Intent capture = awaitNext(hub, 5000);
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(capture));
		assertEquals("1", capture.getStringExtra("action"));

		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		// A successful record with id IDF-OK makes the hub open that record's details instead of
		// capture, and finish itself.
		auth.addRecord(p, "IDF-OK", true, new byte[] {1, 2, 3});
		hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		Intent result = awaitNext(hub, 5000);
		assertEquals(AuthenticationHistoryDesActivity.class.getName(), name(result));
		assertEquals("IDF-OK", result.getStringExtra("idfId"));
		assertTrue(hub.isFinishing());

		ActivationApi.of(server.store).maintenance.add("510100");
		hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		Intent maintain = awaitNext(hub, 5000);
		assertEquals(SocialSecurityMaintainActivity.class.getName(), name(maintain));
		// The description names the person's area city, saying its social security system is under
		// maintenance.
		assertEquals("成都市社保系统正在维护，请稍后再试", maintain.getStringExtra("DESC"));
		ActivationApi.of(server.store).maintenance.clear();
	}

	@Test
	public void thePersonChosenInTheTitleIsTheOneAuthenticated() {
		person("李国强", "510104194805052342");
		refreshPeople();
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		// The multi-user bar shows now that two people are bound.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_multi_user_manager).getVisibility());
		View title = hub.findViewById(com.quararex.health.R.id.title);
		// Clicking the current person's name in the title opens the popup list of bound people.
		assertTrue(click(title, "王秀英"));
		ListView people = (ListView) shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		// The list's views must be populated before they can be searched for names or clicked.
		shadowOf(people).populateItems();
		assertTrue(texts(people).contains("李国强"));
		// Position 1 is the person bound second, following the order of boundPeople.
		shadowOf(people).performItemClick(1);
		assertTrue(texts(title).contains("李国强"));
		hub.findViewById(R.id.bt_authentication).performClick();
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(awaitNext(hub, 5000)));
		// The choice is kept in the User singleton, which the capture flow reads.
		assertEquals("李国强", User.getInstance().getCurrentSocUser().getUserName());
	}

	@Test
	public void withNobodyBoundOrAPersonNotYetActivatedTheHubSaysThereIsNoRecord() {
		server.store.boundPeople.get(llh).clear();
		refreshPeople();
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		// Lets the hub finish its startup work before the buttons are clicked.
		settle(500);
		hub.findViewById(R.id.bt_authentication).performClick();
		// next, not awaitNext: with nobody bound, both pages open without waiting on the server.
		assertEquals(ActivationIdentityActivity.class.getName(), name(next(hub)));
		hub.findViewById(R.id.bt_social_security).performClick();
		assertEquals(SocNoRecordActivity.class.getName(), name(next(hub)));

		// a person whose face model is still being made has no social-security data yet
		person("李国强", "510104194805052342").put("actState", "104");
		refreshPeople();
		hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_social_security).performClick();
		// Here an answer from the server comes first, hence the wait.
		assertEquals(SocNoRecordActivity.class.getName(), name(awaitNext(hub, 5000)));
	}

	@Test
	public void theHubShowsTheBannersTheServerHoldsForThePersonsArea() throws Exception {
		List<byte[]> pics = new ArrayList<>();
		for (int width : new int[] {30, 50}) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// Widths 30 and 50 mark the two pictures, so the pager's pages can be told apart after
			// decoding.
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			pics.add(png.toByteArray());
		}
		auth.banners.put("510100", pics);
		// Clears the banners held in GlobalVariable, so the hub fetches them from the server; the
		// finally block clears them again, so they don't carry over into later tests.
		GlobalVariable.getInstance().setMainBanners(null);
		try {
			AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
			ViewPager pager = pager(hub.findViewById(R.id.rl_banner));
			// the two pictures, with the last one before and the first one after them for cycling
			assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 5000));
			assertTrue(await(() -> widths(pager).containsAll(java.util.Arrays.asList(30, 50)), 5000));
			// the entries follow the banner in the window's upper half, not at its foot
			layOut(hub);
			// A bottom edge below 960 px puts the entry inside the upper half, given the test
			// window's height.
			assertTrue(hub.findViewById(R.id.bt_social_security).getBottom() < 960);
		} finally {
			GlobalVariable.getInstance().setMainBanners(null);
		}
	}

	/** The widths of the pictures the pager's pages show. */
	private static List<Integer> widths(ViewPager pager) {
		List<Integer> l = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages whose picture is not yet a BitmapDrawable are skipped, so the list fills up
			// while the pictures load; each child is assumed to be an ImageView.
			if (((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable)
				l.add(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getWidth());
		}
		return l;
	}

	private static ViewPager pager(View v) {
		// Depth-first: returns the first ViewPager found under v, or null when there is none.
		if (v instanceof ViewPager) return (ViewPager) v;
		if (!(v instanceof ViewGroup)) return null;
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = pager(((ViewGroup) v).getChildAt(i));
			if (p != null) return p;
		}
		return null;
	}
}
