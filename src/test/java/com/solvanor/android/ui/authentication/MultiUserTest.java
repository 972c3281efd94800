/*
 * Tests the agent's view of several people. A pending tab lists a person without a successful
 * record, and a history tab lists one with a success. From there, the test follows a history row
 * to its detail, then to that person's record list. A person the agent added is shown on the
 * add-success screen and confirmed into capture. shown() reads whichever pager child is visible,
 * so each of its results reflects the tab currently open.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.User;
import com.solvanor.android.entity.MultiEntity;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.authentication.multiAuthentication.AddSuccessActivity;
import com.solvanor.android.ui.authentication.multiAuthentication.CheckUserActivity;
import com.solvanor.android.ui.authentication.multiAuthentication.MultiAuthenticationActivity;
import com.solvanor.android.ui.authentication.multiAuthentication.MultiHistoryDesActivity;
import com.solvanor.android.ui.authentication.multiAuthentication.MultiHistoryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class MultiUserTest extends AuthTest {

	@Test
	public void theAgentSeesWhoIsPendingWhoIsDoneAndTheirHistory() {
		Map<String, Object> done = person("李国强", "510104194805052342");
		// The successful record puts this person on the history tab, while the seeded person
		// without one stays on the pending tab.
		auth.addRecord(done, "IDF-LGQ", true, new byte[] {1});
		ActivityController<MultiAuthenticationActivity> c = Robolectric.buildActivity(MultiAuthenticationActivity.class).setup();
		MultiAuthenticationActivity multi = c.get();
		assertTrue(await(() -> shown(multi).contains("王秀英"), 5000));
		assertTrue(!shown(multi).contains("李国强"));

		multi.findViewById(R.id.authentication_multi_tab2).performClick();
		// Clicking the second tab makes currentIndex 1.
		assertEquals(1, multi.currentIndex);
		assertTrue(await(() -> shown(multi).contains("李国强"), 5000));
		ListView history = (ListView) multi.historyFragment.getView().findViewById(R.id.multi_auth_list);
		shadowOf(history).performItemClick(0);
		Intent toDetail = next(multi);
		// The detail intent must carry flag 1; the default 0 passed to getIntExtra would show the
		// extra missing.
		assertEquals(1, toDetail.getIntExtra("flag", 0));
		c.pause().stop().destroy();

		ActivityController<MultiHistoryDesActivity> d = Robolectric.buildActivity(MultiHistoryDesActivity.class, toDetail).setup();
		TextView remark = (TextView) d.get().findViewById(R.id.authentication_multi_historyDes_remarkName);
		assertTrue(await(() -> "认证成功".contentEquals(remark.getText()), 5000));
		assertEquals("李国强", ((TextView) d.get().findViewById(R.id.authentication_multi_historyDes_userName)).getText().toString());
		// For this successful record the more button stays hidden.
		assertEquals(View.GONE, d.get().findViewById(R.id.authentication_multi_more_button).getVisibility());
		d.get().findViewById(R.id.authentication_multi_planAuth_history).performClick();
		Intent toHistory = next(d.get());
		assertEquals(MultiHistoryListActivity.class.getName(), name(toHistory));
		d.pause().stop().destroy();

		ActivityController<MultiHistoryListActivity> h = Robolectric.buildActivity(MultiHistoryListActivity.class, toHistory).setup();
		ListView records = (ListView) h.get().findViewById(R.id.authentication_multi_history_listView);
		// Exactly one record is expected, the one added at the start.
		assertTrue(await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1, 5000));
		shadowOf(records).populateItems();
		assertTrue(texts(records).contains("认证成功"));
	}

	@Test
	public void aPersonTheAgentAddedIsShownAndConfirmedIntoAuthentication() {
		Map<String, Object> p = person("李国强", "510104194805052342");
		refreshPeople();
		// what the activation screen keeps of the person the agent added (its MultiAddCallBack)
		MultiEntity added = MultiEntity.getInstance();
		// The singleton is filled with the new person's userSsiId, name, id number, area and llh,
		// then passed whole as the multiEntity extra.
		added.setUserSsiId(String.valueOf(p.get("userSsiId")));
		added.setUser_name("李国强");
		added.setUser_ident("510104194805052342");
		added.setSose_area("成都市");
		added.setLlh(llh);
		AddSuccessActivity a = Robolectric.buildActivity(AddSuccessActivity.class,
				new Intent(ctx, AddSuccessActivity.class).putExtra("multiEntity", added)).setup().get();
		assertEquals("李国强", ((TextView) a.findViewById(R.id.authentication_add_success_userName)).getText().toString());
		assertEquals("成都市", ((TextView) a.findViewById(R.id.authentication_add_success_userArea)).getText().toString());
		// The click goes to the bt_bg child of the submit button.
		a.findViewById(R.id.authentication_add_success_submitButton).findViewById(R.id.bt_bg).performClick();
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(awaitNext(a, 5000)));
		// Confirming makes the added person the current social user.
		assertEquals("李国强", User.getInstance().getCurrentSocUser().getUserName());

		// Built without an intent; only the presence of an avatar drawable is checked.
		CheckUserActivity check = Robolectric.buildActivity(CheckUserActivity.class).setup().get();
		assertNotNull(((ImageView) check.findViewById(R.id.authentication_check_user_userAvatar)).getDrawable());
	}

	private static String shown(MultiAuthenticationActivity a) {
		// Returns the row texts of the multi_auth_list inside the visible pager child. The result
		// is an empty string while no child is visible or its list has no adapter yet, which makes
		// await keep polling. If several children were visible, the last one would win, since the
		// loop overwrites list.
		View pager = a.findViewById(R.id.authentication_multi_pagerLayout);
		ListView list = null;
		for (int i = 0; i < ((android.view.ViewGroup) pager).getChildCount(); i++) {
			View child = ((android.view.ViewGroup) pager).getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) list = (ListView) child.findViewById(R.id.multi_auth_list);
		}
		if (list == null || list.getAdapter() == null) return "";
		shadowOf(list).populateItems();
		return texts(list);
	}
}
