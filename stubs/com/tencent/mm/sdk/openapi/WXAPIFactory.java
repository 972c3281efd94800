/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and the WeChat app behind it.
 * sendReq plays WeChat: it answers the way WeChat does, by starting the app's <package>.wxapi.WXEntryActivity
 * (sign-in, share) or <package>.wxapi.WXPayEntryActivity (pay) with the answer in the Intent, which the
 * activity hands to handleIntent. Sign-in answers ERR_OK with a fresh one-time code, a share ERR_OK,
 * and pay ERR_USER_CANCEL (unpaid) unless test code has set standInPaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {
	/** Test code only: true makes the stand-in answer a pay request as paid. Default unpaid. */
	public static volatile boolean standInPaid = false;

	private static final String EXTRA_TYPE = "wx_standin_type";
	private static final String EXTRA_ERR = "wx_standin_errcode";
	private static final String EXTRA_CODE = "wx_standin_code";
	private static final String TYPE_AUTH = "auth";
	private static final String TYPE_SHARE = "share";
	private static final String TYPE_PAY = "pay";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		// Callers make it in field initialisers, before the activity has its base context: the
		// context is read only when a request is sent.
		private final Context context;

		Api(Context context, String appId) {
			this.context = context;
		}

		/** The stand-in WeChat knows every app id. */
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || context == null) {
				return false;
			}
			String entry = ".wxapi.WXEntryActivity";
			Intent intent = new Intent();
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_TYPE, TYPE_AUTH);
				intent.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
				intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
			} else if (req instanceof SendMessageToWX.Req) {
				intent.putExtra(EXTRA_TYPE, TYPE_SHARE);
				intent.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
			} else if (req instanceof PayReq) {
				entry = ".wxapi.WXPayEntryActivity";
				intent.putExtra(EXTRA_TYPE, TYPE_PAY);
				intent.putExtra(EXTRA_ERR, standInPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
			} else {
				return false;
			}
			String pkg = context.getPackageName();
			intent.setComponent(new ComponentName(pkg, pkg + entry));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
			if (type == null || handler == null) {
				return false;
			}
			BaseResp resp;
			if (TYPE_AUTH.equals(type)) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				resp = auth;
			} else if (TYPE_PAY.equals(type)) {
				resp = new PayResp();
			} else {
				resp = new BaseResp() {
				};
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
