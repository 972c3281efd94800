/* Stand-in for the WeChat SDK's pay answer (com.tencent.mm.sdk.modelpay.PayResp), given to the app's wxapi.WXPayEntryActivity. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
