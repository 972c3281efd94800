/*
 * Maps a service id string to a UrlType by checking eight static id lists in a fixed order; the
 * lists are built once in the static initializer. getUrl wraps the id in the implementation tied
 * to the first list that contains it, and returns null when no list does, a null id included. Some
 * ids appear in more than one list, so the order of the checks decides the result.
 */
package com.quararex.httputils;

import com.quararex.httputils.url.AccountSafeUrl;
import com.quararex.httputils.url.AccountUrl;
import com.quararex.httputils.url.ActiveUrl;
import com.quararex.httputils.url.AuthenticationUrl;
import com.quararex.httputils.url.MessageUrl;
import com.quararex.httputils.url.RunUrl;
import com.quararex.httputils.url.SocialSecurityUrl;
import com.quararex.httputils.url.UserUrl;

import java.util.ArrayList;

/**
 * 网关路由工厂
 *
 */
public class UrlFactory {
	/**
	 * Read only by getUrl; their contents are fixed in the static block.
	 */
	private static ArrayList<String> channel_1 = new ArrayList<String>();
	private static ArrayList<String> channel_2 = new ArrayList<String>();
	private static ArrayList<String> channel_3 = new ArrayList<String>();
	private static ArrayList<String> channel_4 = new ArrayList<String>();
	private static ArrayList<String> channel_5 = new ArrayList<String>();
	private static ArrayList<String> channel_6 = new ArrayList<String>();
	private static ArrayList<String> channel_7 = new ArrayList<String>();
	private static ArrayList<String> channel_8 = new ArrayList<String>();
	static {
		// 账号服务
		channel_1.add("002");
		channel_1.add("003");
		channel_1.add("004");
		channel_1.add("005");
		channel_1.add("007");
		channel_1.add("011");
		channel_1.add("0111");
		channel_1.add("016");
		// 用户服务
		channel_2.add("008");
		channel_2.add("009");
		channel_2.add("010");
		channel_2.add("013");
		// 消息服务
		channel_3.add("023");
		channel_3.add("024");
		channel_3.add("025");
		channel_3.add("026");
		// 运行服务
		channel_4.add("001");
		channel_4.add("012");
		channel_4.add("027");
		channel_4.add("036");
		channel_4.add("033");
		channel_4.add("080");
		// 账号安全
		channel_5.add("002");
		channel_5.add("004");
		channel_5.add("005");
		channel_5.add("006");
		channel_5.add("014");
		channel_5.add("007");
		// 社会保障
		channel_6.add("015");
		channel_6.add("022");
		// 活动服务
		channel_7.add("017");
		channel_7.add("019");
		channel_7.add("035");
		channel_7.add("034");
		channel_7.add("022");
		channel_7.add("043");
		channel_7.add("029");
		channel_7.add("030");
		channel_7.add("032");
		channel_7.add("039");
		// 认证服务
		channel_8.add("040");
		channel_8.add("041");
		channel_8.add("042");
		channel_8.add("044");
		channel_8.add("038");
		channel_8.add("042");
		channel_8.add("035");
		channel_8.add("034");
		channel_8.add("045");
		channel_8.add("021");
		channel_8.add("039");
		channel_8.add("046");

	}

	/**
	 * 002 is in both the account and account-safety lists and yields AccountUrl; 022 yields
	 * SocialSecurityUrl, and 034, 035 and 039 yield ActiveUrl rather than AuthenticationUrl.
	 * Reordering these checks changes which type such ids get.
	 */
	public static UrlType getUrl(String url) {
		UrlType urlType = null;
		if (channel_1.contains(url)) {
			urlType = new AccountUrl(url);
			return urlType;
		}
		if (channel_2.contains(url)) {
			urlType = new UserUrl(url);
			return urlType;
		}
		if (channel_3.contains(url)) {
			urlType = new MessageUrl(url);
			return urlType;
		}
		if (channel_4.contains(url)) {
			urlType = new RunUrl(url);
			return urlType;
		}
		if (channel_5.contains(url)) {
			urlType = new AccountSafeUrl(url);
			return urlType;
		}
		if (channel_6.contains(url)) {
			urlType = new SocialSecurityUrl(url);
			return urlType;
		}
		if (channel_7.contains(url)) {
			urlType = new ActiveUrl(url);
			return urlType;
		}
		if (channel_8.contains(url)) {
			urlType = new AuthenticationUrl(url);
			return urlType;
		}
		// Null here means no list holds the id; sendCipher passes this result straight to its
		// helper.
		return urlType;
	}
}
