/*
 * Starts an Alipay payment from order data that already carries a signature. pay() checks the
 * required fields, URL-encodes the signature and builds the quoted key="value" order string. It
 * runs the blocking PayTask on a new thread, then posts the raw result to the main thread, where
 * handleResult parses resultStatus and chooses one callback. Errors found before the thread starts
 * are reported synchronously on the caller's thread.
 */
package com.quararex.tools.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.quararex.tools.entity.AlipayEntity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：用服务端生成并签名的订单调起支付，结果在主线程通过PayCallBack返回
 */
public class AliPayUtils {

	private static final String TAG = AliPayUtils.class.getSimpleName();
	private static final String CHARSET = "UTF-8";

	private Activity activity;
	private AlipayEntity entity;
	private PayCallBack callBack;
	/**
	 * Bound to the main looper so callbacks land on the UI thread even though the payment runs on
	 * a worker thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AliPayUtils(Activity activity, AlipayEntity entity, PayCallBack callBack) {
		this.activity = activity;
		this.entity = entity;
		this.callBack = callBack;
	}

	/** 调起支付 */
	public void pay() {
		// Subject, body and notify_url may be missing and are sent as empty strings, but these
		// five fields are required.
		if (entity == null || StringUtils.isEmpty(entity.getPartner()) || StringUtils.isEmpty(entity.getSeller_id())
				|| StringUtils.isEmpty(entity.getOut_trade_no()) || StringUtils.isEmpty(entity.getTotal_fee())
				|| StringUtils.isEmpty(entity.getSign())) {
			callBack.onParameterDefect();
			return;
		}
		String sign;
		try {
			// The signature is URL-encoded before it is placed in the quoted sign field.
			sign = URLEncoder.encode(entity.getSign(), CHARSET);
		} catch (UnsupportedEncodingException e) {
			callBack.onEncodeException(CHARSET);
			return;
		}
		final String payInfo = getOrderInfo() + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment UI finishes, which is why it runs off the
				// main thread.
				final String result = new PayTask(activity).pay(payInfo, true);
				LogUtils.e(TAG, "支付结果：" + result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						handleResult(result);
					}
				});
			}
		}).start();
	}

	/** 订单信息，格式为 key="value" 用&连接 */
	private String getOrderInfo() {
		// Besides the entity's values, the string carries fixed service, payment_type, charset and
		// a 30m it_b_pay value.
		return "partner=\"" + entity.getPartner() + "\"" + "&seller_id=\"" + entity.getSeller_id() + "\""
				+ "&out_trade_no=\"" + entity.getOut_trade_no() + "\"" + "&subject=\"" + value(entity.getSubject()) + "\""
				+ "&body=\"" + value(entity.getBody()) + "\"" + "&total_fee=\"" + entity.getTotal_fee() + "\""
				+ "&notify_url=\"" + value(entity.getNotify_url()) + "\"" + "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"" + "&it_b_pay=\"30m\"";
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	private void handleResult(String result) {
		String status = field(result, "resultStatus");
		String memo = field(result, "memo");
		String query = field(result, "result");
		// The status codes map as follows: 9000 goes to success, 8000 to in-confirmation, 6001 to
		// user cancel, and 6002 to connectError with the code itself. Any other status, including
		// an empty one from an unparseable result, goes to onPayFailed with memo.
		if ("9000".equals(status)) {
			callBack.onPaySuccess(query);
		} else if ("8000".equals(status)) {
			callBack.inConfirmation(query);
		} else if ("6001".equals(status)) {
			callBack.userCancel(query);
		} else if ("6002".equals(status)) {
			callBack.connectError(status);
		} else {
			callBack.onPayFailed(memo, query);
		}
	}

	private static String field(String result, String key) {
		// For "resultStatus={9000};memo={}", key resultStatus yields "9000". The non-greedy group
		// stops at the first "}" that is followed by ";" or the end, and a missing key gives "".
		Matcher m = Pattern.compile(key + "=\\{(.*?)\\}(;|$)").matcher(result == null ? "" : result);
		return m.find() ? m.group(1) : "";
	}

	public interface PayCallBack {
		void onPaySuccess(String urlQuery);

		void onPayFailed(String errorDesc, String urlQuery);

		void inConfirmation(String urlQuery);

		void userCancel(String urlQuery);

		void connectError(String errorCode);

		void checkAccountState(boolean isExist);

		void onParameterDefect();

		void onEncodeException(String charset);
	}
}
