/* Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq): what the app hands to IWXAPI.sendReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Told back in the answer, so the caller can tell its requests apart. */
	public String transaction;
}
