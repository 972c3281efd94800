package com.quararex.tools.methods;

import android.content.Context;

import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.MD5Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 商城订单的微信支付：按商城给的订单号生成支付请求并调起微信
 */
public class ThirdMallPay {

	private static final String TAG = ThirdMallPay.class.getSimpleName();
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

	private Context context;
	private String proBody;
	private String out_trade_no;
	private String total_fee;
	private IWXAPI msgApi;

	/**
	 * @param proBody      商品描述
	 * @param out_trade_no 商户系统内部的订单号
	 * @param total_fee    支付金额（分）
	 */
	public ThirdMallPay(Context context, String proBody, String out_trade_no, String total_fee, IWXAPI msgApi) {
		this.context = context;
		this.proBody = proBody;
		this.out_trade_no = out_trade_no;
		this.total_fee = total_fee;
		this.msgApi = msgApi;
	}

	/** 生成订单的支付请求并发给微信 */
	public void getProOrder() {
		LogUtils.e(TAG, "商品描述：" + proBody + " 订单号：" + out_trade_no + " 金额：" + total_fee);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = out_trade_no;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = MD5Utils.get32MD5(UUID.randomUUID().toString());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 签名：参数按名称排序拼接后取MD5大写
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		req.sign = MD5Utils.get32MD5(sb.toString()).toUpperCase();
		msgApi.registerApp(APP_ID);
		msgApi.sendReq(req);
	}
}
