/*
 * Package-local callback that shadows the network RequestCallback by name and copies one detail
 * record map into the detail activity: three fields go onto its user entity and nine onto its text
 * views.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;

import com.quararex.tools.utils.StringUtils;

import java.util.Map;

/**
 * 认证记录详情的回调：把记录显示在详情页上
 */
class RequestCallback extends com.solvanor.android.net.RequestCallback {
	private final MultiHistoryDesActivity activity;

	RequestCallback(Context context, MultiHistoryDesActivity activity, boolean isShowDialog, boolean isShowToast) {
		super(context, isShowDialog, isShowToast);
		this.activity = activity;
	}

	@Override
	protected void responseDataMap(Map<String, Object> data) {
		super.responseDataMap(data);
		Map<String, String> map = StringUtils.obj2Str(data);
		// Only name, operator and llh are written to the entity; its auth id is not changed here.
		activity.userEntity.setAuth_name(map.get("auth_name"));
		activity.userEntity.setAuth_oper(map.get("auth_oper"));
		activity.userEntity.setAuth_llh(map.get("auth_llh"));
		activity.nameView.setText(map.get("auth_name"));
		// Unlike the other fields, the identity number is passed through StringUtils.paseIdNo
		// before it is shown.
		activity.identityView.setText(StringUtils.paseIdNo(map.get("auth_identity_id")));
		activity.operView.setText(map.get("auth_oper"));
		activity.mobileView.setText(map.get("auth_mob"));
		activity.areaView.setText(map.get("auth_area"));
		activity.remarkView.setText(map.get("auth_remark"));
		activity.llhView.setText(map.get("auth_oper_llh"));
		activity.idView.setText(map.get("auth_id"));
		activity.timeView.setText(map.get("auth_lastDate"));
	}
}
