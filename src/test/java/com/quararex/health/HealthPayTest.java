/*
 * Follows one health order through payment twice, once failing and once succeeding. The order is
 * created through the server gateway, then pay() opens the pay screen, clicks its pay button,
 * waits for the pay entry activity and follows it to the pay result screen. The static flag
 * WXAPIFactory.standInPaid decides the outcome. The first attempt relies on it being false, and
 * unpaid() puts it back to false after each test because the flag outlives the test.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarazo.wxapi.WXPayEntryActivity;
import com.quararex.health.activity.HealthPayFinishActivity;
import com.quararex.health.activity.HealthOrderActivity;
import com.quararex.health.activity.healthPayActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class HealthPayTest extends HealthTest {

	@After
	public void unpaid() {
		// Static state outlives the test instance, so a test that leaves it true would make later
		// pay attempts succeed.
		WXAPIFactory.standInPaid = false;
	}

	/** Pays the order in WeChat from the pay screen; returns the pay result screen. */
	private HealthPayFinishActivity pay(int orderId) {
		// orderId is put as a long extra, so a reader using getLongExtra finds it. The trailing
		// space in serviceName is absent from the description asserted below, so the screen's text
		// does not show it.
		Intent intent = new Intent().putExtra("orderId", (long) orderId).putExtra("serviceName", "基础护理 ").putExtra("price", "80.0");
		healthPayActivity payScreen = Robolectric.buildActivity(healthPayActivity.class, intent).setup().get();
		assertEquals("您正预约基础护理，需要支付80.0元,请及时支付", text(payScreen, R.id.tv_desc));
		click(payScreen, R.id.wxpai);
		// The next activity starts only after the click's work completes off the main flow.
		// waitFor polls for up to 8000 ms before failing.
		waitFor(() -> shadowOf(payScreen).peekNextStartedActivity() != null);
		WXPayEntryActivity wechat = next(payScreen, WXPayEntryActivity.class);
		// The pay entry activity finishes itself once it has forwarded to the result screen.
		assertTrue(wechat.isFinishing());
		return next(wechat, HealthPayFinishActivity.class);
	}

	@Test
	public void unpaidShowsTheFailurePageAndTheOrderStaysUnpaidWhilePaidShowsSuccess() throws Exception {
		// userId and llh come from the login done in HealthTest before each test.
		int orderId = id(call("order.info.add", "orderType", "service_order", "llwUserId", userId, "goodsId", 1, "llh", llh,
				"appointmentServiceTime", "2030-01-02 09:30:00", "orderAddressId", 0, "serviceObjectId", 0, "remark", ""), "orderId");

		HealthPayFinishActivity failed = pay(orderId);
		assertEquals("不好!您的订单支付出现异常!", text(failed, R.id.payfinish_desc));
		assertEquals(View.GONE, failed.findViewById(R.id.payfinish_btn2).getVisibility());
		// After a failed payment the server has stored a prepay id for the order but keeps
		// payState at unpaid.
		Map<String, Object> order = health.orders.get(orderId);
		assertEquals("unpaid", order.get("payState"));
		assertNotNull(order.get("prepayId"));

		// The second attempt reuses the same order id, so it pays the order that the first attempt
		// left unpaid.
		WXAPIFactory.standInPaid = true;
		HealthPayFinishActivity paid = pay(orderId);
		assertEquals("恭喜!您的订单支付成功!", text(paid, R.id.payfinish_desc));
		// The second result button is hidden on failure and, after success, leads to the order
		// list screen.
		click(paid, R.id.payfinish_btn2);
		started(paid, HealthOrderActivity.class);
	}
}
