/*
 * Keeps the community user's state in a private SharedPreferences file, through a singleton
 * holding the application context. Reads return defaults when a key was never written: an empty
 * string for text, -1 for the community, and false for flags. Besides the login fields, the same
 * file holds locally deleted notice ids and per-activity competitor markers.
 */
package com.quararex.community.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 社区用户信息（用户id、token、所在社区、管理员身份等），保存在 sns_user_info 中，由宿主登录后写入
 */
public class UserManager {
	/** 保存社区用户信息的文件名 */
	public static final String PREFS = "sns_user_info";
	private static UserManager instance;
	private Context context;

	private UserManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		// Re-running init with another context from the same app keeps the existing instance. A
		// new instance is made only when the application context differs.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UserManager(context);
		}
	}

	/**
	 * Returns null until init has been called.
	 */
	public static UserManager getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Opened on every access, so each read sees the latest stored value.
	 */
	SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs().getString("userId", "");
	}

	public String getToken() {
		return prefs().getString("token", "");
	}

	/**
	 * @return 所在社区id，未选择社区时为 -1
	 */
	public int getCommunityId() {
		return prefs().getInt("communityId", -1);
	}

	/**
	 * 选择社区即完成定位
	 */
	public void setCommunityId(int communityId) {
		// Choosing a community also marks the user as located, in the same edit.
		prefs().edit().putInt("communityId", communityId).putBoolean("located", true).apply();
	}

	public String getCommunityName() {
		return prefs().getString("communityName", "");
	}

	public void setCommunityName(String communityName) {
		prefs().edit().putString("communityName", communityName).apply();
	}

	/**
	 * 用户所在位置，即所选社区
	 */
	public String getLocation() {
		// Location is the chosen community's name, so it is empty until a community is set.
		return getCommunityName();
	}

	public boolean isManager() {
		return prefs().getBoolean("isManager", false);
	}

	public boolean isLocated() {
		return prefs().getBoolean("located", false);
	}

	public void setLocated(boolean located) {
		prefs().edit().putBoolean("located", located).apply();
	}

	/**
	 * 活动秀是否只看本社区
	 */
	public boolean isCommunityScoped() {
		return prefs().getBoolean("communityScoped", false);
	}

	/**
	 * 活动秀上传界面是否为修改模式
	 */
	public boolean isEdit() {
		return prefs().getBoolean("edit", false);
	}

	/**
	 * 在本机删除一条社区公告
	 */
	public void deleteMessage(String messageId) {
		// Copied first, because the set that getStringSet returns must not be modified. Adding an
		// id that is already there changes nothing.
		Set<String> deleted = new HashSet<String>(prefs().getStringSet("deletedMessages", new HashSet<String>()));
		deleted.add(messageId);
		prefs().edit().putStringSet("deletedMessages", deleted).apply();
	}

	public boolean isMessageDeleted(String messageId) {
		return prefs().getStringSet("deletedMessages", new HashSet<String>()).contains(messageId);
	}

	/**
	 * For example, activity 5 in community 2 gives "competitor_5_2_" followed by the phone, so
	 * each combination has its own flag.
	 */
	private static String showKey(String kind, int activityId, int communityId, String phone) {
		return kind + "_" + activityId + "_" + communityId + "_" + phone;
	}

	/**
	 * 是否已入围该活动
	 */
	public boolean isCandidate(int activityId, int communityId, String phone) {
		return prefs().getBoolean(showKey("candidate", activityId, communityId, phone), false);
	}

	/**
	 * 是否已上传活动秀参赛
	 */
	public boolean isCompetitor(int activityId, int communityId, String phone) {
		return prefs().getBoolean(showKey("competitor", activityId, communityId, phone), false);
	}

	/**
	 * 记录已上传活动秀参赛
	 */
	public void setCompetitor(int activityId, int communityId, String phone) {
		prefs().edit().putBoolean(showKey("competitor", activityId, communityId, phone), true).apply();
	}
}
