package com.midatro.llwimclient.android.ui.group;

import android.widget.CompoundButton;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.android.util.NotifySettingUtil;

/**
 * 监听：勾选框状态改变
 */
class  GroupSettingCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final GroupSettingActivity activity;

	
	GroupSettingCheckedChangeListener(GroupSettingActivity activity) {
		this.activity=activity;
	}

	/**
	 * This also fires on programmatic setChecked. The mute box stores the inverse, so checked
	 * saves notify as false.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		int id = buttonView.getId();
		if (id == IdRes.cb_msg_remind) {
			// 免打扰与消息提醒状态相反
			NotifySettingUtil.setNotifySwitch(activity.context,
					activity.groupId, !isChecked);
		} else if (id == IdRes.msgToTopCheckBox) {

		}
	}
}
