/*
 * Callbacks for the two stages of AddressUtils.loadAddress: reading the phone contacts, then
 * storing the registration status of each number.
 */
package com.midatro.llwimclient.android.util;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.util.List;

/**
 * 读取手机通讯录并查询注册情况的结果(在主线程调用)
 */
public interface AddressCallBack {
	/** 读到了通讯录 */
	void onGetPhoneAddressSuccess(List<ContactsBean> result);

	/** 通讯录为空或读不了 */
	void onGetPhoneAddressFailed(String msg);

	/** 注册情况已存入本地 */
	void onGetRegisterAddressSuccess();

	/**
	 * Gets either the server's message or a fixed network-error text.
	 */
	void onGetRegisterAddressFailed(String msg);
}
