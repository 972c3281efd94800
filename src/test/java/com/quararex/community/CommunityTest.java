package com.quararex.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarazo.server.CommunityServerApi;
import com.drarazo.testing.AppTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
		assertTrue("timed out", await(cond, 5000));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + id, v != null);
		v.performClick();
	}
}
