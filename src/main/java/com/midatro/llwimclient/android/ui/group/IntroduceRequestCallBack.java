/*
 * Handles the response to a description update. On success it writes the new text into GroupCache,
 * shows a toast and closes the screen. On a false response it shows a retry toast and keeps the
 * screen open.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;

import com.midatro.llwimclient.android.cache.GroupCache;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.ToastUtils;

class IntroduceRequestCallBack extends BaseRequestCallBack {
	final GroupIntroduceAvtivity activity;

    private String groupId;
	private String groupDesc;

    /**
     * The id and text are captured when the request is built, so the cache gets the sent text even
     * if the field changes later.
     */
    protected IntroduceRequestCallBack(GroupIntroduceAvtivity groupintroduceavtivity, Context context, boolean showProgress, boolean showError, String groupId, String groupDesc)
	{
		super(context, showProgress, showError);
		this.activity = groupintroduceavtivity;
		this.groupDesc = groupDesc;
		this.groupId = groupId;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		
		//更新缓存
		GroupCache.getInstance().updateGroupDesc(groupId, groupDesc);
		
		ToastUtils.showToast(activity.context, "修改成功");
		activity.finish();
	}

	@Override
	protected void responseFalse(String msg) {
		// super is not called here, and the server's msg is not shown; only the fixed retry toast
		// appears.
		ToastUtils.showToast(activity.context, "修改失败，请重试");
	}

	@Override
	protected void responseError() {
		super.responseError();
	}
}
