package com.quararex.tools.entity;

/**
 * 支付宝订单信息（服务端生成并签名）
 */
public class AlipayEntity {

	private String partner;
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	private String total_fee;
	private String notify_url;
	private String sign;

	public String getPartner() {
		return partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getSign() {
		return sign;
	}
}
