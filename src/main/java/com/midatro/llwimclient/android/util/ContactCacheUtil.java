/*
 * Sorts contact lists by display name with Chinese-locale collation and remembers each contact by
 * user ID in one static map shared by all callers. cacheContacts reorders the caller's own list in
 * place and then fills the cache, which getContact reads. Entries are only added or replaced.
 */
package com.midatro.llwimclient.android.util;

import com.midatro.llwimclient.android.entity.ContactsBean;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 联系人排序(按显示名的拼音次序), 并在内存中按用户ID缓存最近显示的联系人
 */
public class ContactCacheUtil {
	private static final Map<String, ContactsBean> cache = new HashMap<String, ContactsBean>();

	/** 排序并缓存 */
	public static void cacheContacts(List<ContactsBean> list) {
		if (list == null) {
			return;
		}
		sortContacts(list);
		synchronized (cache) {
			for (ContactsBean bean : list) {
				if (bean.getUserId() != null) {
					// A later bean with the same user ID replaces the earlier one. Beans without a
					// user ID are not cached.
					cache.put(bean.getUserId(), bean);
				}
			}
		}
	}

	/** 缓存中的联系人, 没有时为 null */
	public static ContactsBean getContact(String userId) {
		synchronized (cache) {
			return cache.get(userId);
		}
	}

	/** 按显示名排序(原表上排) */
	public static void sortContacts(List<ContactsBean> list) {
		if (list == null) {
			return;
		}
		// A collator for Locale.CHINA orders names by Chinese collation rules instead of by raw
		// character codes.
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(list, new Comparator<ContactsBean>() {
			@Override
			public int compare(ContactsBean a, ContactsBean b) {
				String na = StringUtils.getDisplayName(a);
				String nb = StringUtils.getDisplayName(b);
				// Null names compare as empty strings, so they sort ahead of named contacts
				// instead of causing a NullPointerException.
				return collator.compare(na == null ? "" : na, nb == null ? "" : nb);
			}
		});
	}
}
