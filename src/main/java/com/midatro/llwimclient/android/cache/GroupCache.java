/*
 * Updates the description of a locally stored group by reading it from GroupDao, changing that
 * field and saving it back. Unknown group ids are ignored, and nothing is sent to the server.
 */
package com.midatro.llwimclient.android.cache;

import com.midatro.llwimclient.android.dao.GroupDao;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;

/**
 * 群信息在本地的更新
 */
public class GroupCache {
	private static final GroupCache instance = new GroupCache();

	public static GroupCache getInstance() {
		return instance;
	}

	/** 更新本地保存的群简介 */
	public void updateGroupDesc(String groupId, String description) {
		ChatGroupEntity group = GroupDao.getInstance().getGroup(groupId);
		if (group != null) {
			group.setDescription(description);
			GroupDao.getInstance().saveGroup(group);
		}
	}
}
