/* Stand-in for the Youzan SDK's bridge dispatcher (com.youzan.sdk.web.bridge.IBridgeDispatcher): runs a native method the shop page asked for. */
package com.youzan.sdk.web.bridge;

public interface IBridgeDispatcher {
	/** params: the call's parameters as JSON text ("" when none). */
	void dispatch(String methodName, String params);
}
