package com.midatro.llwimclient.android.util;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.util.List;

/**
 * 联系人排序
 */
public class ContactsUtil {
	public static void sortContacts(List<ContactsBean> list) {
		ContactCacheUtil.sortContacts(list);
	}
}
