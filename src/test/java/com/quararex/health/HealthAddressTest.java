/*
 * Walks the address book through adding with validation, listing, switching the default, editing,
 * deleting and finally picking an address to return to a caller. The add and edit screens are
 * opened from the select screen. After each step the test checks both the toast and the records in
 * health.addresses.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.quararex.health.activity.HealthAddAddressActivity;
import com.quararex.health.activity.HealthSelectAddressActivity;
import com.quararex.health.entity.AddressListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HealthAddressTest extends HealthTest {

	/**
	 * Builds a fresh row with no recycled view, so clicks on its children go through the adapter's
	 * listeners for that position.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static AddressListEntity item(ListView list, int position) {
		return (AddressListEntity) list.getAdapter().getItem(position);
	}

	@Test
	public void addressesAreAddedCheckedEditedMadeDefaultDeletedAndChosen() throws Exception {
		ActivityController<HealthSelectAddressActivity> screen = Robolectric.buildActivity(HealthSelectAddressActivity.class).setup();
		HealthSelectAddressActivity select = screen.get();
		click(select, R.id.add_btn);
		HealthAddAddressActivity add = next(select, HealthAddAddressActivity.class);
		setText(add, R.id.add_name, "赵强");
		click(add, R.id.add_commit);
		// With only the name entered, the empty phone is the first check to fail.
		assertEquals("联系人电话不能为空", toast());
		setText(add, R.id.add_phone, "12345678901");
		click(add, R.id.add_commit);
		// An 11-digit number starting with 12 is rejected, while 13912345678 below passes.
		assertEquals("请输入正确的电话号码", toast());
		setText(add, R.id.add_phone, "13912345678");
		// 地区：省、市拖到最后一个省的第一个市，区拖到最后一个
		click(add, R.id.add_district);
		// Dragging by 10000 runs a wheel to its last entry and 0 keeps its first; the resulting
		// pick is stored as districtId 510103.
		drag(R.id.district_address1, 10000);
		drag(R.id.district_address2, 0);
		drag(R.id.district_address3, 10000);
		clickInDialog(R.id.done);
		assertEquals("四川省成都市武侯区", text(add, R.id.add_district));
		click(add, R.id.add_commit);
		waitFor(add::isFinishing);
		assertEquals("添加地址成功", toast());
		assertEquals(510103, health.addresses.values().iterator().next().get("districtId"));
		// This second address is added without the screen, so it shows up only after the list
		// reloads.
		call("address.insert", "llwUserId", userId, "userName", "钱多", "phone", "15812345678", "districtId", 0, "detailAddress", "");

		ListView list = select.findViewById(R.id.listView);
		// Pausing and resuming makes the select screen load its list again.
		screen.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("13912345678", item(list, 0).getPhone());
		// The first address added becomes the default.
		assertTrue(item(list, 0).isDefaultAddress());

		row(list, 1).findViewById(R.id.cb_checkBox).performClick();
		waitFor(() -> item(list, 1).isDefaultAddress());
		// Only one address is default at a time: checking row 1 clears row 0.
		assertFalse(item(list, 0).isDefaultAddress());

		row(list, 0).findViewById(R.id.edit).performClick();
		HealthAddAddressActivity edit = next(select, HealthAddAddressActivity.class);
		assertEquals("修改联系人", text(edit, R.id.title_name));
		assertEquals("赵强", text(edit, R.id.add_name));
		setText(edit, R.id.add_phone, "13987654321");
		click(edit, R.id.add_commit);
		waitFor(edit::isFinishing);
		assertEquals("更新地址成功", toast());
		int edited = item(list, 0).getAddressId();
		assertEquals("13987654321", health.addresses.get(edited).get("phone"));
		// Changing the phone leaves the stored district as it was.
		assertEquals(510103, health.addresses.get(edited).get("districtId"));

		// A new select screen loads the list from scratch after the edit.
		HealthSelectAddressActivity again = Robolectric.buildActivity(HealthSelectAddressActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.listView);
		waitFor(() -> list2.getAdapter().getCount() == 2);
		row(list2, 0).findViewById(R.id.delete).performClick();
		waitFor(() -> list2.getAdapter().getCount() == 1);
		assertFalse(health.addresses.containsKey(edited));

		// 选择一个联系人返回给调用者
		row(list2, 0).findViewById(R.id.content_ll).performClick();
		assertTrue(again.isFinishing());
		// Choosing an address finishes the screen with result code 102 and the chosen entity in
		// the "address" extra.
		assertEquals(102, shadowOf(again).getResultCode());
		assertEquals("钱多", ((AddressListEntity) shadowOf(again).getResultIntent().getSerializableExtra("address")).getUserName());
	}
}
