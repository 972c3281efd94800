/*
 * Robolectric tests of the community activity list, detail and sign-up screens, run against the
 * api object of CommunityTest. Screens are rebuilt with recreate to check that their state
 * survives. The list is filtered by tag, and a row opens the detail, whose sign-up button starts
 * RegisterActivity for a result; an OK result must mark the button and disable it. A second test
 * signs up through RegisterActivity and expects a fresh my-sign-ups screen to list that activity.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararex.community.entity.Activity_;
import com.quararex.community.ui.RegisterActivity;
import com.quararex.community.ui.activity.ActivityIntroduceActivity;
import com.quararex.community.ui.activity.CommunityActivityActivity;
import com.quararex.community.ui.my.MySignUpActivitesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class CommunityActivitiesTest extends CommunityTest {

	@Test
	public void listFiltersByTagAndOpensTheDetailToSignUp() {
		// Two activities with different tags; only the second carries the tag chosen in the filter
		// below.
		addActivity("读书会", "读书", 0, 3, 5, 5);
		addActivity("亲子运动会", "运动 亲子", 0, 3, 5, 5);
		// each screen is built again from its saved state, as after a rotation
		CommunityActivityActivity list = Robolectric.buildActivity(CommunityActivityActivity.class).setup().recreate().get();
		ListView rows = list.findViewById(R.id.lv_activity_list);
		// The filter entry is looked up by its text in the title, so the wait covers both the rows
		// and that entry.
		waitFor(() -> rows(rows) == 2 && findText(list.findViewById(R.id.title), "筛选") != null);

		clickText(list.findViewById(R.id.title), "筛选");
		clickText(list.findViewById(R.id.fragment_container), "运动");
		// After the tag is picked, one row must remain.
		waitFor(() -> rows(rows) == 1);
		// The remaining activity is read at adapter position 1, and the same position is clicked
		// below.
		Activity_ sport = (Activity_) rows.getAdapter().getItem(1);
		assertEquals("亲子运动会", sport.getTitle());

		shadowOf(rows).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		ActivityController<ActivityIntroduceActivity> screen = Robolectric.buildActivity(ActivityIntroduceActivity.class, detail).setup();
		click(screen.get(), R.id.btn_show);
		click(screen.get(), R.id.btn_introduce);
		// The detail screen is recreated after the two clicks, and the fragment container must
		// still hold two children.
		ActivityIntroduceActivity intro = screen.recreate().get();
		assertEquals(2, ((ViewGroup) intro.findViewById(R.id.fragment_container)).getChildCount());
		assertEquals("亲子运动会", text(intro, R.id.tv_title));
		assertEquals("我要报名", text(intro, R.id.btn_sign_up));
		click(intro, R.id.btn_sign_up);
		// Sign-up starts RegisterActivity for a result, carrying the activity's id.
		Intent register = shadowOf(intro).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(sport.getId(), register.getIntExtra("activityId", -1));
		// 报名成功返回后（见 CommunityRegisterTest）
		shadowOf(intro).receiveResult(register, Activity.RESULT_OK, null);
		// Handing back RESULT_OK with no data must change the button's label and disable it.
		assertEquals("已报名", text(intro, R.id.btn_sign_up));
		assertTrue(!intro.findViewById(R.id.btn_sign_up).isEnabled());
	}

	@Test
	public void mySignUpsListTheActivitiesISignedUpFor() {
		addActivity("读书会", "读书", 0, 3, 5, 5);
		// The returned map's id is passed to RegisterActivity so that the sign-up targets this
		// activity.
		Map<String, Object> sport = addActivity("亲子运动会", "运动", 0, 3, 5, 5);
		MySignUpActivitesActivity mine = Robolectric.buildActivity(MySignUpActivitesActivity.class).setup().get();
		// The first screen must reach the state with btn_find_activity visible before anyone signs
		// up.
		waitFor(() -> mine.findViewById(R.id.btn_find_activity).getVisibility() == View.VISIBLE);

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("activityId", (Integer) sport.get("id"))).setup().get();
		setText(reg, R.id.et_local, "阳光社区");
		clickLoadButton(reg, R.id.btn_commit);
		// The screen finishes once the commit has been handled.
		waitFor(reg::isFinishing);

		// A new screen is built so that the list is loaded after the sign-up.
		MySignUpActivitesActivity again = Robolectric.buildActivity(MySignUpActivitesActivity.class).setup().get();
		waitFor(() -> again.findViewById(R.id.lv_activity_list) != null && rows(again.findViewById(R.id.lv_activity_list)) == 1);
		ListView rows = again.findViewById(R.id.lv_activity_list);
		Activity_ signedUp = (Activity_) rows.getAdapter().getItem(1);
		assertEquals("亲子运动会", signedUp.getTitle());
		// The listed activity must be flagged as signed up.
		assertTrue(signedUp.isSignUp());
	}
}
