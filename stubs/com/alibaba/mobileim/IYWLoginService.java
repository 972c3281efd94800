/* Stand-in for the Alibaba IM (YW) SDK's login service (com.alibaba.mobileim.IYWLoginService). */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
	void login(YWLoginParam param, IWxCallback callback);

	void logout(IWxCallback callback);
}
