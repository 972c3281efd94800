/*
 * Confirm handler for the unbind dialog: it sends a remove-bind request for the detail's auth id.
 * Only on success does it show a short toast and close the detail activity; any other outcome
 * leaves the page open.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import com.solvanor.android.dialog.ConfirmDialog2;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.utils.ToastUtil;

/**
 * 确认解绑：解除与这个人的绑定，成功后关闭详情页
 */
class UnbindListener implements ConfirmDialog2.Callback {
	private final MultiHistoryDesActivity activity;

	UnbindListener(MultiHistoryDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int type) {
		HttpRequestUtils.removeBind(activity, activity.userEntity.getAuth_id(), new DefaultRequestCallBack(activity, true, true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				ToastUtil.showShortToast(activity, "解绑成功");
				activity.finish();
			}
		});
	}
}
