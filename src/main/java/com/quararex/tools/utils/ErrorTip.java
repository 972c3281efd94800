/*
 * Maps server error codes, held as strings, to Android string resource IDs and turns them into
 * display text. A static initializer fills one shared HashMap once, when the class loads.
 * getErrorStringRes looks a code up, and getErrorString passes the resulting ID to
 * Context.getString. Codes with no entry fall back to the internet-timeout message.
 */
package com.quararex.tools.utils;

import android.content.Context;

import com.quararex.tools.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorTip {
	/**
	 * Of these constants only "282" and "604" have their own map entries; the others resolve
	 * through the fallback.
	 */
	final public static String error_code_272 = "272";
	final public static String error_code_282 = "282";
	final public static String error_code_289 = "289";
	final public static String error_code_604 = "604";
	final public static String error_code_606 = "606";
	/**
	 * Keys must match the exact code text, e.g. "216", not " 216". Several codes share one
	 * resource: 216, 218, 219 and 221 all map to the data-error text.
	 */
	private static Map<String, Integer> map = new HashMap<String, Integer>();
	static{
		

		map.put("102", R.string.t_error_102);
		map.put("103", R.string.t_error_103);
		map.put("104", R.string.t_error_104);
		map.put("107", R.string.t_error_107);
		map.put("108", R.string.t_error_108);
		map.put("110", R.string.t_error_110);
		map.put("111", R.string.t_error_111);
		map.put("112", R.string.t_error_112);
		map.put("120", R.string.t_error_120);
		map.put("121", R.string.t_error_121);
		map.put("152", R.string.t_error_152);
		map.put("153", R.string.t_error_153);
		map.put("154", R.string.t_error_userinfo_service);
		map.put("157", R.string.t_error_userinfo_service);
		map.put("158", R.string.t_error_userinfo_service);
		map.put("159", R.string.t_error_210);

		map.put("160", R.string.t_error_160);
		map.put("161", R.string.t_error_161);
		map.put("162", R.string.t_error_162);
		map.put("163", R.string.t_error_163);


		map.put("201", R.string.t_error_201);
		map.put("202", R.string.t_error_202);
		map.put("203", R.string.t_error_203);
		map.put("204", R.string.t_error_204);
		map.put("207", R.string.t_error_207);
		map.put("208", R.string.t_error_208);
		map.put("210", R.string.t_error_210);
		map.put("211", R.string.t_error_211);
		map.put("212", R.string.t_error_212);
		// This is the same resource as the fallback, so "214" and an unknown code show identical
		// text.
		map.put("214", R.string.t_internet_timeout);
		map.put("216", R.string.t_error_data_error);
		map.put("218", R.string.t_error_data_error);
		map.put("219", R.string.t_error_data_error);
		map.put("275", R.string.t_error_data_error);
		map.put("276", R.string.t_error_data_error);
		map.put("220", R.string.t_error_220);
		map.put("221", R.string.t_error_data_error);
		map.put("222", R.string.t_error_data_error);
		map.put("248", R.string.t_error_userinfo_service);
		map.put("249", R.string.t_error_249);
		map.put("251", R.string.t_error_251);
		map.put("252", R.string.t_error_252);
		map.put("253", R.string.t_error_253);
		map.put("254", R.string.t_error_254);
		map.put("255", R.string.t_error_userinfo_service);
		map.put("264", R.string.t_error_264);
		map.put("270", R.string.t_error_ss_connection);
		map.put("271", R.string.t_error_ss_connection);
		map.put("273", R.string.t_error_273);
		map.put("274", R.string.t_error_ss_connection);
		map.put("278", R.string.t_error_ss_connection);
		map.put("280", R.string.t_error_280);
		map.put("282", R.string.t_error_282);
		map.put("286", R.string.t_error_userinfo_service);
		map.put("287", R.string.t_error_287);
		map.put("288", R.string.t_error_288);
		map.put("298", R.string.t_error_298);
		map.put("303", R.string.t_error_303);
		map.put("604", R.string.t_error_604);
		map.put("608", R.string.t_error_608);
	}

	/**
	 * Returns the mapped ID, or R.string.t_internet_timeout when get finds nothing. A null code
	 * also falls back, since HashMap.get(null) returns null here. For example, "608" gives
	 * t_error_608 and "999" gives the timeout text.
	 */
	public static int getErrorStringRes(String errorCode) {
		Integer temp = map.get(errorCode);
		return temp != null ? temp.intValue() : R.string.t_internet_timeout;
	}

	public static String getErrorString(String errorCode, Context context) {
		return context.getString(getErrorStringRes(errorCode));
	}
}
