/*
 * Checks the three goods lists and a booking made from one of them, then that a contact picked by
 * hand survives leaving the service person picker. The booking runs list, details, appointment
 * screen, pay screen, and the order stored in health.orders is compared with what was chosen and
 * typed.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quararex.health.activity.HealthAccompanyActivity;
import com.quararex.health.activity.HealthOrderDetailsActivity;
import com.quararex.health.activity.HealthProtectionActivity;
import com.quararex.health.activity.HealthSelectAddressActivity;
import com.quararex.health.activity.HealthServiceActivity;
import com.quararex.health.activity.HealthServicePeopleActivity;
import com.quararex.health.activity.HealthappointServiceActivity;
import com.quararex.health.activity.healthPayActivity;
import com.quararex.health.entity.GoodsListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class HealthBookingTest extends HealthTest {

	/**
	 * Position 0 holds the list header, so position 1 is the first goods.
	 */
	private static GoodsListEntity first(ListView list) {
		return (GoodsListEntity) list.getAdapter().getItem(1);
	}

	@Test
	public void listsShowTheirGoodsTypeAndAGoodsIsBookedWithTheDefaultPersonAndAddress() throws Exception {
		// Only one service person and one address exist, so the appointment screen fills them in
		// as defaults.
		int person = id(call("serviceobject.insert", "llwUserId", userId, "serviceObject", "张大爷", "identityCard", "11010519491231002X", "districtId", 0, "detailAddress", "解放路1号"), "serviceObjectId");
		int address = id(call("address.insert", "llwUserId", userId, "userName", "张小明", "phone", "13800138000", "districtId", 0, "detailAddress", ""), "addressId");

		HealthAccompanyActivity accompany = Robolectric.buildActivity(HealthAccompanyActivity.class).setup().get();
		HealthProtectionActivity protection = Robolectric.buildActivity(HealthProtectionActivity.class).setup().get();
		HealthServiceActivity service = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
		ListView serviceList = service.findViewById(R.id.listView);
		// The three lists load in the background; more than two rows means header, footer and at
		// least one goods have arrived.
		waitFor(() -> serviceList.getAdapter().getCount() > 2 && ((ListView) accompany.findViewById(R.id.listView)).getAdapter().getCount() > 2
				&& ((ListView) protection.findViewById(R.id.listView)).getAdapter().getCount() > 2);
		assertEquals("日间陪护", first(accompany.findViewById(R.id.listView)).getGoodsName());
		assertEquals("康复理疗", first(protection.findViewById(R.id.listView)).getGoodsName());
		assertEquals("上门护理", text(service, R.id.title_name));
		// 头部 + 两个上门护理服务 + 底部
		assertEquals(4, serviceList.getAdapter().getCount());

		GoodsListEntity goods = first(serviceList);
		// Row 1 is the goods read into goods just above, so the details screen must show its name.
		serviceList.performItemClick(null, 1, 1);
		HealthOrderDetailsActivity details = next(service, HealthOrderDetailsActivity.class);
		assertEquals(goods.getGoodsName(), text(details, R.id.tv_name));
		click(details, R.id.btn_commit);
		HealthappointServiceActivity appoint = next(details, HealthappointServiceActivity.class);
		waitFor(() -> text(appoint, R.id.service_people).equals("张大爷") && text(appoint, R.id.service_contact).equals("张小明"));

		click(appoint, R.id.btn_commit);
		// The service time is checked before anything else.
		assertEquals("请选择服务时间", toast());
		click(appoint, R.id.service_time);
		// Confirming the picker without moving it takes its starting time.
		clickInDialog(R.id.health_picker_ok);
		((CheckBox) appoint.findViewById(R.id.cb_checkBox)).setChecked(true);
		setText(appoint, R.id.service_remark, "下午来");
		click(appoint, R.id.btn_commit);
		waitFor(() -> appoint.isFinishing());

		// getNextStartedActivity removes the intent it returns, so the pay intent is read only
		// once.
		Intent pay = shadowOf(appoint).getNextStartedActivity();
		assertEquals(healthPayActivity.class.getName(), pay.getComponent().getClassName());
		Map<String, Object> order = health.orders.get((int) pay.getLongExtra("orderId", 0));
		assertEquals(userId, order.get("llwUserId"));
		assertEquals(goods.getGoodsId(), order.get("goodsId"));
		assertEquals(person, order.get("serviceObjectId"));
		assertEquals(address, order.get("orderAddressId"));
		assertEquals("下午来", order.get("remark"));
		assertEquals("unpaid", order.get("payState"));
		// The screen shows the time to the minute while the order holds milliseconds, so the text
		// gets ":00" appended to match the formatted value; for example "2030-01-02 09:30" must
		// equal "2030-01-02 09:30:00" without its suffix.
		assertEquals(text(appoint, R.id.service_time) + ":00",
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((Long) order.get("appointmentServiceTime"))));
	}

	@Test
	public void aContactPickedByHandStaysWhenTheServicePersonPickerIsLeftWithoutAChoice() throws Exception {
		call("address.insert", "llwUserId", userId, "userName", "张小明", "phone", "13800138000", "districtId", 0, "detailAddress", "");
		call("address.insert", "llwUserId", userId, "userName", "李小红", "phone", "13900139000", "districtId", 0, "detailAddress", "");
		// An empty GoodsListEntity is enough to start the screen, which still loads the person and
		// contact.
		ActivityController<HealthappointServiceActivity> controller = Robolectric.buildActivity(HealthappointServiceActivity.class,
				new Intent().putExtra("order", new GoodsListEntity())).setup();
		HealthappointServiceActivity appoint = controller.get();
		// With two addresses, the first one inserted is prefilled.
		waitFor(() -> text(appoint, R.id.service_contact).equals("张小明"));

		click(appoint, R.id.service_contact);
		Intent request = started(appoint, HealthSelectAddressActivity.class);
		HealthSelectAddressActivity select = Robolectric.buildActivity(HealthSelectAddressActivity.class, request).setup().get();
		ListView list = select.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Position 1 is the second address, 李小红.
		list.getAdapter().getView(1, null, list).findViewById(R.id.content_ll).performClick();
		returnResult(appoint, request, select);
		// Pause and resume run the screen's reload path, which must not overwrite the picked
		// contact.
		controller.pause().resume();
		click(appoint, R.id.service_people);
		// The picker is started but nothing is returned from it.
		started(appoint, HealthServicePeopleActivity.class);
		controller.pause().resume();
		// Gives any background reload time to finish before the contact is checked.
		settle(1000);
		assertEquals("李小红", text(appoint, R.id.service_contact));
	}
}
