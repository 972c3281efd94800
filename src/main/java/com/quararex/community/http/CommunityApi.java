/*
 * Wraps the community server's HTTP interface. Each public method names a server method and its
 * arguments, and every path ends in send, which posts to the shequ address plus /community/ and
 * the method name. Most methods go through params, which turns key-value pairs into strings and
 * drops null values, and then through post. post fills in the current user's userId and token when
 * the caller gave none and sends everything as form fields; uploadImage sends a raw file body
 * instead. Delivery adapts the http library's callbacks to HttpRequestCallback and adds the
 * raw-result and finish calls for the community HttpCallback.
 */
package com.quararex.community.http;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.community.entity.ActivityCompact;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.entity.CUser;
import com.quararex.community.util.UserManager;
import com.quararex.httputils.HttpRequestCallback;
import com.quararex.httputils.IResultCallback;
import com.quararex.httputils.LLWHttpUtils;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 社区接口：表单 POST 到社区服务器（配置中的 shequ 地址）/community/方法名，返回 resultCode 为 "0" 时成功
 */
public class CommunityApi {

	/**
	 * 社区图片地址前缀，后接图片名
	 */
	public static String getMediaUrl(Context context) {
		// Appending an image name, such as the fileName that uploadImage returns, to this prefix
		// gives the address of that image.
		return LLWHttpUtils.getShequUrl(context, "/community/media?name=");
	}

	public static void getCityList(Context context, HttpRequestCallback callback) {
		post(context, "getCityList", params(), callback);
	}

	public static void getCommunityListByCity(Context context, String phone, String city, String keyword,
			HttpRequestCallback callback) {
		// Null arguments are left out of the request because params drops them; with keyword null,
		// only phone and city are sent, plus the userId and token that post adds.
		post(context, "getCommunityListByCity", params("phone", phone, "city", city, "keyword", keyword), callback);
	}

	public static void getCommunityListByLocation(Context context, String phone, String city, float longitude,
			float latitude, HttpRequestCallback callback) {
		// The float coordinates are sent as the decimal text from String.valueOf, so 121.5f
		// becomes "121.5".
		post(context, "getCommunityListByLocation",
				params("phone", phone, "city", city, "longitude", longitude, "latitude", latitude), callback);
	}

	public static void selectCommunity(Context context, int communityId, String phone, HttpRequestCallback callback) {
		post(context, "selectCommunity", params("communityId", communityId, "phone", phone), callback);
	}

	/**
	 * 以邀请码加入社区，成功时返回 community
	 */
	public static void joinByInvitationCode(Context context, String code, String phone, HttpRequestCallback callback) {
		post(context, "joinByInvitationCode", params("code", code, "phone", phone), callback);
	}

	public static void searchCommunities(Context context, String phone, String city, String keyword,
			HttpRequestCallback callback) {
		post(context, "searchCommunities", params("phone", phone, "city", city, "keyword", keyword), callback);
	}

	/**
	 * @param json {"participant":{...}}
	 */
	public static void registerParticipant(Context context, String json, HttpRequestCallback callback) {
		post(context, "registerParticipant", params("json", json), callback);
	}

	public static void getActivityTags(Context context, HttpRequestCallback callback) {
		post(context, "getActivityTags", params(), callback);
	}

	/**
	 * @param tag 标签，空为全部
	 * @param communityId 社区id，0 为全部社区
	 * @param activityType 0 全部，1 报名中，3 进行中，4 已结束
	 */
	public static void loadActivityList(Context context, String phone, int pageIndex, int pageSize, String userId,
			String tag, int communityId, int activityType, HttpRequestCallback callback) {
		// An explicit userId is sent as given; a null userId is dropped by params, and post then
		// fills in the current user's id.
		post(context, "loadActivityList", params("phone", phone, "pageIndex", pageIndex, "pageSize", pageSize, "userId",
				userId, "tag", tag, "communityId", communityId, "activityType", activityType), callback);
	}

	public static void getActivityMembers(Context context, int pageIndex, int pageSize, int activityId,
			HttpRequestCallback callback) {
		post(context, "getActivityMembers",
				params("pageIndex", pageIndex, "pageSize", pageSize, "activityId", activityId), callback);
	}

	public static void addActivity(Context context, ActivityCompact activity, HttpRequestCallback callback) {
		// Gson serializes the ActivityCompact fields into one JSON string, sent as the activity
		// form field.
		post(context, "addActivity", params("activity", new Gson().toJson(activity)), callback);
	}

