/*
 * Same list as the insurance picker but over CreateModelParam.SysCodeNameListBean. Each row shows
 * getSysName, and clicks go to the ItemCallBack set with setCallBack; they are dropped while no
 * callback is set.
 */
package com.solvanor.android.adapter;

import com.solvanor.android.entity.CreateModelParam;

/**
 * 建模时的险种选择列表，点击一项回调所选险种
 */
public class InsuranceCreateModelAdapter extends BaseInsuranceAdapter<CreateModelParam.SysCodeNameListBean> {

	private ItemCallBack callBack;

	public interface ItemCallBack {
		void click(CreateModelParam.SysCodeNameListBean sysCodeNameListBean);
	}

	public void setCallBack(ItemCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	String nameOf(CreateModelParam.SysCodeNameListBean bean) {
		return bean.getSysName();
	}

	@Override
	void clicked(CreateModelParam.SysCodeNameListBean bean) {
		if (callBack != null) {
			callBack.click(bean);
		}
	}
}
