/*
 * Stand-in for the Youzan SDK's bridge message parser (com.youzan.sdk.web.bridge.BridgeMessageParser). A bridge
 * call reaches the app as the message of a JS prompt, written by the script WebBridgeInjector puts in the page:
 * {"youzanBridge":"<method>","params":<JSON>}. Any other prompt message is not valid.
 */
package com.youzan.sdk.web.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessageParser {
	static final String KEY_METHOD = "youzanBridge";
	static final String KEY_PARAMS = "params";

	private String methodName;
	private String params = "";

	public BridgeMessageParser(String message) {
		if (message == null || !message.trim().startsWith("{")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(message);
			String method = json.optString(KEY_METHOD, "");
			if (!method.isEmpty()) {
				methodName = method;
				Object p = json.opt(KEY_PARAMS);
				params = p == null || p == JSONObject.NULL ? "" : p.toString();
			}
		} catch (JSONException e) {
			methodName = null;
		}
	}

	public boolean isValid() {
		return methodName != null;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getParams() {
		return params;
	}
}
