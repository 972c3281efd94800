/*
 * Fills the own-QR-code screen's name, avatar and QR image from a successful request's "data"
 * result. The activity passes itself in. On a true response, the callback turns the data into a
 * string map using the activity's Gson. It then writes into the activity's nameTxt, headImage and
 * qrCodeImage fields, so those views must be bound before the request can answer.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.ColorRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.Map;

/**
 * 获取二维码信息的回调
 * 
 */
class MyRequestCallBack extends BaseRequestCallBack {

	final SelfQrCodeAct activity;

	protected MyRequestCallBack(SelfQrCodeAct act, Context context, boolean isProgress,
			boolean cancel) {
		super(context, isProgress, cancel);

		this.activity = act;
	}

	@Override
	protected void responseFalse(String returnMsg) {
		super.responseFalse(returnMsg);
	}

	@Override
	protected void responseError() {
		super.responseError();
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();

		// Runs only after the base class has finished its own handling of a true response.
		this.fillData();

	}

	private void fillData() {

		// If "data" is missing, only a debug line is logged and the views keep whatever they
		// showed before.
		Object o = this.getResultByKey("data");
		if (o != null) {

			// Serializing to JSON and parsing it back turns whatever object type the result holds
			// into a generic map.
			String json = activity.gson.toJson(o);
			Map<String, Object> map = activity.gson.fromJson(json,
					new TypeToken<Map<String, Object>>() {
					}.getType());

			if (map != null) {

				Map<String, String> m = StringUtils.toStringMap(map);

				// 优先显示备注，其次昵称，最后用户ID
				String nameStr = m.get("remark");
				// For example, an empty remark and a nickname of "Ann" shows "Ann". If all three
				// are empty, the userId lookup's value is set as it is.
				if( StringUtils.isEmpty(nameStr) ){
					nameStr = m.get("nickname");
				}
				if( StringUtils.isEmpty(nameStr) ){
					nameStr = m.get("userId");
				}
				String headIco = m.get("head_ico");
				String twoDimensionUrl = m.get("two_dimension");
				activity.nameTxt.setText(nameStr);
				ImageLoader.loadImage(activity.context, activity.headImage, headIco, DrawableRes.unknowicon);
				ImageLoader.loadImage(activity.context, activity.qrCodeImage, twoDimensionUrl, ColorRes.white);

			}
		} else {
			LogUtils2.d(SelfQrCodeAct.TAG, "返回的data为null====>" + o);
		}

	}

}