	/**
	 * 上传图片，成功时返回 fileName
	 */
	public static void uploadImage(Context context, File file, HttpRequestCallback callback) {
		// Built directly rather than through params and post, so no userId is added; fileName and
		// token go in the query string.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("fileName", file.getName());
		requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
		// The file itself is the raw request body, labelled image/jpeg.
		requestParams.setBodyEntity(new FileEntity(file, ContentType.create("image/jpeg")));
		send(context, "uploadImage", requestParams, callback);
	}

	/**
	 * 上传活动秀
	 * 
	 * @param photos 已上传图片名，逗号分隔
	 */
	public static void addActivityShow(Context context, int activityId, String phone, String photos,
			HttpRequestCallback callback) {
		post(context, "addActivityShow", params("activityId", activityId, "phone", phone, "photos", photos), callback);
	}

	/**
	 * 删除自己的活动秀
	 */
	public static void deleteActivityShow(Context context, int showId, String phone, HttpRequestCallback callback) {
		post(context, "deleteActivityShow", params("showId", showId, "phone", phone), callback);
	}

	public static void getCommunityMembers(Context context, int offset, int pageSize, int communityId, String keyword,
			HttpRequestCallback callback) {
		post(context, "getCommunityMembers",
				params("offset", offset, "pageSize", pageSize, "communityId", communityId, "keyword", keyword), callback);
	}

	public static void getMySignUpActivities(Context context, int offset, int pageSize, String phone, String keyword,
			HttpRequestCallback callback) {
		post(context, "getMySignUpActivities",
				params("offset", offset, "pageSize", pageSize, "phone", phone, "keyword", keyword), callback);
	}

	public static void searchCompetitorShows(Context context, int offset, int pageSize, String phone, String keyword,
			int activityId, HttpRequestCallback callback) {
		post(context, "searchCompetitorShows", params("offset", offset, "pageSize", pageSize, "phone", phone,
				"keyword", keyword, "activityId", activityId), callback);
	}

	public static void searchMyShows(Context context, String offset, String pageSize, String activityId,
			String keyword, String phone, HttpRequestCallback callback) {
		// The paging values are strings here, and params passes them through unchanged.
		post(context, "searchMyShows", params("offset", offset, "pageSize", pageSize, "activityId", activityId,
				"keyword", keyword, "phone", phone), callback);
	}

	/**
	 * @param communityId 0 为全部社区
	 */
	public static void getMyActivityShows(Context context, int offset, int pageSize, String phone, String keyword,
			int communityId, HttpRequestCallback callback) {
		post(context, "getMyActivityShows", params("offset", offset, "pageSize", pageSize, "phone", phone, "keyword",
				keyword, "communityId", communityId), callback);
	}

	public static void queryVoteInfo(Context context, String phone, int showId, HttpRequestCallback callback) {
		post(context, "queryVoteInfo", params("phone", phone, "showId", showId), callback);
	}

	/**
	 * 给活动秀投票
	 */
	public static void shareActivity(Context context, String phone, int showId, int activityId,
			HttpRequestCallback callback) {
		post(context, "shareActivity", params("phone", phone, "showId", showId, "activityId", activityId), callback);
	}

	/**
	 * 一次给多个活动秀投票
	 */
	public static void voteMultiple(Context context, int[] ids, HttpRequestCallback callback) {
		// Joins the ids with commas, so {3, 7, 9} becomes "3,7,9"; an empty array sends ids with
		// no content.
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		// The phone comes from the locally stored user through CUser, not from an argument; params
		// turns the StringBuilder into text.
		post(context, "voteMultiple", params("phone", CUser.getInstance().getPhone(), "ids", sb), callback);
	}

	/**
	 * 转发活动秀到社区
	 */
	public static void voteForward(Context context, int activityId, int showId, HttpRequestCallback callback) {
		post(context, "voteForward",
				params("phone", CUser.getInstance().getPhone(), "activityId", activityId, "showId", showId), callback);
	}

	/**
	 * 用户所在社区的公告
	 */
	public static void getMessageList(Context context, HttpRequestCallback callback, String userId, String time) {
		// A null userId lets post fill in the current user's id.
		post(context, "getMessageList", params("userId", userId, "time", time), callback);
	}

	public static void getMessageDetail(Context context, HttpRequestCallback callback, String messageId) {
		post(context, "getMessageDetail", params("messageId", messageId), callback);
	}

	/**
	 * 管理员所在社区某状态的公告
	 */
	public static void getAnnouncementList(Context context, HttpRequestCallback callback, String userId,
			String status, String pageSize, String offset) {
		post(context, "getAnnouncementList",
				params("userId", userId, "status", status, "pageSize", pageSize, "offset", offset), callback);
	}

