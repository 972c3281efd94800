/*
 * Insurance-type list over SocUser.SysCodeNameListBean. Each row shows getSysName, and a click is
 * passed to the ItemCallBack set with setCallBack or ignored while none is set.
 */
package com.solvanor.android.adapter;

import com.quararex.tools.utils.SocUser;

/**
 * 险种选择列表，点击一项回调所选险种
 */
public class InsuranceAdapter extends BaseInsuranceAdapter<SocUser.SysCodeNameListBean> {

	private ItemCallBack callBack;

	public interface ItemCallBack {
		void click(SocUser.SysCodeNameListBean sysCodeNameListBean);
	}

	public void setCallBack(ItemCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	String nameOf(SocUser.SysCodeNameListBean bean) {
		return bean.getSysName();
	}

	@Override
	void clicked(SocUser.SysCodeNameListBean bean) {
		if (callBack != null) {
			callBack.click(bean);
		}
	}
}
