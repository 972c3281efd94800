/* Stand-in for the WeChat SDK's sign-in request and answer (com.tencent.mm.sdk.modelmsg.SendAuth). */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The one-time code the app trades for an openid and access token. */
		public String code;
	}
}
