/*
 * Drives third-party sign-in through QQ and WeChat and passes the resulting openid on to the app's
 * login flow. For QQ, loginQQ calls initQQ to build the SDK instance and both listeners, then
 * starts authorization. loginListener then stores the openid and token on that instance, asks
 * userInfoListener for the profile, reports the openid to any registered GetOpenIdCallBack, and
 * opens LoginActivity when needLogin_qq is set. userInfoListener copies the nickname and avatar
 * into the User singleton, or asks for re-authorization when the grant has expired. For WeChat,
 * loginWechat only sends the request, and the openid comes back through getWechatOpenId, which
 * starts the server login.
 */
package com.solvanor.android.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ThirdLoginBase {

	private String way;//登录平台：2、qq，3、微信
	private Context context;
	
	//qq
	private Tencent mTencent;
	public IUiListener loginListener;
	private String scope;
	public static final String loginWay_qq = "12";
	private IUiListener userInfoListener;
	private UserInfo userInfo;
	private String QQ_openID;
	//微信
	public static final String loginWay_wechat = "13";
	
	private Activity activity;
	private boolean needLogin_qq;
	private GetOpenIdCallBack getOpenIdCallBack;
	private String Wechat_openID;


	/**
	 * The context must be an Activity, because it is cast here and later passed to the QQ login
	 * and re-auth calls. needLogin_qq decides whether a successful QQ login opens LoginActivity.
	 */
	public ThirdLoginBase(Context context, boolean needLogin_qq) {
		super();
		this.context = context;
		this.needLogin_qq = needLogin_qq;
		activity = (Activity) context;
	}
	
	//微信
	public void loginWechat(IWXAPI wxapi){
		// This method only sends the request and gets no reply back. getWechatOpenId is the entry
		// point that later receives the openid.
		SendAuth.Req req = new SendAuth.Req();  
	    req.scope = "snsapi_userinfo";
	    req.state = "carjob_wx_login";
	    wxapi.sendReq(req);
	}
	
	// QQ	
	public void loginQQ(){
		// initQQ must run first, because it creates mTencent and loginListener. A fresh instance
		// and fresh listeners are built on every call.
		initQQ();
		mTencent.login(activity, scope, loginListener);
	}
	
	public void initQQ(){
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);		
		scope = "all";
		loginListener = new IUiListener() {
		    @Override
		    public void onComplete(Object response) {
		    	ToastUtil.showShortToast(context, "QQ授权成功");
		        if (response != null) {
		            try {
		                JSONObject json = (JSONObject) response;
		                // 日志中不输出access_token
		                JSONObject logJson = new JSONObject(json.toString());
		                logJson.remove("access_token");
		                LogUtils.e("QQ登录返回的json=", String.valueOf(logJson));
		                
		                QQ_openID = json.getString("openid");
		                
		                String access_token = json.getString("access_token");
		                String expires_in =  json.getString("expires_in");
		                // Openid and token are set on the SDK instance before getQQToken is read,
		                // so the UserInfo request carries these credentials.
		                mTencent.setOpenId(QQ_openID);
		                mTencent.setAccessToken(access_token, expires_in);
		                
		                way = "2";
		                userInfo = new UserInfo(context, mTencent.getQQToken());
		                // userInfoListener is assigned later in the same initQQ call, so it
		                // already exists by the time this callback runs.
		                userInfo.getUserInfo(userInfoListener);
		                // 登录调用
		                if (getOpenIdCallBack != null) {
		                	// The callback receives the openid even when it is empty. Opening
		                	// LoginActivity needs both a non-empty openid and needLogin_qq.
		                	getOpenIdCallBack.getQQopenId(QQ_openID);
						}
		                if (!StringUtils.isEmpty(QQ_openID)) {
							if (needLogin_qq) {
								Bundle bundle = new Bundle();
								bundle.putString("QQ_openID", QQ_openID);
								ActivityUtils.switchActivity(context, LoginActivity.class, bundle);
							}
						}
		            }catch (Exception e) {
	                }
		        }
		    }

			@Override
			public void onCancel() {
				ToastUtil.showShortToast(context, "用户取消");
			}

			@Override
			public void onError(UiError error) {
				ToastUtil.showShortToast(context, "QQ登录授权出错"+error.errorDetail);
			}
		};
		
		userInfoListener = new IUiListener() {
			
			@Override
			public void onError(UiError error) {
			}
			
			@Override
			public void onComplete(Object response) {
				if (response != null) {
		            try {
		                JSONObject json = (JSONObject) response;
		                int ret = json.getInt("ret");
		                // reAuth is posted through runOnUiThread so it runs on the activity's main
		                // thread. Its listener ignores every outcome, so this path stores no
		                // profile.
		                if (ret == 100030) {//授权过期问题
		                	Runnable runnable = new Runnable() {
				                @Override
				                public void run() {
				                	mTencent.reAuth(activity, "all", new IUiListener() {
				    		            @Override
				    		            public void onCancel() {
				    		            }
				    		            @Override
				    		            public void onComplete(Object values) {
			    		            }
				    		            @Override
				    		            public void onError(UiError e) {
				    		            }

				    		        });
				                }
				            };
				            activity.runOnUiThread(runnable);
						}else{
		                
		                String nickname = json.getString("nickname");
		                String figureurl_qq_2 = json.getString("figureurl_qq_2");
		                figureurl_qq_2 = figureurl_qq_2.replace("\\", "");
		                User.getInstance().setThirdNameQQ(nickname);
		                User.getInstance().setThirdImageUrlQQ(figureurl_qq_2);
		                
		                // The QQ nickname only fills an empty app nickname. An existing nickname
		                // is kept.
		                if (StringUtils.isEmpty(User.getInstance().getUserNickname())) {
		                	User.getInstance().setUserNickname(nickname);
						}
		                LogUtils.e("获取到QQ的昵称是", nickname+"imageUrl"+figureurl_qq_2);
						}
		            }catch (Exception e) {
	                }
		        }
			}
			
			@Override
			public void onCancel() {
			}
		};
	}
	
	/**
	 * Registering a new callback replaces the previous one, and passing null stops the openid from
	 * being reported.
	 */
	public void setQQopenIdListener(GetOpenIdCallBack getOpenIdCallBack){
		this.getOpenIdCallBack = getOpenIdCallBack;
	}
	
	/**
	 * wechat openid回调
	 * @param openid
	 */
	public void getWechatOpenId(String openid) {
		LogUtils.e("获取到微信的openid回调：", openid);
		way = "3";
		Wechat_openID = openid;
		// The flag is cleared before the login request is built.
		HttpRequestUtils.isLogwayManager = false;
        // 登录调用
        LoginCallBackBase loginBase = new LoginCallBackBase(context, false);
        // The server login uses the platform code loginWay_wechat ("13"), while the field way
        // holds "3". The two codes are separate values.
        loginBase.thirdPartLogin(loginWay_wechat, Wechat_openID);
	}
}
