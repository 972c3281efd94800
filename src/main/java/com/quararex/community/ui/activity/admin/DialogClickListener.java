/*
 * Handles the activity-type dialog. Any click closes it. Only the person or team option then opens
 * AdmAddActivityActivity with type set to "person" or "team".
 */
package com.quararex.community.ui.activity.admin;

import android.os.Bundle;
import android.view.View;

import com.quararex.community.IdRes;

/**
 * 发布活动类型选择：个人活动、团队活动
 */
class DialogClickListener implements View.OnClickListener {
	private final AdmActivityMangerActivity activity;

	DialogClickListener(AdmActivityMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		int id = v.getId();
		if (id == IdRes.lin_dialog_person_act || id == IdRes.lin_dialog_team_act) {
			Bundle bundle = new Bundle();
			bundle.putString("type", id == IdRes.lin_dialog_team_act ? "team" : "person");
			activity.switchActivity(AdmAddActivityActivity.class, bundle);
		}
	}
}
