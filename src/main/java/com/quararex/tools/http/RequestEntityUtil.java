/*
 * Builds a UTF-8 JSON HTTP entity from a head map and a body map by wrapping them in RequestEntity
 * and serializing it with Gson.
 */
package com.quararex.tools.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quararex.httputils.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 组装请求json的工具类
 */
public class RequestEntityUtil {

	public static StringEntity getEntity(Map headMap,Map bodyMap) {

		RequestEntity re = new RequestEntity(headMap,bodyMap);

		// serializeNulls writes null map values, and a null head or body, as explicit JSON nulls
		// instead of dropping their keys.
		Gson gs = new GsonBuilder().serializeNulls().create();
		String jsonstr = gs.toJson(re);
		LogUtils.e("RequestEntityUtil", jsonstr);
		StringEntity se = null;
		try {
			se = new StringEntity(jsonstr, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		se.setContentEncoding("UTF-8");
		se.setContentType("application/json");

		return se;
	}
}
