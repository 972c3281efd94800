/*
 * Adds a contact from the assessment page, checks that it is stored and listed, places the
 * assessment order from the contact list, and checks that a second user sees only its own
 * contacts. The user switch is made by setting the id on the shared User instance before the last
 * list is built.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.quararex.health.activity.HealthAddContactActivity;
import com.quararex.health.activity.HealthContactListActivity;
import com.quararex.health.activity.HealthReproActivity;
import com.quararex.health.activity.healthPayActivity;
import com.quararex.health.entity.ContactListEntity;
import com.quararex.tools.utils.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Map;

public class HealthContactTest extends HealthTest {

	@Test
	public void aContactIsAddedListedAndTheAssessmentOrderIsPlaced() throws Exception {
		HealthReproActivity repro = Robolectric.buildActivity(HealthReproActivity.class).setup().get();
		click(repro, R.id.btn_appoint);
		HealthContactListActivity contacts = next(repro, HealthContactListActivity.class);
		ListView list = contacts.findViewById(R.id.listView);
		// Lets the list finish loading, so its last row is the add footer.
		settle(500);
		// 列表底部的“添加联系人”
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		HealthAddContactActivity add = next(contacts, HealthAddContactActivity.class);
		// Appending llh ties the name to this run's user, so lookups by name find only this
		// contact.
		String name = "吴" + llh;
		setText(add, R.id.et_contactName, name);
		click(add, R.id.btn_add);
		// A name alone fails on the relation check first.
		assertEquals("请输入与联系人的关系", toast());
		setText(add, R.id.et_contactRelation, "女儿");
		setText(add, R.id.et_contactPhone, "13512345678");
		setText(add, R.id.et_contactAddress, "韶山路5号");
		click(add, R.id.btn_add);
		// The save runs in the background, so the store is polled until the contact appears.
		waitFor(() -> health.contacts.values().stream().anyMatch(c -> name.equals(c.get("contactName"))));
		Map<String, Object> stored = health.contacts.values().stream().filter(c -> name.equals(c.get("contactName"))).findFirst().get();
		assertEquals("13512345678", stored.get("contactPhone"));
		assertEquals("韶山路5号", stored.get("contactAddress"));

		HealthContactListActivity again = Robolectric.buildActivity(HealthContactListActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.listView);
		waitFor(() -> list2.getAdapter().getCount() > 1);
		boolean listed = false;
		// The last row is the footer, not a ContactListEntity, so the loop stops before it.
		for (int i = 0; i < list2.getAdapter().getCount() - 1; i++) {
			listed |= name.equals(((ContactListEntity) list2.getAdapter().getItem(i)).getContactName());
		}
		assertEquals(true, listed);

		click(again, R.id.btn_next);
		waitFor(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
		// The order id arrives as a long extra, while the orders map uses int keys.
		Map<String, Object> order = health.orders.get((int) started(again, healthPayActivity.class).getLongExtra("orderId", 0));
		assertEquals("evaluate_order", order.get("orderType"));
		assertEquals("first_evaluation", order.get("evaluateType"));
		assertEquals(userId, order.get("llwUserId"));

		// another user sees only the contacts it added
		int other = id(call("user.query.byllh", "llh", llh + "b"), "userId");
		call("contact.insert", "llwUserId", other, "contactName", "郑" + llh, "contactType", 2);
		User.getInstance().setCqhlUserId(other);
		HealthContactListActivity theirs = Robolectric.buildActivity(HealthContactListActivity.class).setup().get();
		ListView list3 = theirs.findViewById(R.id.listView);
		waitFor(() -> list3.getAdapter().getCount() > 1);
		// Two rows are that user's single contact and the footer, so the first user's contact is
		// not listed.
		assertEquals(2, list3.getAdapter().getCount());
		assertEquals("郑" + llh, ((ContactListEntity) list3.getAdapter().getItem(0)).getContactName());
	}
}
