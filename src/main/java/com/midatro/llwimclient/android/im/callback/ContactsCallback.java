/*
 * Receives the outcome of each contact operation as a success/failure pair: fetching friend ids,
 * loading friend details, sending a friend request, deleting a friend, and accepting or declining
 * a request. Each failure method gets only a text message.
 */
package com.midatro.llwimclient.android.im.callback;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.util.List;

/**
 * 好友操作的结果回调(GroupManager 在主线程调用)
 */
public interface ContactsCallback {
	/** 取得好友ID列表 */
	void onGetContactsIdSuccess(List<String> contactsIds);

	void onGetContactsIdFailed(String msg);

	/** 取得好友信息(已存入本地数据库) */
	void onLoadContactsInfoSuccess(List<ContactsBean> contacts);

	void onLoadContactsInfoFailed(String msg);

	/** 已发出加好友申请 */
	void onAddContactSuccess();

	void onAddContactFailed(String msg);

	/** 已删除好友 */
	void onDelContactSuccess();

	void onDelContactFailed(String msg);

	/** 已同意好友申请 */
	void onAcceptInvitationSuccess();

	void onAcceptInvitationFailed(String msg);

	/** 已拒绝好友申请 */
	void onDeclineInvitationSuccess();

	void onDeclineInvitationFailed(String msg);
}
