/*
 * Covers the authentication history. Seeded failed records appear in the list, the detail screen
 * for a record shows its verdict and location, and a failed record's appeal turns it into an
 * appeal under review. The detail screen opened with no record still answers its links and
 * re-authentication. A second test starts on the person chooser, picks the second person, and
 * checks that the current user switches before that person's records are listed.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.AuthApi;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.authentication.specialarea.AuthenHistoryChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class HistoryTest extends AuthTest {

	@Test
	public void historyListsTheRecordsAndAFailedRecordCanBeAppealed() {
		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		// AuthApi.AUTH_COUNT failed records, IDF-F1 up to IDF-F plus AUTH_COUNT, are added for the
		// first bound person; the list must then hold exactly that many rows.
		for (int i = 1; i <= AuthApi.AUTH_COUNT; i++) auth.addRecord(p, "IDF-F" + i, false, new byte[] {1});

		AuthenticationHistoryActivity history = Robolectric.buildActivity(AuthenticationHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.lv_history);
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == AuthApi.AUTH_COUNT, 5000));
		// populateItems lays out the rows so their text views can be read.
		shadowOf(list).populateItems();
		assertTrue(texts(list).contains("王秀英"));
		assertTrue(texts(list).contains("认证失败"));
		// Row 0 carries the last id added, IDF-F followed by AUTH_COUNT, so the list shows the
		// newest first.
		shadowOf(list).performItemClick(0);
		Intent toDetail = next(history);
		assertEquals("IDF-F" + AuthApi.AUTH_COUNT, toDetail.getStringExtra("idfId"));
		AuthenticationHistoryDesActivity detail = Robolectric.buildActivity(AuthenticationHistoryDesActivity.class, toDetail).setup().get();
		TextView state = (TextView) detail.findViewById(R.id.tv_state);
		assertTrue(await(() -> "认证失败!".contentEquals(state.getText()), 5000));
		assertEquals("成都市", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());

		// the newest failed record, as the app opens it after authenticating: it offers the appeal
		Intent newest = new Intent(ctx, AuthenticationHistoryDesActivity.class).putExtra("idfId", "IDF-F" + AuthApi.AUTH_COUNT);
		AuthenticationHistoryDesActivity des = Robolectric.buildActivity(AuthenticationHistoryDesActivity.class, newest).setup().get();
		View appeal = des.findViewById(R.id.btn_check);
		assertTrue(await(() -> appeal.getVisibility() == View.VISIBLE, 5000));
		// The click is sent to the rl_parent child of btn_check, not to btn_check itself.
		appeal.findViewById(R.id.rl_parent).performClick();
		TextView desState = (TextView) des.findViewById(R.id.tv_state);
		assertTrue(await(() -> "申诉审核中!".contentEquals(desState.getText()), 5000));
		// Index AUTH_COUNT - 1 is the last record added, the one just appealed; its identifyResult
		// is now 3, which goes with the 申诉审核中! state.
		assertEquals(3, auth.records.get(String.valueOf(p.get("userSsiId"))).get(AuthApi.AUTH_COUNT - 1).get("identifyResult"));

		// opened without a record: its links and re-authentication still answer
		AuthenticationHistoryDesActivity none = Robolectric.buildActivity(AuthenticationHistoryDesActivity.class).setup().get();
		none.findViewById(R.id.tv_checkdemo).performClick();
		none.findViewById(R.id.tv_cheakauthdails).performClick();
		none.findViewById(R.id.btn_reauthen).findViewById(R.id.rl_parent).performClick();
		// Re-authentication from this screen ends by finishing it, so isFinishing is polled.
		assertTrue(await(none::isFinishing, 5000));
	}

	@Test
	public void theHistoryChooseListsThePeopleAndOpensTheChosenPersonsRecords() {
		// A second person with one successful record, so the chooser lists two people.
		auth.addRecord(person("李国强", "510104194805052342"), "IDF-LGQ", true, new byte[] {1});
		// nothing in the app opens this screen: the test starts on it
		AuthenHistoryChooseActivity choose = Robolectric.buildActivity(AuthenHistoryChooseActivity.class).setup().get();
		ListView people = (ListView) choose.findViewById(R.id.myfamily_listview);
		assertTrue(await(() -> {
			shadowOf(people).populateItems();
			return texts(people).contains("王秀英") && texts(people).contains("李国强");
		}, 5000));
		// Position 1 is the second person; choosing them sets the current social user before the
		// history screen is built, as the next assertion checks.
		shadowOf(people).performItemClick(1);
		Intent toHistory = next(choose);
		assertEquals(AuthenticationHistoryActivity.class.getName(), name(toHistory));
		assertEquals("李国强", User.getInstance().getCurrentSocUser().getUserName());
		AuthenticationHistoryActivity history = Robolectric.buildActivity(AuthenticationHistoryActivity.class, toHistory).setup().get();
		ListView records = (ListView) history.findViewById(R.id.lv_history);
		assertTrue(await(() -> records.getAdapter() != null, 5000));
		shadowOf(records).populateItems();
		assertTrue(texts(records).contains("李国强"));
		assertTrue(texts(records).contains("认证成功"));
	}
}
