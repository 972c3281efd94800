package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served). It never takes money: an order
 * string without out_trade_no or sign answers resultStatus 4000 (order failure), any other order
 * answers resultStatus 6001 (the user cancelled). Only test code may change resultStatus.
 */
public class PayTask {

	/** The status every well-formed order gets; tests may set it, the app never does. */
	public static String resultStatus = "6001";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Returns the SDK's result text: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (orderInfo == null || !orderInfo.contains("out_trade_no=") || !orderInfo.contains("sign=")) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		String status = resultStatus;
		String memo = "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "订单支付失败";
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
