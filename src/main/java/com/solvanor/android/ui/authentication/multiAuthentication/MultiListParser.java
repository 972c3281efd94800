/*
 * Turns a raw response value into a typed list by writing it to JSON and reading it back with
 * Gson; input that is not a list, or a null result, gives an empty list.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 把接口返回的 data 列表转成实体列表
 */
final class MultiListParser {
	private MultiListParser() {
	}

	static <T> List<T> parse(Object data, Type type) {
		if (!(data instanceof List)) {
			return new ArrayList<T>();
		}
		Gson gson = new Gson();
		List<T> list = gson.fromJson(gson.toJson(data), type);
		return list == null ? new ArrayList<T>() : list;
	}
}
