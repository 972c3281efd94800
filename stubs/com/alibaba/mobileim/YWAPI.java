/* Stand-in for the Alibaba IM (YW) SDK's entry (com.alibaba.mobileim.YWAPI): one kit per user id and app key. */
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
	private static final Map<String, YWIMKit> kits = new HashMap<>();

	private YWAPI() {
	}

	public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
		String key = userId + "\n" + appKey;
		YWIMKit kit = kits.get(key);
		if (kit == null) {
			kit = new YWIMKit(userId, appKey);
			kits.put(key, kit);
		}
		return kit;
	}
}