	/**
	 * @param status 1 发布，4 隐藏，5 删除
	 */
	public static void updateAnnouncementStatus(Context context, HttpRequestCallback callback, String id,
			String status) {
		post(context, "updateAnnouncementStatus", params("id", id, "status", status), callback);
	}

	public static void getAnnouncementDetail(Context context, HttpRequestCallback callback, String id) {
		post(context, "getAnnouncementDetail", params("id", id), callback);
	}

	/**
	 * 以 token 标识管理员提交公告
	 * 
	 * @param type 1 新增，2 修改
	 */
	public static void submitAnnouncement(Context context, Annoucement annoucement, String token, int type,
			HttpRequestCallback callback) {
		// The token is given here, so post keeps it and adds only the current userId.
		post(context, "submitAnnouncement",
				params("announcement", new Gson().toJson(annoucement), "token", token, "type", type), callback);
	}

	/**
	 * 以用户id标识管理员提交公告
	 * 
	 * @param type 1 新增，2 修改
	 */
	public static void submitAnnoucement(Context context, Annoucement annoucement, String userId, int type,
			HttpRequestCallback callback) {
		// Same server method as submitAnnouncement, but here userId is given and post adds the
		// current user's token.
		post(context, "submitAnnouncement",
				params("announcement", new Gson().toJson(annoucement), "userId", userId, "type", type), callback);
	}

	public static void getAdminList(Context context, String userId, HttpRequestCallback callback) {
		post(context, "getAdminList", params("userId", userId), callback);
	}

	/**
	 * 键值对，值为 null 时不传
	 */
	private static Map<String, String> params(Object... kv) {
		// LinkedHashMap keeps the caller's order, so the form fields are sent in that order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Walks the arguments two at a time as key and value; a trailing key with no value is
		// ignored, so ("a", 1, "b") gives {a=1}.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			// A null value leaves the key out completely; post depends on this to fill in userId
			// or token.
			if (kv[i + 1] != null) {
				map.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
			}
		}
		return map;
	}

	/**
	 * 表单提交，带上当前用户的 userId、token（未另给时）
	 */
	private static void post(Context context, String method, Map<String, String> params, HttpRequestCallback callback) {
		UserManager user = UserManager.getInstance();
		// Checks for the key rather than its value, so an explicitly given userId wins over the
		// stored one; the same holds for token.
		if (!params.containsKey("userId")) {
			params.put("userId", user.getUserId());
		}
		if (!params.containsKey("token")) {
			params.put("token", user.getToken());
		}
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Each map entry becomes one form body parameter.
			requestParams.addBodyParameter(e.getKey(), e.getValue());
		}
		send(context, method, requestParams, callback);
	}

	private static void send(Context context, String method, RequestParams requestParams,
			HttpRequestCallback callback) {
		// The method name is appended to the community path, so "getCityList" posts to
		// /community/getCityList at the shequ address.
		String url = LLWHttpUtils.getShequUrl(context, "/community/" + method);
		Delivery delivery = new Delivery(callback);
		delivery.setUrl(url);
		// The progress view is requested through the callback before the request is sent.
		delivery.showProgressDialog();
		// The request runs on the shared http utilities from LLWHttpUtils, and results come back
		// to delivery.
		LLWHttpUtils.getHttpUtils(context).send(HttpRequest.HttpMethod.POST, url, requestParams, delivery);
	}

	/**
	 * 把结果交给回调：社区 HttpCallback 先收到原始内容，结束时收到 onFinish
	 */
	private static class Delivery extends IResultCallback {
		private final HttpRequestCallback callback;

		Delivery(HttpRequestCallback callback) {
			this.callback = callback;
		}

		@Override
		public void showProgressDialog() {
			callback.showProgressDialog();
		}

		@Override
		public void setUrl(String url) {
			callback.setUrl(url);
		}

		@Override
		public void setCipher(boolean cipher) {
			callback.setCipher(cipher);
		}

		@Override
		public void onStart() {
			callback.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The cast to Object selects HttpCallback's raw-result overload rather than the
			// ResponseInfo one, and it runs before the general onSuccess, so subclasses see the
			// raw string first.
			if (callback instanceof HttpCallback && responseInfo != null) {
				((HttpCallback) callback).onSuccess((Object) responseInfo.result);
			}
			callback.onSuccess(responseInfo);
			// onFinish runs after the success or failure handling, so subclasses can clean up in
			// one place.
			finish();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			callback.onFailure(error, msg);
			finish();
		}

		private void finish() {
			// Only the community HttpCallback has onFinish; other callbacks get no finish call.
			if (callback instanceof HttpCallback) {
				((HttpCallback) callback).onFinish();
			}
		}
	}
}
