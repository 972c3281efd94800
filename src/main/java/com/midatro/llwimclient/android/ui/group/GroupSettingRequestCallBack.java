package com.midatro.llwimclient.android.ui.group;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 回调：请求接口返回数据监听 */
class GroupSettingRequestCallBack extends BaseRequestCallBack {
	final GroupSettingActivity activity;

	protected GroupSettingRequestCallBack(GroupSettingActivity activity, Context context, boolean showLoading,
			boolean cancelLoading) {
		super(context, showLoading, cancelLoading);
		this.activity=activity;
	}

	@Override
	protected void responseFalse(String errorCode) {
		super.responseFalse(errorCode);
		LogUtils2.log(GroupSettingActivity.TAG, "===responseFalse=====>errorCode:" + errorCode);
	}

	@Override
	protected void responseError() {
		super.responseError();
		LogUtils2.log(GroupSettingActivity.TAG, "======responseError====>");

	}

	@Override
	protected void responseTrue() {
		// Reads activity.memberList at response time, not the id list that was sent. A refresh in
		// between changes which ids are looked up.
		super.responseTrue();
		// 显示界面
		fillData(activity.memberList);
	}

	/**
	 * 填充数据：按群成员Id取出服务器返回的用户信息
	 * 
	 * @param arrayList 群成员Id列表
	 */
	private void fillData(List<String> arrayList) {

		// "data" is a map keyed by user id. It is turned into a Map by a Gson round-trip, and each
		// member's entry is then parsed into a ContactsBean. A missing id serializes to "null",
		// parses back to null and is skipped, so the strip keeps the member-list order and omits
		// unknown ids.
		Object dataObj = getResultByKey("data");
		if (dataObj != null) {
			List<ContactsBean> dataList = new ArrayList<ContactsBean>();

			String json = activity.gson.toJson(dataObj);
			Map<String, Object> dataMap = activity.gson.fromJson(json,
					new TypeToken<Map<String, Object>>() {
					}.getType());
			for (String key : arrayList) {
				String memberJson = activity.gson.toJson(dataMap.get(key));
				ContactsBean userBean = activity.gson.fromJson(memberJson,
						new TypeToken<ContactsBean>() {
						}.getType());
				if (userBean != null) {
					dataList.add(userBean);
				}
			}
			activity.setMemberData(dataList);

		} else {
			LogUtils2.log(GroupSettingActivity.TAG, "====返回的data为null====>" + dataObj);
		}
	}

}
