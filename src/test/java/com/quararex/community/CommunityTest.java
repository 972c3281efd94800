package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.server.CommunityServerApi;
import com.drarazo.testing.AppTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the community tests: a signed-in user (as the host stores it) and a fresh community server state.
 */
public abstract class CommunityTest extends AppTest {
	static final String PHONE = "13800000001";
	static final long DAY = 24 * 3600 * 1000L;
	CommunityServerApi api;

	@Before
	public void signIn() {
		api = CommunityServerApi.of(server);
		synchronized (api) {
			api.communities.clear();
			api.admins.clear();
			api.users.clear();
			api.activities.clear();
			api.participants.clear();
			api.shows.clear();
			api.votes.clear();
			api.forwards.clear();
			api.announcements.clear();
		}
		signInAs("u1", "t1", false, -1, "");
	}

	/** What the host stores at sign-in. */
	static void signInAs(String userId, String token, boolean manager, int communityId, String communityName) {
		RuntimeEnvironment.getApplication().getSharedPreferences("sns_user_info", Context.MODE_PRIVATE).edit().clear()
				.putString("userId", userId).putString("token", token).putString("phone", PHONE).putString("name", "张三")
				.putBoolean("isManager", manager).putInt("communityId", communityId).putString("communityName", communityName)
				.putBoolean("located", communityId > 0).commit();
	}

	/** An activity as the admin screen stores it, times relative to now in days. */
	Map<String, Object> addActivity(String title, String tag, int communityId, int expiryDays, int endDays, int showEndDays) {
		Map<String, Object> a = new LinkedHashMap<>();
		long now = System.currentTimeMillis();
		synchronized (api) {
			a.put("id", 1000 + api.activities.size());
			a.put("title", title);
			a.put("tag", tag);
			a.put("type", 1);
			a.put("introduction", title + "介绍");
			a.put("cost", "0");
			a.put("upperNum", 10);
			a.put("supportShow", 1);
			a.put("voteUpperNum", 2);
			a.put("sponsorName", "居委会");
			a.put("sponsorPhone", "13900000000");
			a.put("beginTime", now - DAY);
			a.put("endTime", now + endDays * DAY);
			a.put("expiryDate", now + expiryDays * DAY);
			a.put("showBeginTime", now - DAY);
			a.put("showEndTime", now + showEndDays * DAY);
			a.put("communityId", communityId);
			api.activities.add(a);
		}
		return a;
	}

	/** The object the app gets from the server for this stored map. */
	static <T> T as(Object stored, Class<T> type) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(stored), type);
	}

	static void waitFor(BooleanSupplier cond) {
		assertTrue("timed out; last toast: " + toast(), await(cond, 5000));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the CustomLoadButton of that id (its inner layout takes the clicks). */
	static void clickLoadButton(Activity a, int id) {
		a.findViewById(id).findViewById(R.id.rl_parent).performClick();
	}

	/** Clicks the first visible TextView under root showing exactly this text. */
	static void clickText(View root, String text) {
		View v = findText(root, text);
		assertTrue("no text " + text, v != null);
		v.performClick();
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Rows of a list, without the header and footer views. */
	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	static void setText(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A small picture in the app's files, as the gallery hands it back. */
	static Uri picture() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	/** Answers the gallery pick the activity asked for with that picture. */
	static void pickPicture(Activity a) throws Exception {
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + id, v != null);
		v.performClick();
	}
}
