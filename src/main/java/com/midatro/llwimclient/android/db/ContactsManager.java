package com.midatro.llwimclient.android.db;

import com.midatro.llwimclient.android.dao.ContactsDao;
import com.midatro.llwimclient.android.entity.ContactsBean;

import java.util.List;

/**
 * 本地好友的读写
 */
public class ContactsManager {
	private static final ContactsManager instance = new ContactsManager();

	public static ContactsManager getInstance() {
		return instance;
	}

	public List<ContactsBean> getContacts() {
		return ContactsDao.getInstance().getContactsList();
	}

	/** 好友信息; 不是好友时只有用户ID */
	public ContactsBean getContact(String userId) {
		return ContactsDao.getInstance().getContact(userId);
	}

	public void saveContact(ContactsBean bean) {
		ContactsDao.getInstance().saveContact(bean);
	}

	public void deleteContact(String userId) {
		ContactsDao.getInstance().deleteContact(userId);
	}
}
