/*
 * Builds chat-server calls as form POSTs through one shared xUtils HttpUtils. Each public method
 * names an endpoint path and its parameters, and post adds the current userId and token from
 * AppConfig, resolves the base address with getServerUrl and sends. Replies go to the given
 * callback, normally a BaseRequestCallBack that decodes the resultCode envelope. download is the
 * exception: it fetches a file to disk with no form and no login fields. Several user lookups
 * share the /im/user/infos endpoint.
 */
package com.midatro.llwimclient.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.util.FileUtil;
import com.midatro.llwimclient.android.util.StringUtils;

import java.io.File;

/**
 * 聊天服务器接口。全部是表单 POST, 每次带上当前用户 userId 和 token;
 * 回执见 BaseRequestCallBack。服务器地址: 可调试的安装包里取设置
 * settings/debug_requseturl, 否则为 SERVER_URL。
 */
public class ApiClient {
	public static final String SERVER_URL = "https://im.midatro.com";

	/**
	 * One client instance is shared by every request the class sends.
	 */
	private static final HttpUtils http = new HttpUtils();

	/** 服务器地址 */
	public static String getServerUrl(Context context) {
		// The application context is used for both checks. The stored override is honoured only
		// for debuggable builds, and an empty or absent setting falls back to SERVER_URL.
		Context app = context.getApplicationContext();
		if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			SharedPreferences sp = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
			String url = sp.getString("debug_requseturl", "");
			if (!StringUtils.isEmpty(url)) {
				return url;
			}
		}
		return SERVER_URL;
	}

	/** 依次给出参数名和值 */
	static void post(Context context, String path, RequestCallBack<String> callBack, String... nameValues) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", AppConfig.currentUserId);
		params.addBodyParameter("token", AppConfig.token);
		// Extras are read as name/value pairs, two at a time. A trailing name with no value is
		// dropped, so ("a","1","b") sends only a=1 besides userId and token. With no extras, as in
		// logout, only userId and token are sent.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			params.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		// The path is appended to the base address as is, so an override ending in a slash would
		// produce a double slash.
		http.send(HttpRequest.HttpMethod.POST, getServerUrl(context) + path, params, callBack);
	}

	/** 下载文件到 localPath */
	public static void download(Context context, String url, String localPath, RequestCallBack<File> callBack) {
		// The parent directory is created first so the download has somewhere to write.
		FileUtil.createDir(new File(localPath).getParent());
		http.download(url, localPath, false, false, callBack);
	}

	/** 登录 */
	public static void login(Context context, String userName, String password, BaseRequestCallBack callBack) {
		post(context, "/im/login", callBack, "userName", userName, "password", password);
	}

	/** 退出登录 */
	public static void logout(Context context, BaseRequestCallBack callBack) {
		post(context, "/im/logout", callBack);
	}

	/** 按 llh 查询一批用户信息, data 以用户ID为键 */
	public static void request(Context context, String llh, String userIds, BaseRequestCallBack callBack) {
		// userIds travels as one string, and the reply's data is keyed by user id, so callers read
		// it through responseDataMap.
		post(context, "/im/user/infos", callBack, "llh", llh, "userIds", userIds);
	}

	/** 一批用户信息, data 以用户ID为键 */
	public static void getUsersInfo(Context context, String llh, String userIds, BaseRequestCallBack callBack) {
		// getUsersInfo, getGroupContacts and the four-argument getUserInfo all send this same
		// request and differ only in name.
		request(context, llh, userIds, callBack);
	}

	/** 群成员信息, data 以用户ID为键 */
	public static void getGroupContacts(Context context, String llh, String userIds, BaseRequestCallBack callBack) {
		request(context, llh, userIds, callBack);
	}

	/** 一个用户的信息, data 以用户ID为键 */
	public static void getUserInfo(Context context, String llh, String targetId, BaseRequestCallBack callBack) {
		request(context, llh, targetId, callBack);
	}

	/** 一个用户的信息, data 就是该用户 */
	public static void getUserInfo(Context context, String targetId, BaseRequestCallBack callBack) {
		// Unlike the four-argument overload, this one posts to /im/user/info and carries no llh.
		post(context, "/im/user/info", callBack, "targetId", targetId);
	}

	/** 用户的二维码信息 */
	public static void requestQrCodeInfo(Context context, String targetId, String type, BaseRequestCallBack callBack) {
		post(context, "/im/user/qrcode", callBack, "targetId", targetId, "type", type);
	}

	/** 通讯录手机号是否已注册, data 以手机号为键 */
	public static void checkMobiles(Context context, String mobiles, BaseRequestCallBack callBack) {
		post(context, "/im/mobiles/check", callBack, "mobiles", mobiles);
	}

	/** 好友列表 */
	public static void getContacts(Context context, BaseRequestCallBack callBack) {
		post(context, "/im/contacts", callBack);
	}

	/** 好友来源 */
	public static void setFriendResource(Context context, String targetId, String source, String type,
			BaseRequestCallBack callBack) {
		post(context, "/im/contact/source", callBack, "targetId", targetId, "source", source, "type", type);
	}

	/** 申请加好友 */
	public static void addContact(Context context, String targetId, String reason, BaseRequestCallBack callBack) {
		post(context, "/im/contact/add", callBack, "targetId", targetId, "reason", reason);
	}

	/** 删除好友 */
	public static void deleteContact(Context context, String targetId, BaseRequestCallBack callBack) {
		post(context, "/im/contact/delete", callBack, "targetId", targetId);
	}

	/** 同意或拒绝好友申请 */
	public static void answerInvitation(Context context, String fromId, boolean agree, BaseRequestCallBack callBack) {
		// The boolean is sent as "1" for agree and "0" for decline.
		post(context, "/im/contact/answer", callBack, "fromId", fromId, "agree", agree ? "1" : "0");
	}

	/** 修改备注 */
	public static void modifyRemark(Context context, String remark, String targetId, BaseRequestCallBack callBack) {
		post(context, "/im/contact/remark", callBack, "remark", remark, "targetId", targetId);
	}

	/** 我的群组列表 */
	public static void getGroups(Context context, BaseRequestCallBack callBack) {
		post(context, "/im/groups", callBack);
	}

	/** 群信息 */
	public static void requestGroupInfo(Context context, String groupId, String type, BaseRequestCallBack callBack) {
		post(context, "/im/group/info", callBack, "groupId", groupId, "type", type);
	}

	/** 创建群, members 以逗号分隔 */
	public static void createGroup(Context context, String groupName, String desc, String members,
			BaseRequestCallBack callBack) {
		post(context, "/im/group/create", callBack, "groupName", groupName, "description", desc, "members", members);
	}

	/** 群操作: add(加成员, members), remove(移除成员, members), rename(groupName), exit, dissolve, apply(reason) */
	public static void groupAction(Context context, String groupId, String action, String value,
			BaseRequestCallBack callBack) {
		// The action string becomes the last path segment, e.g. "rename" posts to
		// /im/group/rename. Whatever the action, its argument travels under the single name value.
		post(context, "/im/group/" + action, callBack, "groupId", groupId, "value", value);
	}

	/** 修改群简介 */
	public static void updateGroupDescription(Context context, String groupId, String description,
			BaseRequestCallBack callBack) {
		// Reuses groupAction with action description, so the request goes to
		// /im/group/description.
		groupAction(context, groupId, "description", description, callBack);
	}

	/**
	 * 发送消息。chatType 0 单聊, 1 群聊; msgType 1 文字, 2 图片, 3 语音, 4 视频。
	 * 带文件时文件内容以 Base64 上传, 转发时 url 为已上传文件的地址。
	 */
	public static void sendMessage(Context context, String chatId, int chatType, int msgType, String content,
			File file, String url, BaseRequestCallBack callBack) {
		String fileData = "";
		String fileName = "";
		if (file != null) {
			// The whole file is read into memory and Base64-encoded with NO_WRAP so the form value
			// holds no line breaks. Without a file, fileData and fileName stay empty strings.
			fileData = Base64.encodeToString(FileUtil.readBytes(file), Base64.NO_WRAP);
			fileName = file.getName();
		}
		// Null content and url are sent as empty strings. chatType and msgType go as decimal text,
		// e.g. "1" and "2" for an image in a group chat.
		post(context, "/im/message/send", callBack, "to", chatId, "chatType", String.valueOf(chatType), "msgType",
				String.valueOf(msgType), "content", content == null ? "" : content, "fileName", fileName, "file",
				fileData, "url", url == null ? "" : url);
	}

	/** 取 since 之后收到的消息和好友通知 */
	public static void syncMessages(Context context, long since, BaseRequestCallBack callBack) {
		// since is sent as its decimal text.
		post(context, "/im/messages", callBack, "since", String.valueOf(since));
	}

	/** 收藏消息 */
	public static void addCollection(Context context, String msgId, BaseRequestCallBack callBack) {
		post(context, "/im/collection/add", callBack, "msgId", msgId);
	}

	/** 删除收藏 */
	public static void deleteCollection(Context context, String collectId, BaseRequestCallBack callBack) {
		post(context, "/im/collection/delete", callBack, "collectId", collectId);
	}

	/** 收藏的消息, chatId 为空时是全部 */
	public static void getCollectionMsgList(Context context, String chatId, BaseRequestCallBack callBack) {
		// A null chatId is sent as an empty string.
		post(context, "/im/collections", callBack, "chatId", chatId == null ? "" : chatId);
	}
}
