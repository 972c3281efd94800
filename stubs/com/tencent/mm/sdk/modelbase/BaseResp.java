/* Stand-in for the WeChat SDK's answer base (com.tencent.mm.sdk.modelbase.BaseResp): what IWXAPI.handleIntent gives the app's entry activity. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** ErrCode.ERR_OK when the request went through. */
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
