/*
 * Checks AliPayUtils' outcome callbacks: a complete order goes to the payment step and is reported
 * as cancelled, and an order missing fields is reported through onParameterDefect. Each callback
 * adds its own label to said, so the final list shows exactly which outcomes fired and in what
 * order.
 */
package com.quararex.tools.utils.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quararex.tools.ToolsTest;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.entity.AlipayEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AliPayUtilsTest extends ToolsTest {

	private final List<String> said = new ArrayList<>();

	/**
	 * Each of the eight outcomes adds a distinct label; only two are expected in this test.
	 */
	private final AliPayUtils.PayCallBack callBack = new AliPayUtils.PayCallBack() {
		public void onPaySuccess(String urlQuery) {
			said.add("paid");
		}

		public void onPayFailed(String errorDesc, String urlQuery) {
			said.add("failed " + errorDesc);
		}

		public void inConfirmation(String urlQuery) {
			said.add("confirming");
		}

		public void userCancel(String urlQuery) {
			said.add("cancelled");
		}

		public void connectError(String errorCode) {
			said.add("connect error");
		}

		public void checkAccountState(boolean isExist) {
			said.add("account " + isExist);
		}

		public void onParameterDefect() {
			said.add("defect");
		}

		public void onEncodeException(String charset) {
			said.add("encode " + charset);
		}
	};

	@Test
	public void orderGoesToAlipayWhichLeavesItUnpaid() {
		AppBaseActivity screen = openScreen();
		AlipayEntity order = new Gson().fromJson("{\"partner\":\"2088\",\"seller_id\":\"pay@example\",\"out_trade_no\":\"U-1\","
				+ "\"subject\":\"认证服务\",\"total_fee\":\"30.0\",\"sign\":\"c2lnbg==\"}", AlipayEntity.class);
		new AliPayUtils(screen, order, callBack).pay();
		// The first outcome arrives asynchronously, so the test waits up to 3000 ms for it before
		// starting the second payment.
		assertTrue(await(() -> !said.isEmpty(), 3000));
		// Only partner is set, so the order lacks the other fields the first order carried.
		new AliPayUtils(screen, new Gson().fromJson("{\"partner\":\"2088\"}", AlipayEntity.class), callBack).pay();
		assertEquals(List.of("cancelled", "defect"), said);
	}
}
