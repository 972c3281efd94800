/*
 * Builds and sends the app's server requests as static methods: each one assembles parameters and
 * hands them, with the caller's callback, to a shared HTTP layer. Two shapes recur. Gateway calls
 * put a function id under fnId in a header map from RequestHeadUtil, wrap headers and body through
 * RequestEntityUtil, plain or ciphered, and send them with LLWHttpUtils.sendtext, sendhd,
 * sendRoute or lockSend. Path calls start from ParamsDataUtils.get, add fields, and pass a path
 * constant, a RouteType and an optional cipher code to LLWHttpUtils.send. Account identity is read
 * from the User singleton and lock identity from LockEntity at call time, and the isEncrypt
 * snapshot sets encryption wherever a call passes it instead of a fixed false. Nothing here reads
 * a response; results reach the caller only through the supplied callback.
 */
package com.solvanor.android.https;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.entity.DynamicEntity;
import com.solvanor.android.entity.TreatmentEntity;
import com.solvanor.android.https.okhttp.HttpUtils;
import com.solvanor.android.https.okhttp.OkRequestCallback;
import com.solvanor.android.ui.veinlock.LockEntity;
import com.solvanor.android.ui.veinlock.entity.VeinLockStringParse;
import com.solvanor.android.utils.DBLocUtils;
import com.solvanor.android.utils.MD5Utils;
import com.quararex.httputils.HttpUtilsManager;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.RouteType;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.ShareEntity;
import com.quararex.tools.http.ParamsDataUtils;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.Constants;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求的工具类
 */
public class HttpRequestUtils {
	/**
	 * Constants starting with a slash are paths handed to LLWHttpUtils.send together with a
	 * RouteType. Constants holding a full address are either public for code outside this class
	 * or, like SERVICE_ROUTE and LOGIN_MALL, used directly by a method below.
	 */
	private static final String ACTIVATION_STATE = "/mapp/activeOctober.html";
	private static final String ACTIVE_IDENTITY_USER = "/mapp/activeIdentifyUser.html";
	private static final String ACTIVE_IDENTITY_USER_ALL_LIST = "/mapp/auth_all_list.html";
	private static final String ACTIVE_IDENTITY_USER_HISTORY_DETAIL = "/mapp/auth_detail.html";
	private static final String ACTIVE_IDENTITY_USER_LIST = "/mapp/auth_list.html";
	private static final String ADD_IDENTIFY_USER = "/mapp/addIdentifyUser.html";
	private static final String APPLY_AREA = "/mapp/stcs_applyArea.html";
	private static final String APP_UPDATE = "/mapp/client_initn.html";
	private static final String AREA_IDENTIFY_URL = "/mapp/area_identify_url.html";
	private static final String AUTHENTICATION_COMPARISON = "/mapp/identify3upstate.html";
	private static final String AUTHENTICATION_HISTORY = "/mapp/recg_ren1.html";
	private static final String AUTHENTICATION_RESULT = "/mapp/uploadIdf2Sose.html";
	public static final String AUTH_SUCEESS_ADVERT = "http://www.app.example/ad/idfDetail.html";
	private static final String CHECK_MOBILE = "/mapp/dtc_mobn.html";
	private static final String CIVIL_IDFUSER = "/mapp/civil_idfUser.html";
	/**
	 * Ends with the query key llh followed by an equals sign, so a caller appends the account's
	 * llh value to form the full address.
	 */
	public static final String COLLECTION_URL = "http://www.app.example/infor/myCollection.html?llh=";
	public static final String CONTANCT_IM_URL = "http://www.app.example/help/lxkf.html";
	public static final String DEFAULT_SERVER_ADDRESS_CONFIG = "online_url.conf";
	public static final String DEFAULT_URL = "http://192.168.57.159:8083/llw-ws/services/ws";
	private static final String DEL_SOC_USER = "/mapp/rem_user_ssi.html";
	private static final String DOWNLOAD_HEAD = "/mapp/cli_downIco.html";
	private static final String ERROR_DATA = "/mapp/newError.html";
	private static final String GET_GUIDE_PICTURES = "/mapp/app_guide.html";
	private static final String GET_HOT_INFO = "/mapp/info_popular.html";
	private static final String GET_SMS_CODE = "/services/ws";
	/**
	 * Same path as SHOW_USER_SSI. getSpecialAreaList sends it on RouteType.COMM with version 1 and
	 * no cipher, while getUserList sends SHOW_USER_SSI on RouteType.IDF with cipher code 046 and
	 * the isEncrypt flag.
	 */
	private static final String GET_SPECIAL_AREA_LIST = "/mapp/show_user_ssi.html";
	private static final String GET_USER_MODEL_PIC = "/mapp/pic_user_ssi.html";
	private static final String GET_USER_SSI_STATE = "/mapp/user_ssi_state.html";
	public static final String HEALTH_INFO_KEY_WORD = "http://www.app.example/infor/search.html";
	public static final String HELP_URL = "http://www.app.example/help/";
	private static final String IDF_STATE = "/mapp/showUserIdfState4.html";
	private static final String INFOR_CHANNEL = "/mapp/infor_channel.html";
	private static final String INFO_ARTICLE_POPULAR = "/mapp/info_article_popular.html";
	private static final String INFO_CHANNEL_POPULAR = "/mapp/info_channel_popular.html";
	private static final String IS_SPECIAL_AREA = "/feeSettings/isPay.html";
	public static final String LOGIN_MALL = "http://mall.app.example/mobile4app/index.php?act=login";
	private static final String LOGIN_RECORD = "/mapp/login_rec.html";
	private static final String MODIFY_MOBILE = "/mapp/mob_remn.html";
	private static final String MODIFY_USER_INFO = "/mapp/user_rifn.html";
	private static final String NOTICEAUDIT = "/mapp/noticeAuditNew.html";
	private static final String OAUTHLOGIN = "/mapp/verify_oauthAndLogin.html";
	private static final String OAUTHRECORD = "/mapp/userIdfRecord.html";
	public static final String PAYMENT_RESULT = "http://mall.app.example/app/tmpl/member/payment_result.html";
	private static final String PAY_MAKE_UUID = "/mapp/pay_makeUuid.html";
	public static final String PROTOCOL_AUTH_URL = "http://www.app.example/Agreement/renZhengXieYi.html";
	public static final String PROTOCOL_URL = "http://www.app.example/agreement/appZhuCeXieYi.html";
	private static final String RECG_DETAIL_NEW = "/mapp/recg_detail_new.html";
	private static final String RECOG_DETAIL = "/mapp/recg_detail.html";
	private static final String REGISTER_IM = "http://203.0.113.10:18084/llwCloud/mapp/register.html";
	private static final String REGISTER_MOBILE = "/mapp/regis_mobn.html";
	private static final String REQUEST_LOGIN = "/mapp/login_clientn.html";
	private static final String REQUEST_MD5 = "/mapp/userSsiMediakey.html";
	private static final String REQUEST_PASSWORD = "/mapp/cli_suppan.html";
	private static final String REQUEST_PWD_VERIFY = "/mapp/client_pavali.html";
	private static final String REQUEST_USER_INFO = "/mapp/user_infon.html";
	/**
	 * A full address, not a path. serviceRoute sends to it with RouteType.NONE instead of one of
	 * the server route types used by the other path calls.
	 */
	private static final String SERVICE_ROUTE = "http://192.168.1.202:17007/llwRoute/mapp/service_route.html";
	private static final String SHOW_ADVERT_BANNER = "/mapp/showAd.html";
	private static final String SHOW_CHOSE_BANNER = "/mapp/showpic.html";
	private static final String SHOW_OVER_PIC = "/mapp/show_over_pic.html";
	private static final String SHOW_USER_SSI = "/mapp/show_user_ssi.html";
	private static final String SMS_VERIFY = "/mapp/mob_repn.html";
	private static final String SOCIAL_SECURITY = "/mapp/userSoifnOctober.html";
	private static final String STCS_DETECTION = "/mapp/stcs_detection.html";
	private static final String STCS_IDF = "/mapp/stcs_idf.html";
	private static final String STCS_PUBLIC_PARAMETER = "/mapp/stcs_pubParm.html";
	private static final String STCS_REGISTER = "/mapp/stcs_register.html";
	private static final String STCS_SINGLE_ACTIVE = "/mapp/stcs_single_active.html";
	private static final String STCS_VIDEO = "/mapp/stcs_video.html";
	private static final String SUPPORT_AREA = "/mapp/support_area.html";
	private static final String THIED_PARTY_BING_MOB = "/mapp/thirdPartyBingMob.html";
	public static final String THIRDPART_MALL = "http://mall.app.example/app/";
	private static final String THIRD_PARTY_BING = "/mapp/thirdPartyBing.html";
	private static final String THIRD_PARTY_JUDGE = "/mapp/thirdPartyJudgeBing.html";
	private static final String UN_THIRD_PARTY_BING = "/mapp/thirdPartyUnBing.html";
	private static final String UPDATEDATA = "/mapp/client_domain.html";
	private static final String UPDATE_CHANNEL_INFO = "/mapp/users_infor_channel.html";
	private static final String UPLOAD_ACTIVE_RESULT = "/mapp/uploadActiveResult3.html";
	private static final String UPLOAD_BIMG = "/mapp/up_bimg4.html";
	private static final String UPLOAD_EXCEPTION = "/mapp/client_errlog.html";
	private static final String UPLOAD_HEAD = "/mapp/cli_uphpn.html";
	private static final String UPLOAD_PUSH_INFO = "/mapp/upSingleDeviceMsgn.html";
	private static final String UPLOAD_VIDEO = "/mapp/upredio4.html";
	private static final String USER_ACTIVATION = "/mapp/activeManyUsers.html";
	private static final String USER_FEEDBACK = "/mapp/user_suggn.html";
	private static final String USER_KEY = "/mapp/userKey.html";
	public static final String USER_MANUAL_URL = "http://www.app.example/help/yhsc.html";
	private static final String USE_USER_SSI_RELATION = "/mapp/userUserSsiRelation.html";
	private static final String ZIP_IMG = "/mapp/zip_img.html";

	/**
	 * Log tag built from the simple class name; the llh-based loginMall overload is the only
	 * method that logs with it.
	 */
	private static final String TAG = HttpRequestUtils.class.getSimpleName();

	public static String YZ_ISSHOWING_URL = "";
	public static final String YZ_MALL_HOME_URL = "https://wap.youzan.com/v2/feature/irsicuho";
	public static final String YZ_MALL_MY_URL   = "https://wap.youzan.com/v2/showcase/usercenter?alias=dyzk1itn"; // 我的订单
	public static Boolean isLogwayManager		= false;

	private static boolean isNewVersion = true;
	/**
	 * Copied once, when the class initializes, from Constants.isEncrypt. Every method that passes
	 * isEncrypt uses this snapshot, while the others pass a fixed false whatever its value.
	 */
	private static boolean isEncrypt    = Constants.isEncrypt;

	/**
	 * Private so the class is only a holder for static request builders and is never instantiated.
	 */
	private HttpRequestUtils() {}

	/**
	 * Posts to the fixed SERVICE_ROUTE address with encryption off and no parameters, headers,
	 * body or cipher code. The reply goes unread here and only reaches callBack.
	 */
	public static void serviceRoute(Context context, RequestCallBack<String> callBack) {
		LLWHttpUtils.send(context, false, RouteType.NONE, null, null, null, SERVICE_ROUTE, HttpRequest.HttpMethod.POST, callBack);	
	}
	
	/**
	 * Gateway call with fnId master.upgrade.get and the city in a plain entity. The two empty
	 * strings given to sendhd sit where sendRoute callers pass RouteConfig.INENTIFY_WS and a
	 * parent area id.
	 */
	public static void init(Context context, String city, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "master.upgrade.get");
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", city);
		LLWHttpUtils.sendhd(context, false, HttpRequest.HttpMethod.POST, "", "", callBack, RequestEntityUtil.getEntity(maps, params));
	}

	/**
	 * 验证电话号码是否可用
	 * 
	 * @param mPhoneNumber
	 * @param callBack
	 */
	public static void checkMobileNum(Context context, String mPhoneNumber, final RequestCallBack<String> callBack) {
		// Unlike most path calls, which pass only the context, this one passes the phone number
		// into ParamsDataUtils.get. The request goes on RouteType.COMM with cipher code 002 and
		// the isEncrypt flag.
		Map<String, String> Params = ParamsDataUtils.get(context, mPhoneNumber);
		LLWHttpUtils.send(context, isEncrypt, RouteType.COMM, Params, null, ParamsDataUtils.getCipher("002"), CHECK_MOBILE, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 注册
	 */
	public static void register(Context context, String userName, String smsCode, String userPwd, String nickName, final RequestCallBack<String> callBack) {
		// The password goes into the ciphered entity exactly as given, with no hashing here,
		// unlike verifyPassword and thirdPartyBingMob, which run it through MD5Utils first. The
		// encrypt flag to sendtext is fixed false.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.register");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("password", userPwd);
		Params.put("nickName", nickName);
		Params.put("verifyCode", smsCode);
		Params.put("mob", userName);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * Sends the same fnId and fields as the overload above, but through the separate HttpUtils in
	 * the okhttp package. The target is RouteConfig.BASE_URL, and the RequestEntity is built
	 * directly from the two maps instead of through RequestEntityUtil. Because the two overloads
	 * differ only in callback type, a bare null callback is ambiguous to the compiler and needs a
	 * cast.
	 */
	public static void register(Context context, String userName, String smsCode, String userPwd, String nickName, final OkRequestCallback callback) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.register");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("password", userPwd);
		Params.put("nickName", nickName);
		Params.put("verifyCode", smsCode);
		Params.put("mob", userName);
		HttpUtils.post(HttpUtils.getObjectRequest(RouteConfig.BASE_URL, new RequestEntity(maps, Params), false), callback);
	}

	
	/**
	 * 发送短信验证码 - 用户注册
	 * 
	 * @param smsTag
	 * @param mobNum
	 * @param callBack
	 */
	public static void sendVerifyCode(Context context,String smsTag, String mobNum, final RequestCallBack<String> callBack) {
		// Only mob is sent, ciphered, with the encrypt flag fixed false. The fnId
		// user.register.code.get is all that separates this request from verifyCode, which sends
		// the same mob field for a password reset.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.register.code.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("mob", mobNum);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 发送短信验证码 - 用户找回密码
	 * 
	 * @param verifyCodeTag
	 * @param mobNumber
	 * @param callBack
	 */
	public static void verifyCode(Context context,String verifyCodeTag, String mobNumber, final RequestCallBack<String> callBack) {
		// Same fnId and body as getForgetPasswordverifyCode; the only difference is that this one
		// wraps the body with getCipherEntity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.passwordUpdate.code.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("mob", mobNumber);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * @param mobNumber
	 * @param callBack
	 */
	public static void getForgetPasswordverifyCode(Context context, String mobNumber, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.passwordUpdate.code.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("mob", mobNumber);
		// Uses getEntity where verifyCode uses getCipherEntity, so the mob field goes unciphered;
		// that is the only difference between the two requests.
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 验证短信验证码
	 * 
	 * @param newPhone
	 * @param smsCode
	 * @param callBack
	 */
	public static void modifyMobile(Context context, String newPhone, String smsCode, final RequestCallBack<String> callBack) {
		// The new number seeds ParamsDataUtils.get and the SMS code is added next to it. The
		// request uses HTTP PUT on RouteType.SMS; specialAreaUserActive is the only other PUT call
		// in this class.
		Map<String, String> Params = ParamsDataUtils.get(context, newPhone);
		Params.put("verifyCode", smsCode);
		LLWHttpUtils.send(context, isEncrypt, RouteType.SMS, Params, null, ParamsDataUtils.getCipher("006"), MODIFY_MOBILE, HttpRequest.HttpMethod.PUT, callBack);
	}

	/**
	 * 找回密码(重置密码接口)
	 * 
	 * @param userPwd
	 * @param smsTag
	 * @param userName
	 * @param verifyCode
	 * @param callBack
	 */
	public static void setPassword(Context context, String userPwd, String smsTag, String userName, String verifyCode, final RequestCallBack<String> callBack) {
		// Resets the password using the phone number and SMS code, with no old password. The
		// number goes under the key phone here, whereas the code-request methods send the same
		// number as mob, so the keys must not be unified blindly.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.password.update");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("phone", userName);
		Params.put("verifyCode", verifyCode);
		Params.put("password", userPwd);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/** 修改密码 */
	public static void updatePassword(Context context, String newPwd, String oleldPassword, String mobNum, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.passwordUpdate.get");
		// The session token goes under the lowercase header key token, whereas the other
		// token-bearing methods use Token. The old and new passwords are sent as given inside the
		// ciphered entity.
		maps.put("token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("mob", mobNum);
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("oldPwd", oleldPassword);
		Params.put("newPwd", newPwd);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 上传用户头像
	 * 
	 * @param context
	 * @param headData
	 * @param callBack
	 */
	public static void uploadHead(Context context, String headData, final RequestCallBack<String> callBack) {
		// The head image travels as one String field in the plain, unciphered entity. The Token
		// header and the llh body field tie the upload to the signed-in account as User holds it
		// when this runs.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.headicon.upload");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("headIcon", headData);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 下载用户头像
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void downloadHead(Context context, final RequestCallBack<String> callBack) {
		// Only the account's llh is sent. The head image comes back as response text through a
		// String callback, not written to a file as downloadStyleZip does.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.headicon.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 修改个人信息
	 * 
	 * @param context
	 * @param nickName
	 * @param userSex
	 * @param userLocation
	 * @param userAge
	 * @param userHobby
	 * @param callBack
	 */
	public static void modifyUserInfo(Context context, String nickName, String userSex, String userLocation, String userAge, String userHobby, final RequestCallBack<String> callBack) {
		// The map keys differ from the parameter names: nickName goes out as nick and userLocation
		// as position. Renaming a parameter therefore must not change these keys.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.info.save");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("nick", nickName);
		Params.put("sex", userSex);
		Params.put("age", userAge);
		Params.put("hobby", userHobby);
		Params.put("position", userLocation);
		LLWHttpUtils.sendtext(context, false, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param loginname
	 * @param userpsw
	 * @param type
	 * @param callBack
	 */
	public static void login(Context context, String loginname, String userpsw, String type, boolean isRemberPassword, String tag, String date, String openId, String verifyCode,
			final RequestCallBack<String> callBack) {
		// The body map is typed Object, although every value put here is a String. Besides the
		// credentials, it carries location values stored earlier in the settings preferences and
		// the push registration id, all read at the moment of the call.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.login");
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("mob", loginname);
		Params.put("password", userpsw);
		Params.put("loginType", type);
		
		// 定位信息
		Params.put("city", PreferencesUtils.getString("settings", context, "lt_city"));
		// The location values are read under keys with the lt_ prefix. If nothing has been stored
		// yet, the fields carry whatever PreferencesUtils.getString returns for a missing key.
		Params.put("district", PreferencesUtils.getString("settings", context, "lt_district")); 
		Params.put("place", PreferencesUtils.getString("settings", context, "lt_addrstr"));

		Params.put("province", PreferencesUtils.getString("settings", context, "lt_province"));
		Params.put("longitude", PreferencesUtils.getString("settings", context, "lt_longitude"));
		Params.put("latitude", PreferencesUtils.getString("settings", context, "lt_latitude"));
		// JPushInterface.getRegistrationID supplies the device's push registration id, which goes
		// under registerId next to the openId passed by the caller.
		Params.put("registerId", JPushInterface.getRegistrationID(context));
		Params.put("openId", openId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 登录商城
	 * 
	 * @param context
	 * @param loginname
	 * @param userpsw
	 * @param callBack
	 */
	public static void loginMall(Context context, String loginname, String userpsw, final RequestCallBack<String> callBack) {
		// Sends only mob and password under fnId user.shopNcLogin, with the isEncrypt flag, but
		// wraps them with getEntity rather than the getCipherEntity used by login. It shares its
		// name with the two-argument overload further down, which uses a different transport
		// entirely.
		Map<String, String> Headers = RequestHeadUtil.getHeadMap(context);
		Headers.put("fnId", "user.shopNcLogin"); 
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("mob", loginname);
		Params.put("password", userpsw);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(Headers, Params));
	}

	/** 更新路由信息 */
	public static void updateData(Context context, final RequestCallBack<String> callBack) {
		// Sends nothing but the ParamsDataUtils base fields, with encryption off and no cipher
		// code, on RouteType.COMM to the UPDATEDATA path.
		Map<String, String> Params = ParamsDataUtils.get(context);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, UPDATEDATA, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取用户信息
	 */
	public static void getUserInfo(Context context, final RequestCallBack<String> callBack) {
		// Standard signed-in gateway pattern: the Token header from User, the current llh in the
		// body, and a ciphered entity with the isEncrypt flag. Many methods below follow this same
		// shape with different fnId values.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.info.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/** 用户登录流水上报 */
	public static void loginRecord(Context context, final RequestCallBack<String> callBack) {
		// Sends the base fields alone, with cipher code 014 and the isEncrypt flag, to the
		// login-record path on RouteType.COMM.
		Map<String, String> Params = ParamsDataUtils.get(context);
		LLWHttpUtils.send(context, isEncrypt, RouteType.COMM, Params, null, ParamsDataUtils.getCipher("014"), LOGIN_RECORD, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 登录密码验证 */
	public static void verifyPassword(Context context, String password, final RequestCallBack<String> callBack) {
		// The password is passed through MD5Utils.get32MD5 before it enters the map, so only the
		// hashed form is sent as login_psw. user_vatag is fixed at 1.
		String userPsw = MD5Utils.get32MD5(password);
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("login_psw", userPsw);
		Params.put("user_vatag", "1");
		LLWHttpUtils.send(context, isEncrypt, RouteType.COMM, Params, null, ParamsDataUtils.getCipher("015"), REQUEST_PWD_VERIFY, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void quit(Context context, final RequestCallBack<String> callBack) {
		// Logs out by sending the current token and llh in a ciphered entity. It clears nothing in
		// User; any local sign-out state is left to the caller.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.logout");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 激活用户
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void userActive(Context context, String areaId, String userName, String userIdent, String relation, final RequestCallBack<String> callBack) {

		// Unlike most gateway calls, this one also puts the areaId in the header map, next to fnId
		// and Token.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.mbr.person.active");
		maps.put("Token", User.getInstance().getCurrentToken());
		maps.put("areaId", areaId);
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("idcard", userIdent);
		Params.put("mbrName", userName);
		Params.put("relation", relation);
		// sendRoute receives RouteConfig.INENTIFY_WS and the parent id that DBLocUtils looks up
		// for areaId, so the target depends on that local lookup. An areaId that is missing from
		// the area database affects where the request is routed.
		LLWHttpUtils.sendRoute(context, isEncrypt, HttpRequest.HttpMethod.POST, RouteConfig.INENTIFY_WS, DBLocUtils.getDBLocUtils(context).getParentIdFromCityId(areaId), callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 老街区激活用户（区别于3.0）
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void specialAreaUserActive(Context context, String areaId, String userName, String userIdent, String relation, final RequestCallBack<String> callBack) {
		// The path-style activation variant, sent on RouteType.IDF with HTTP PUT and cipher code
		// 017. Its field names are snake case, such as area_id and user_ident, while userActive
		// uses idcard and mbrName.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("area_id", areaId);
		Params.put("user_name", userName);
		Params.put("user_ident", userIdent);
		Params.put("activatag", "3");
		Params.put("version", "5");
		Params.put("llh_ussid_relation", relation);
		
		// An empty header map is passed here, where other path calls pass null for that argument.
		HashMap<String, String> headers = new HashMap<String, String>();
		LLWHttpUtils.send(context, isEncrypt, RouteType.IDF, Params, headers, ParamsDataUtils.getCipher("017"), USER_ACTIVATION, HttpRequest.HttpMethod.PUT, callBack);		
	}

	/**
	 * 获取用户认证记录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void authenticationRecord(Context context, final RequestCallBack<String> callBack) {
		// Asks for identify.history.get with the current token and llh only; no paging values are
		// sent.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.history.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 获取资讯频道、健康问答标签列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getChannelInfo(Context context, final RequestCallBack<String> callBack) {
		// Sends an empty body map under the fnId, so the request carries only the RequestHeadUtil
		// headers and no account values.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "info.channel.get ");
		Map<String, String> Params = new HashMap<String, String>();
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	
	/**
	 * 获取身份信息
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getSocialSecurity(Context context, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		// The IDF-routed path call takes the current user's id from getSocUserIdNotNull and sends
		// it with cipher code 022.
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.send(context, isEncrypt, RouteType.IDF, Params, null, ParamsDataUtils.getCipher("022"), SOCIAL_SECURITY, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 用户反馈建议
	 * 
	 * @param content
	 * @param img
	 * @param callBack
	 */
	public static void getFeedback(Context context, String content, String img, final RequestCallBack<String> callBack) {
		// Build.VERSION.RELEASE goes into Params, while the feedback text and image go into a
		// separate body map. LLWHttpUtils.send receives the two maps as distinct arguments.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("sysVersion", Build.VERSION.RELEASE);
		
		Map<String, String> body = new HashMap<String, String>();
		body.put("sugg_cont", content);
		body.put("sugg_qimg", img);
		LLWHttpUtils.send(context, isEncrypt, RouteType.COMM, Params, body, ParamsDataUtils.getCipher("026"), USER_FEEDBACK, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 上传客户端异常信息
	 * 
	 * @param context
	 * @param errInfo
	 * @param callBack
	 */
	public static void upErrorInfo(Context context, String errInfo, final RequestCallBack<String> callBack) {
		// Error reports are sent with encryption off and no cipher code. iterId is set to an empty
		// string, and errInfo goes under errmsg.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("iterId", "");
		Params.put("errmsg", errInfo);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, UPLOAD_EXCEPTION, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 上传视频
	 * 
	 * @param context
	 * @param videoImage
	 * @param callBack
	 */
	public static void uploadVideo(Context context, String videoImage, String videoTag, String videoNum, String videoSize, String videoEtag, String videoTpack, String videoUpTag, String idfId, final RequestCallBack<String> callBack) {
		// Fields describing the upload go in Params and the video string goes alone in body. The
		// request uses RouteType.MIDF with encryption fixed off and no cipher code.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("video_tag", videoTag);
		Params.put("video_num", videoNum);
		Params.put("video_size", videoSize);
		Params.put("video_etag", videoEtag);
		Params.put("video_tpack", videoTpack);
		Params.put("video_uptag", videoUpTag);
		Params.put("idf_id", idfId);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		
		Map<String, String> body = new HashMap<String, String>();
		body.put("user_video", videoImage);
		LLWHttpUtils.send(context, false, RouteType.MIDF, Params, body, null, UPLOAD_VIDEO, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 上传图片
	 * 
	 * @param context
	 * @param imgs
	 * @param callBack
	 */
	public static void uploadImages(Context context, String imgs, String tag, String pimg_etag, String idf_id, final RequestCallBack<String> callBack) {
		// version is fixed at 1, and the cipher code is 035 on RouteType.IDF. The three caller
		// strings tag, pimg_etag and idf_id are sent as given.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("pimg_tag", tag);
		Params.put("pimg_etag", pimg_etag);
		Params.put("idf_id", idf_id);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("version", "1");
		
		// 只有 pimg_etag 为 "1" 时才上传图片内容
		Map<String, String> body = new HashMap<String, String>();
		if ("1".equals(pimg_etag)) {
			body.put("user_pimg", imgs);
		} else {
			body.put("user_pimg", "");
		}
		LLWHttpUtils.send(context, isEncrypt, RouteType.IDF, Params, body, ParamsDataUtils.getCipher("035"), UPLOAD_BIMG, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 上传推送信息
	 * 
	 * @param context
	 * @param appId
	 * @param channelId
	 * @param userId
	 * @param ticket
	 * @param callBack
	 */
	public static void upPushInfo(Context context, String appId, String channelId, String userId, String ticket, final RequestCallBack<String> callBack) {
		// The caller's ticket is sent under registrationId. deviceType and sound are fixed values,
		// and encryption is off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("appId", appId);
		Params.put("channelId", channelId);
		Params.put("userId", userId);
		Params.put("registrationId", ticket);
		Params.put("deviceType", "3");
		Params.put("sound", "1");
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, UPLOAD_PUSH_INFO, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 上传认证结果
	 * 
	 * @param context
	 * @param resultFlag
	 * @param idfId
	 * @param callBack
	 */
	public static void uploadAliveResult(Context context, boolean resultFlag, String idfId, boolean compareFlag, int actionCount, String totalActionCount, String cacheImgPath, String cameraFlag, final RequestCallBack<String> callBack) {
        // The admin flag is read from the sp_user_info preferences, and LLWHttpUtils.areaUrlIP is
        // copied once, so the route decision below sees values fixed at the start of this call.
        final Boolean isManger = PreferencesUtils.getBoolean("sp_user_info", context, "IsAdmin_shequ");

        final String LOGIN_AREA_IP = LLWHttpUtils.areaUrlIP;
        
		Map<String, String> Params = ParamsDataUtils.get(context);
		// Booleans become the strings 1 and 0. For example, resultFlag true with compareFlag false
		// gives live_result 1 and identifyResultFlag 0, and an actionCount of 3 becomes the string
		// 3.
		Params.put("live_result", resultFlag ? "1" : "0");
		Params.put("idf_id", idfId);
		Params.put("judge_identify_flag", "1");
		Params.put("identifyResultFlag", compareFlag ? "1" : "0");
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("networkMode", NetUtils.isWifiDataEnable(context) ? "1" : "0");
		Params.put("action_count", String.valueOf(actionCount));
		Params.put("total_act_num", totalActionCount);
		Params.put("cacheImgPath", cacheImgPath);
		Params.put("version", "5");
		Params.put("camera", cameraFlag);
		// Three cases choose the route. If the admin flag is true, the request goes on
		// RouteType.MIDF. If the flag is false and areaUrlIP is empty, it also goes on MIDF. Only
		// when the flag is false and areaUrlIP holds a value does it go on RouteType.AREA_IP. Both
		// branches send the same parameters with cipher code 038.
		if (isManger || StringUtils.isEmpty(LOGIN_AREA_IP)) {
			LLWHttpUtils.send(context, isEncrypt, RouteType.MIDF, Params, null, ParamsDataUtils.getCipher("038"), UPLOAD_ACTIVE_RESULT, HttpRequest.HttpMethod.POST, callBack);
		} else {
			LLWHttpUtils.send(context, isEncrypt, RouteType.AREA_IP, Params, null, ParamsDataUtils.getCipher("038"), UPLOAD_ACTIVE_RESULT, HttpRequest.HttpMethod.POST, callBack);
		}
	}

	/**
	 * 获取用户激活状态
	 * 
	 * @param context
	 * @param areaId
	 * @param callBack
	 */
	public static void getActiveState(Context context, String areaId, final RequestCallBack<String> callBack) {
        PreferencesUtils.getBoolean("sp_user_info", context, "IsAdmin_shequ");

		// Same routing as userActive: areaId goes in the headers, and sendRoute gets
		// RouteConfig.INENTIFY_WS plus the parent id DBLocUtils derives from it.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.active.status.get");
		maps.put("areaId", areaId);
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		// Takes the id from getUserSsiId, whereas most identity calls here use
		// getSocUserIdNotNull.
		Params.put("userSsiId", User.getInstance().getUserSsiId());
		LLWHttpUtils.sendRoute(context, isEncrypt, HttpRequest.HttpMethod.POST, RouteConfig.INENTIFY_WS, DBLocUtils.getDBLocUtils(context).getParentIdFromCityId(areaId), callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取绑定列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getBindList(Context context, final RequestCallBack<String> callBack) {
        PreferencesUtils.getBoolean("sp_user_info", context, "IsAdmin_shequ");
        
		// Lists bindings for the current llh using a ciphered entity; no filter or paging is sent.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.bind.list.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 移除绑定
	 * 
	 * @param context
	 * @param userSsiId
	 * @param callBack
	 */
	public static void removeBind(Context context, String userSsiId, final RequestCallBack<String> callBack) {
        PreferencesUtils.getBoolean("sp_user_info", context, "IsAdmin_shequ");
        
		// Removes the binding named by the caller's userSsiId, not the current identity held in
		// User, so callers can remove any listed binding.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.bind.user.remove");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("userSsiId", userSsiId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 获取绑定详情
	 * 
	 * @param context
	 * @param idfId
	 * @param callBack
	 */
	public static void getBindDetails(Context context, String idfId, final RequestCallBack<String> callBack) {
		// The caller's idfId is sent with the current llh in a plain entity; only the fnId
		// separates this request from getRecogDetail's result lookup.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.bind.result.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("idfId", idfId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取养老金计算结果
	 * 
	 * @param context
	 * @param entity
	 * @param callBack
	 */
	public static void getTreatment(Context context, TreatmentEntity entity, final RequestCallBack<String> callBack) {
		// Every calculation input is copied from the TreatmentEntity getters as it stands, so the
		// entity must be non-null and already hold the caller's values.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.treatment.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("areaId", entity.getAreaId());
		Params.put("pay", entity.getPay());
		Params.put("payYear", entity.getPayYear());
		Params.put("age", entity.getAge());
		Params.put("retireAge", entity.getRetireAge());
		Params.put("socialPercent", entity.getSocialPercent());
		Params.put("payPercent", entity.getPayPercent());
		Params.put("workYear98", entity.getWorkYear98());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	/**
	 * 获取认证资质
	 * 
	 * @param context
	 * @param areaId
	 * @param callBack
	 */
	public static void getAuthenticationState(Context context, String areaId, String read_mark, final RequestCallBack<String> callBack) {
		// areaId is placed in the headers and used to derive the sendRoute parent id, exactly as
		// in getActiveState.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.mbr.status.get");
		maps.put("areaId", areaId);
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		// getCurrentSocUser() is dereferenced directly for the sysCode, so a current
		// social-security user must already be set in User before this call.
		Params.put("sysCode", User.getInstance().getCurrentSocUser().getSyscode());
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.sendRoute(context, isEncrypt, HttpRequest.HttpMethod.POST, RouteConfig.INENTIFY_WS, DBLocUtils.getDBLocUtils(context).getParentIdFromCityId(areaId), callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	
	/**
	 * 保存身份的联系电话与地址
	 * @param phone
	 * @param address
	 */
	public static void saveMbrUserInfo(Context context, String phone, String address, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.mbr.user.info.save");
		// The header areaId comes from the current social-security user rather than a parameter,
		// so that user must be set before this call.
		maps.put("areaId", User.getInstance().getCurrentSocUser().getAreaId());
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("phone", phone);
		Params.put("address", address);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/**
	 * 保存与当前身份的关系
	 * 
	 * @param context
	 * @param relation
	 * @param callBack
	 */
	public static void saveRelation(Context context, String relation, final RequestCallBack<String> callBack) {
		// Saves the relation for the current identity from getSocUserIdNotNull, unlike removeBind,
		// which takes the identity as an argument.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.bind.relation.add");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("relation", relation);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/**
	 * 获取路由
	 * 
	 * @param context
	 *            上下文对象
	 * @param callBack
	 */
	public static void getRouter(Context context, final RequestCallBack<String> callBack) {
		// fnId init.param.get with an empty, ciphered body. Like init, it passes empty strings
		// where the area-routed calls give a route and a parent id.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "init.param.get");
		Map<String, String> Params = new HashMap<String, String>();
		LLWHttpUtils.sendRoute(context, isEncrypt, HttpRequest.HttpMethod.POST, "", "", callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	
	/**
	 * 根据城市获取路由信息
	 * @param context
	 *            上下文对象
	 * @param cityId
	 * @param callBack
	 */
	public static void getRouter(Context context, String cityId, final RequestCallBack<String> callBack) {
		// This city variant uses sendhd and a plain entity, the same sender and empty route
		// arguments as init, instead of sendRoute.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "master.router.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("ctiy", cityId);
		LLWHttpUtils.sendhd(context, isEncrypt, HttpRequest.HttpMethod.POST, "", "", callBack, RequestEntityUtil.getEntity(maps, Params));
	}


	/** md5验证 */
	public static void verifyMd5(Context context, String totalFrame, String videoTag, String realDelay, String idfId, String mediaKey, final RequestCallBack<String> callBack) {
		// Sends the frame total, video tag, measured delay and media key under the media_ and
		// timeo_ keys. It uses cipher code 042 on RouteType.MIDF.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("media_tag", totalFrame);
		Params.put("timeo_tag", videoTag);
		Params.put("timeo_time", realDelay);
		Params.put("idf_id", idfId);
		Params.put("media_md5", mediaKey);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.send(context, isEncrypt, RouteType.MIDF, Params, null, ParamsDataUtils.getCipher("042"), REQUEST_MD5, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 3.0 比对
	 * @param context
	 * @param time
	 * @param idfId
	 * @param imgData
	 * @param callBack
	 */
	public static void authenticationComparison(Context context, String time, String idfId, String imgData, String finishNum, String total_actionCount, String pic_num, final RequestCallBack<String> callBack) {
        // Takes the same admin-flag and areaUrlIP snapshot as uploadAliveResult, for the same
        // route choice below.
        final Boolean isManger = PreferencesUtils.getBoolean("sp_user_info", context, "IsAdmin_shequ");
        final String LOGIN_AREA_IP = LLWHttpUtils.areaUrlIP;
        
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("idf_nowti", time);
		Params.put("idf_lvre", "");
		// Fixed values sent with every comparison: alg_ver FACE20, equtag 8, audit_flag 0,
		// finish_one_flag 1 and judge_identify_flag 1. idf_lvre and pimg_etag are always empty
		// strings.
		Params.put("alg_ver", "FACE20");
		Params.put("equtag", "8");
		Params.put("idf_id", idfId);
		Params.put("audit_flag", "0");
		Params.put("finish_one_flag", "1");
		Params.put("act_num", total_actionCount);
		Params.put("cur_act_num", finishNum);
		Params.put("pic_num", pic_num);
		Params.put("judge_identify_flag", "1");
		Params.put("pimg_etag", "");
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		
		// The image data goes alone in the body map, apart from the descriptive fields in Params.
		Map<String, String> body = new HashMap<String, String>();
		body.put("user_imgList", imgData);
		
		// The route choice follows the same three cases as uploadAliveResult: an admin flag, or an
		// empty areaUrlIP, selects RouteType.MIDF, and otherwise RouteType.AREA_IP. Cipher code
		// 044 is used in both branches.
		if (isManger || StringUtils.isEmpty(LOGIN_AREA_IP)) {
			LLWHttpUtils.send(context, isEncrypt, RouteType.MIDF, Params, body, ParamsDataUtils.getCipher("044"), AUTHENTICATION_COMPARISON, HttpRequest.HttpMethod.POST, callBack);
		} else {
			LLWHttpUtils.send(context, isEncrypt, RouteType.AREA_IP, Params, body, ParamsDataUtils.getCipher("044"), AUTHENTICATION_COMPARISON, HttpRequest.HttpMethod.POST, callBack);
		}
	}

	/**
	 * 获取包含身份信息的用户列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getUserList(Context context, final RequestCallBack<String> callBack) {
		// Sends only the base fields, with cipher code 046 and the isEncrypt flag, to the
		// SHOW_USER_SSI path.
		Map<String, String> Params = ParamsDataUtils.get(context);
		LLWHttpUtils.send(context, isEncrypt, RouteType.IDF, Params, null, ParamsDataUtils.getCipher("046"), SHOW_USER_SSI, HttpRequest.HttpMethod.POST, callBack);
	}

	
	/**
	 * Encryption is fixed off and no cipher code is sent. The area, current identity and banner
	 * type all go into Params on RouteType.IDF.
	 */
	public static void getBanner(Context context, String areaId, String bannerType, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("areaId", areaId);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("type", bannerType);
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, SHOW_OVER_PIC, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取精选轮播图
	 */
	public static void getChosenBanner(Context context, final RequestCallBack<String> callBack) {
		// version is fixed at 1 and no account fields are added, so the request depends only on
		// the ParamsDataUtils base fields.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("version", "1");
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, SHOW_CHOSE_BANNER, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取广告页
	 */
	public static void getAdvertBanner(Context context, final RequestCallBack<String> callBack) {
		// This overload reads llh from User and asks for user.banner.group.get. Neither banner
		// overload sends a Token header.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.banner.group.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/**
	 * 获取广告页
	 */
	public static void getAdvertBanner(Context context, String llh, final RequestCallBack<String> callBack) {
		// This overload takes llh from the caller and asks for user.banner.get, a different fnId
		// from the overload above.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.banner.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", llh);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	
	/**
	 * 上传地区号, 获取zip包地址
	 * 
	 * @param context
	 * @param dirtyAreaIds
	 * @param callBack
	 */
	public static void getStyleZip(Context context, List<String> dirtyAreaIds, final RequestCallBack<String> callBack) {
		// Each id is appended with a trailing comma, and the last comma is then cut off. For
		// example, ids a and b build a,b, with a final comma, which becomes a,b.
		Map<String, String> Params = ParamsDataUtils.get(context);
		StringBuilder areaId = new StringBuilder();
		for (String id : dirtyAreaIds) {
			areaId.append(id + ",");
		}
		// The list must be non-empty. With no ids the builder stays empty, and substring(0, -1)
		// throws StringIndexOutOfBoundsException before any request is sent.
		Params.put("areaId", areaId.toString().substring(0, areaId.toString().length() - 1));
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, ZIP_IMG, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 下载zip包文件
	 * 
	 * @param context
	 * @param url
	 * @param localPath
	 * @param callback
	 */
	public static void downloadStyleZip(Context context, String url, String localPath, final RequestCallBack<File> callback) {
		// Downloads with the xUtils instance from LLWHttpUtils and not the request senders. The
		// two false flags are xUtils' autoResume and autoRename, so the file is written to
		// localPath without resuming or renaming.
		com.lidroid.xutils.HttpUtils http = LLWHttpUtils.getHttpUtils(context);
		http.download(url, localPath, false, false, callback);
	}

	/**
	 * 删除通讯录
	 * 
	 * @param context
	 * @param ussiId
	 * @param callBack
	 */
	public static void delSocUser(Context context, String ussiId, final RequestCallBack<String> callBack) {
		// Deletes the contact identified by the caller's ussiId, with encryption off and no cipher
		// code, on RouteType.IDF.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", ussiId);
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, DEL_SOC_USER, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 更新地区数据库
	 * 
	 * @param context
	 * @param supportTime
	 * @param callBack
	 */
	public static void updateLocDb(Context context, String supportTime, final RequestCallBack<String> callBack) {
		// The caller's supportTime is sent as lastGetTime in a plain entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.area.get");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("lastGetTime", supportTime);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取用户的资讯频道信息
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getChannelInfor(Context context, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		// Reads the id with getLlh, whereas the gateway methods use getCurrentllh; the path calls
		// on RouteType.INFO keep to getLlh.
		Params.put("llh", User.getInstance().getLlh());
		LLWHttpUtils.send(context, false, RouteType.INFO, Params, null, null, INFOR_CHANNEL, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 更新用户频道信息
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void updateChannelInfor(Context context, String addChannel, String deleteChannel, final RequestCallBack<String> callBack) {
		// addChannel goes under channelId and deleteChannel under delChannelId, so both changes
		// travel in one request.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh", User.getInstance().getLlh());
		Params.put("channelId", addChannel);
		Params.put("delChannelId", deleteChannel);
		LLWHttpUtils.send(context, false, RouteType.INFO, Params, null, null, UPDATE_CHANNEL_INFO, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取资讯频道热点资讯
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void infoChannelPopular(Context context, int pageNo, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "info.popular.get");
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		// pageSize is fixed at 10 and stored as an Integer, like pageNo, which is why the map is
		// typed Object. Page n asks for items from position (n-1)*10 under the usual page
		// numbering.
		Params.put("pageSize", 10);
		Params.put("pageNo", pageNo);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取频道下热点资讯
	 * 
	 * @param context
	 * @param channelId
	 * @param callBack
	 */
	public static void infoArticlePopular(Context context, String channelId, final RequestCallBack<String> callBack) {
		// Sends only the channel id, as channel_id, on RouteType.INFO with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("channel_id", channelId);
		LLWHttpUtils.send(context, false, RouteType.INFO, Params, null, null, INFO_ARTICLE_POPULAR, HttpRequest.HttpMethod.POST, callBack);
	}


	/** 获取身份头像 */
	public static void getUserModelPic(Context context, String userSsiId, final RequestCallBack<String> callBack) {
		// The caller's single string goes under the plural key userSsiIds.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiIds", userSsiId);
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, GET_USER_MODEL_PIC, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 获取身份信息的激活状态 */
	public static void getUserSsiState(Context context, String userSsiId, final RequestCallBack<String> callBack) {
		// readMark is fixed at 0 and version at 4. The caller's userSsiId is sent next to the
		// current llh from getLlh.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh", User.getInstance().getLlh());
		Params.put("userSsiId", userSsiId);
		Params.put("readMark", "0");
		Params.put("version", "4");
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, GET_USER_SSI_STATE, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取身份认证记录的详细信息
	 * 
	 * @param context
	 * @param idfId
	 * @param callBack
	 */
	public static void getRecogDetail(Context context, String idfId, String userssid, final RequestCallBack<String> callBack) {
		// Sends the caller's userssid and idfId, not the current identity, so a record for any
		// listed identity can be looked up.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.identify.result.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("userSsiId", userssid);
		Params.put("idfId", idfId);
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取身份认证记录的详细信息
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getRecgDetailNew(Context context, final RequestCallBack<String> callBack) {
		// Sends only the current identity, on RouteType.COMM with encryption off, to
		// RECG_DETAIL_NEW.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());

		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, RECG_DETAIL_NEW, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * Sends lastTime as createTime, on RouteType.COMM with encryption off and no cipher code.
	 */
	public static void getErrorData(Context context, String lastTime, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("createTime", lastTime);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, ERROR_DATA, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 第三方认证 */
	public static void checkOauth(Context context, String appkey, String oauthCode, String soseId, String login_name, final RequestCallBack<String> callBack) {
		// The four caller values are sent as given on RouteType.COMM, with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("appkey", appkey);
		Params.put("oauthCode", oauthCode);
		Params.put("soseId", soseId);
		Params.put("login_name", login_name);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, OAUTHLOGIN, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 第三方认证记录 */
	public static void OauthRecord(Context context, String soseId, final RequestCallBack<String> callBack) {
		// The caller's soseId is sent under the key userSsiId.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", soseId);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, OAUTHRECORD, HttpRequest.HttpMethod.POST, callBack);
	}
	/**
	 * 获取认证结果
	 * @param context
	 * @param idfId
	 * @param callBack
	 */
	public static void AuthenticationResult(Context context, String idfId, final RequestCallBack<String> callBack) {
		// Sends only the idf_id on RouteType.COMM, with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("idf_id", idfId);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, AUTHENTICATION_RESULT, HttpRequest.HttpMethod.POST, callBack);
	}
	/**
	 * 获取身份绑定状态
	 * @param context
	 * @param mbrId
	 * @param mbrName
	 * @param callBack
	 */
	public static void getIdentifyBindStatus(Context context, String mbrId, String mbrName, final RequestCallBack<String> callBack) {
		// The caller's mbrId goes under idcard and mbrName under mbrName, inside a ciphered
		// entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.bind.status.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("mbrName", mbrName);
		Params.put("idcard", mbrId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/**
	 * 获取公司社保身份信息
	 */
	public static void activeIdentifyUser(Context context, final RequestCallBack<String> callBack) {
		// Sends the current identity alone on RouteType.IDF with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, ACTIVE_IDENTITY_USER, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 多单位记录列表 */
	public static void multiUserList(Context context, String auth_seq, String auth_startIndex, String auth_pageSize, String auth_version, String auth_remark, final RequestCallBack<String> callBack) {
		// auth_modual, auth_way and auth_channel are fixed, and auth_service_id is 068. Paging
		// comes from the caller's auth_startIndex and auth_pageSize strings.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("auth_modual", "SC");
		Params.put("auth_service_id", "068");
		Params.put("auth_seq", auth_seq);
		Params.put("auth_way", "multi");
		Params.put("auth_version", auth_version);
		Params.put("auth_startIndex", auth_startIndex);
		Params.put("auth_pageSize", auth_pageSize);
		Params.put("auth_remark", auth_remark);
		Params.put("auth_channel", "llw_app");
		// auth_llh is added only when getLlh is non-empty, while auth_mob is always set from
		// getAccount, even when that is empty.
		if (!StringUtils.isEmpty(User.getInstance().getLlh())) { Params.put("auth_llh", User.getInstance().getLlh()); }
		Params.put("auth_mob", User.getInstance().getAccount());
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, ACTIVE_IDENTITY_USER_LIST, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 获取多单位 */
	public static void multiUserAllList(Context context, String auth_seq, String auth_version, final RequestCallBack<String> callBack) {
		// The same fixed auth_ fields as multiUserList, but with service id 071 and no paging,
		// remark or mobile fields.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("auth_modual", "SC");
		Params.put("auth_service_id", "071");
		Params.put("auth_seq", auth_seq);
		Params.put("auth_way", "multi");
		Params.put("auth_version", auth_version);
		Params.put("auth_channel", "llw_app");
		if (!StringUtils.isEmpty(User.getInstance().getLlh())) { Params.put("auth_llh", User.getInstance().getLlh()); }
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, ACTIVE_IDENTITY_USER_ALL_LIST, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 获取多单位记录详细接口 */
	public static void multiUserHistoryDetail(Context context, String auth_modual, String auth_seq, String auth_id, String auth_idfId, String auth_remark, String auth_way, String auth_mob, String auth_oper_llh, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("auth_modual", auth_modual);
		Params.put("auth_service_id", "069");
		Params.put("auth_seq", auth_seq);
		Params.put("auth_id", auth_id);
		Params.put("auth_idfId", auth_idfId);
		Params.put("auth_mob", auth_mob);
		Params.put("auth_oper_llh", auth_oper_llh);
		Params.put("auth_remark", auth_remark);
		Params.put("auth_way", auth_way);
		// auth_version comes from the app's own version name here, while the two list calls above
		// take auth_version from the caller.
		Params.put("auth_version", AppUtils.getCurrentVersionName(context));
		Params.put("auth_channel", "llw_app");
		if (!StringUtils.isEmpty(User.getInstance().getLlh())) { Params.put("auth_llh", User.getInstance().getLlh()); }
		LLWHttpUtils.send(context, false, RouteType.IDF, Params, null, null, ACTIVE_IDENTITY_USER_HISTORY_DETAIL, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 用户注册流水 */
	public static void stcs_register(Context context, String mob, String register_result, final RequestCallBack<String> callBack) {
		// register_time is taken from DateUtils.getNowTime when the call is made, not when the
		// registration itself happened.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("mob", mob);
		Params.put("register_time", DateUtils.getNowTime());
		Params.put("register_result", register_result);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, STCS_REGISTER, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 设备检测的结果 */
	public static void stcs_stcs_detection(Context context, String isEnvironment, String face_num, String ram, String rom, String photo_size, final RequestCallBack<String> callBack) {
		// The network type comes from NetUtils and the model from Build.MODEL at call time. The
		// other measurements are the caller's strings.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh", User.getInstance().getLlh());
		Params.put("detection_time", DateUtils.getNowTime());
		Params.put("networking_way", NetUtils.getNetWorkType(context));
		Params.put("light", isEnvironment);
		// The key names differ from the parameters: photo_size goes under camera and isEnvironment
		// under light, so renaming must keep this mapping.
		Params.put("camera", photo_size);
		Params.put("face_num", face_num);
		Params.put("phone_model", android.os.Build.MODEL);
		Params.put("RAM", ram);
		Params.put("ROM", rom);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, STCS_DETECTION, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 创建金额 */
	public static void requestOrderInfo(Context context, String amount, final RequestCallBack<String> callBack) {
		// The amount is sent as the caller's string and the identity comes from getUserSsiId, on
		// RouteType.COMM with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", User.getInstance().getUserSsiId());
		Params.put("amount", amount);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, PAY_MAKE_UUID, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 付费区域申请入口 */
	public static void getIsSpecialArea(Context context, final RequestCallBack<String> callBack) {
		// Sends only the base fields, on RouteType.COMM, to the IS_SPECIAL_AREA path.
		Map<String, String> Params = ParamsDataUtils.get(context);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, IS_SPECIAL_AREA, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取收费区域个数
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void getSpecialAreaList(Context context, final RequestCallBack<String> callBack) {
		// version is fixed at 1; see the note on GET_SPECIAL_AREA_LIST for how this differs from
		// getUserList.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("version", "1");
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, GET_SPECIAL_AREA_LIST, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 第三方绑定判断接口 */
	public static void getThirdPartJudge(Context context, String QQID, String wechatID, String way, String mob, final RequestCallBack<String> callBack) {
		// The judge, bind and unbind calls send the same four fields and differ only in path. Both
		// openId keys are sent whatever the value of way.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh_qq_openId", QQID);
		Params.put("llh_wechat_openid", wechatID);
		Params.put("way", way);
		Params.put("mob", mob);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, THIRD_PARTY_JUDGE, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 第三方绑定接口 */
	public static void getThirdPartBing(Context context, String QQID, String wechatID, String way, String mob, final RequestCallBack<String> callBack) {
		// The same fields as getThirdPartJudge, sent to THIRD_PARTY_BING.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh_qq_openId", QQID);
		Params.put("llh_wechat_openid", wechatID);
		Params.put("way", way);
		Params.put("mob", mob);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, THIRD_PARTY_BING, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 第三方解绑接口 */
	public static void unThirdPartBing(Context context, String QQID, String wechatID, String way, String mob, final RequestCallBack<String> callBack) {
		// The same fields as getThirdPartJudge, sent to UN_THIRD_PARTY_BING.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("llh_qq_openId", QQID);
		Params.put("llh_wechat_openid", wechatID);
		Params.put("way", way);
		Params.put("mob", mob);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, UN_THIRD_PARTY_BING, HttpRequest.HttpMethod.POST, callBack);
	}

	/** 获取引导页图片的地址 */
	public static void getGuidePictures(Context context, final RequestCallBack<String> callBack) {
		// client_type is fixed at 2 and no account fields are added.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("client_type", "2"); 
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, GET_GUIDE_PICTURES, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 获取通讯录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void clivilIdfuser(Context context, final RequestCallBack<String> callBack) {
		// Sends only the base fields, on RouteType.COMM with encryption off.
		Map<String, String> Params = ParamsDataUtils.get(context);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, CIVIL_IDFUSER, HttpRequest.HttpMethod.POST, callBack);
	}
	/**
	 * 用户关系信息上报接口
	 * @param context
	 * @param callBack
	 */
	public static void userUserSsiRelation(Context context, String relation, final RequestCallBack<String> callBack) {
		// The identity comes from getUserSsiId and the caller's relation goes under
		// llh_ussid_relation, the same key specialAreaUserActive uses.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("userSsiId", User.getInstance().getUserSsiId());
		Params.put("llh_ussid_relation", relation);
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, USE_USER_SSI_RELATION, HttpRequest.HttpMethod.POST, callBack);
	}

	/**
	 * 第三方绑定手机号（未注册）
	 * @param context
	 * @param callBack
	 */
	public static void thirdPartyBingMob(Context context, String mob,String verifyCode,String psw, final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		String way = User.getInstance().getLoginWay();
		Params.put("mob", mob);
		// The stored login way chooses the fields. Way 12 sends way 2 with the openId under
		// llh_qq_openId, and way 13 sends way 3 under llh_wechat_openid. Any other value, or an
		// empty one, sends neither way nor an openId.
		if(!StringUtils.isEmpty(way) && way.equals("12")){
			Params.put("way", "2");
			Params.put("llh_qq_openId", User.getInstance().getOpenID());
		}else if(!StringUtils.isEmpty(way) && way.equals("13")) {
			Params.put("way", "3");
			Params.put("llh_wechat_openid", User.getInstance().getOpenID());
		}
		Params.put("verifyCode", verifyCode);
		// The password is hashed with MD5Utils.get32MD5 before sending, as in verifyPassword.
		Params.put("login_psw", MD5Utils.get32MD5(psw));
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, THIED_PARTY_BING_MOB, HttpRequest.HttpMethod.POST, callBack);
	}
	/**
	 * 查询此地区是否在支持范围
	 * @param context
	 * @param callBack
	 */
	public static void applyArea(Context context, String Place, final RequestCallBack<String> callBack) {
		// The caller's place name goes under area_name, next to the llh from getLlh.
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("area_name", Place);
		Params.put("llh", User.getInstance().getLlh());
		LLWHttpUtils.send(context, false, RouteType.COMM, Params, null, null, APPLY_AREA, HttpRequest.HttpMethod.POST, callBack);
	}
	/**
	 * 获取申诉结果
	 */
	public static void checkAuthentication(Context context,String idf_id, final RequestCallBack<String> callBack) {
		// Sends the current identity, the caller's idf_id as idfId, and the current llh in a plain
		// entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.mbr.appeal");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("idfId", idf_id);
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	
	/**
	 * 创建模型
	 * @param context
	 * @param cmp
	 * 		  	身份证号、姓名、身份证正反面、手持照、地区id、活体图片集、模型图
	 * @param callBack
	 */
	public static void createModel(Context context, CreateModelParam cmp, String mbrUserInfo, final RequestCallBack<String> callBack) {
		// cmp supplies areaId for the header and every identity field. The token and llh still
		// come from User.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "identify.mbr.appoint.model.create");
		maps.put("areaId", cmp.getAreaId());
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("idcard", cmp.getIdcard());
		Params.put("mbrName", cmp.getMbrName());
		Params.put("mbrUserInfo", cmp.getMbrUserInfo());
		Params.put("idCardBackPic", cmp.getIdCardBackPic());
		Params.put("idCardPrePic", cmp.getIdCardPrePic());
		// The keys differ from the getters: handIdCardPic is filled from getTablePic and modelPic
		// from getFacePic. Renaming either side must keep this mapping.
		Params.put("handIdCardPic", cmp.getTablePic());
		Params.put("alivePics", cmp.getAlivePics());
		Params.put("modelPic", cmp.getFacePic());
		Params.put("sysCode", cmp.getSysCode());
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	
	
	/**
	 * 获取模型创建结果
	 * @param context
	 * @param areaId
	 * @param userSsiId
	 * @param callBack
	 */
	public static void getCreateModelResult(Context context,String areaId,String userSsiId, final RequestCallBack<String> callBack) {
		// Uses the caller's areaId in the header and the caller's userSsiId in the body, not the
		// current identity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.appoint.model.result.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		maps.put("areaId", areaId);
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("userSsiId", userSsiId);
		Params.put("llh", User.getInstance().getCurrentllh());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/**
	 * The int id is stored in the Object map as an Integer under modelId, with the current
	 * identity and llh beside it.
	 */
	public static void deleteModelData(Context context,int id,final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.appoint.model.del");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("modelId", id);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	
	public static void getAreaUrl(Context context,String areaId,final RequestCallBack<String> callBack) {
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("areaId", areaId);
		// 按账号末位数字的奇偶选择网络类型
		String account = User.getInstance().getAccount();
		if (!StringUtils.isEmpty(account)) {
			// Takes the last character of the account, which must be a digit, or Integer.valueOf
			// throws NumberFormatException. For example, an account ending in 7 gives 7 % 2 == 1
			// and networkType 1, while one ending in 4 gives networkType 0.
			String phoneNumberLast = account.substring(account.length()-1, account.length());
			if (Integer.valueOf(phoneNumberLast) % 2 == 1) {
				Params.put("networkType", "1");
			}else{
				Params.put("networkType", "0");
			}
		}else{
			Params.put("networkType", "0");
		}
		
		// Sent on RouteType.IDF with cipher code 080 and the isEncrypt flag.
		LLWHttpUtils.send(context, isEncrypt, RouteType.IDF, Params, null, ParamsDataUtils.getCipher("080"), AREA_IDENTIFY_URL, HttpRequest.HttpMethod.POST, callBack);
	}
	
	/** 登录商城 */
	public static void loginMall(Context context, String userpsw, final RequestCallBack<String> callBack) {
		// Does not use the gateway: it posts form body parameters with the xUtils instance from
		// HttpUtilsManager. The username is the current llh, not the phone number, and client is
		// fixed at wap.
		com.lidroid.xutils.HttpUtils http = HttpUtilsManager.getInstance(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", User.getInstance().getCurrentllh());
		params.addBodyParameter("password", userpsw);
		params.addBodyParameter("client", "wap");
		LogUtils.e(TAG, User.getInstance().getCurrentllh());
		// The target address is whatever DebugUrl.of returns for LOGIN_MALL, so this request does
		// not go through the route types at all.
		http.send(HttpRequest.HttpMethod.POST, com.solvanor.android.utils.DebugUrl.of(context, LOGIN_MALL), params, callBack);
	}
	
	
	// -----------------------------------  电子锁 begin  ------------------------------------
	
	
	/** 认证 */
	public static void authLock(Context context, final RequestCallBack<String> callBack) {
		// The lock methods below send through LLWHttpUtils.lockSend instead of sendtext. Apart
		// from authLock, they read apiKey and deviceId from LockEntity at call time, and nothing
		// here sets those values.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.user.auth");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		
		// Each value goes through VeinLockStringParse.parseParam. The current llh fills both
		// userPwd and userAccount, and the account fills userName.
		Params.put("userName", VeinLockStringParse.parseParam(User.getInstance().getAccount())); 
		Params.put("userPwd", VeinLockStringParse.parseParam(User.getInstance().getCurrentllh()));
		Params.put("userAccount", VeinLockStringParse.parseParam(User.getInstance().getCurrentllh()));
		
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	/** 获取列表数据 */
	public static void getLockBindList(Context context, final RequestCallBack<String> callBack) {
		// Only the apiKey from LockEntity is sent, in a plain entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.devices.bindList");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("apiKey", LockEntity.getInstance().getAPIKey()); 
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/** 添加电子锁 */
	public static void addLockDevice(Context context, String mac, final RequestCallBack<String> callBack) {
		// The caller's mac is sent with the apiKey in a plain entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.devices.san.add");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("apiKey", LockEntity.getInstance().getAPIKey()); 
		Params.put("mac", mac); 
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/** 获取电子锁的状态Device Info */
	public static void getDeviceInfo(Context context, final RequestCallBack<String> callBack) {
		// Sends apiKey, deviceId and userId, all read from LockEntity, in a plain entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.info.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("apiKey", LockEntity.getInstance().getAPIKey());
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("userId", LockEntity.getInstance().getUserId());
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	/** 开锁：关锁防御 */
	public static void controlDefense(Context context, String buttonIndex, final RequestCallBack<String> callBack) {
		// The caller chooses buttonIndex. This and the other device-control requests use a
		// ciphered entity, while the read-only lock queries use getEntity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "control.defense");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("apiKey", LockEntity.getInstance().getAPIKey());
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("buttonIndex", buttonIndex);
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	
	/** 解锁:密码解锁 */
	public static void controlunLock(Context context, String pwd, final RequestCallBack<String> callBack) {
		// buttonIndex is fixed at 3 and the caller's pwd is added, inside a ciphered entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.remote.open");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("apiKey", LockEntity.getInstance().getAPIKey());
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("buttonIndex", "3");
		Params.put("pwd", pwd);
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}

	// 获取开锁记录
	public static void getLockRecord(Context context, final RequestCallBack<String> callBack) {
		// Sends the deviceId and the current llh under userPwd, as getnewsInfo also does.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.record.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("userPwd", User.getInstance().getCurrentllh());
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	//钥匙列表数据
	public static void getLockFamily(Context context, final RequestCallBack<String> callBack) {
		// Sends deviceId and apiKey from LockEntity, with the account as userName and the current
		// llh as userPwd.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.family.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("apiKey", LockEntity.getInstance().getAPIKey());
		Params.put("userName",  User.getInstance().getAccount());
		Params.put("userPwd",  User.getInstance().getCurrentllh());
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	//轮询接口
	public static void getnewsInfo(Context context, final RequestCallBack<String> callBack) {
		// Sends the same two fields as getLockRecord under a different fnId.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "lock.newsinfo.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("userPwd", User.getInstance().getCurrentllh());
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}
	
	//修改密码
	public static void setLockPwd(Context context, String password, final RequestCallBack<String> callBack) {
		// buttonIndex is fixed at 4, and the new password goes under exePwd inside a ciphered
		// entity.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.setpwd");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("apiKey", LockEntity.getInstance().getAPIKey());
		Params.put("buttonIndex", "4");
		Params.put("exePwd", password);
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getCipherEntity(maps, Params));
	}
	
	//修改备注
	public static void setLockFamilyRemarlk(Context context, String remark, String id, final RequestCallBack<String> callBack) {
		// The caller's remark goes under remarkName and the caller's id under natopUserId, next to
		// the account credentials read from User.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.setremark");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("userName", User.getInstance().getAccount());
		Params.put("userPwd", User.getInstance().getCurrentllh());
		Params.put("deviceId", LockEntity.getInstance().getDeviceId());
		Params.put("remarkName", remark);
		Params.put("natopUserId", id);
		LLWHttpUtils.lockSend(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 分享后回调接口
	 * @param context
	 * @param callBack
	 */
	public static void shareCallback(Context context,  final RequestCallBack<String> callBack) {
		// The share type, channel and content are read from User, so they must be stored there
		// before this callback request is made.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "user.share.callback");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("phone", User.getInstance().getAccount());
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("shareType", User.getInstance().getShareType());
		Params.put("shareChannel", User.getInstance().getShareChannel());
		Gson gson = new Gson();
		// The stored JSON is parsed into a ShareEntity and sent as a nested object. Gson returns
		// null for null input, which sends shareContentJson as null, and malformed JSON throws
		// JsonSyntaxException before anything is sent.
		ShareEntity shareEntity = gson.fromJson(User.getInstance().getShareContentJson(), ShareEntity.class);
		Params.put("shareContentJson", shareEntity);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 分发动态
	 * @param context
	 * @param callBack
	 */
	public static void createDynamic(Context context, int momentsType, String titile, DynamicEntity dynamicEntity, final RequestCallBack<String> callBack) {
		// The DynamicEntity goes under content as a nested object, and the location values come
		// from User at call time.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.moments.add");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("momentsType", momentsType);
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("title", titile);
		Params.put("content", dynamicEntity);
		Params.put("longitude", User.getInstance().getLocationLongitude());
		Params.put("latitude", User.getInstance().getLocationLatitude());
		Params.put("place", User.getInstance().getAddrStr());
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 获取附近话题
	 * @param context
	 * @param callBack
	 */
	public static void getDynamic(Context context, int pageNo, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.moments.list.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("longitude", User.getInstance().getLocationLongitude());
		Params.put("latitude", User.getInstance().getLocationLatitude());
		// radius is fixed at 1000 and pageSize at 10, so pageNo is the only paging value the
		// caller controls.
		Params.put("radius", 1000);
		Params.put("pageNo", pageNo);
		Params.put("pageSize", 10);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 话题详情
	 * @param context
	 * @param callBack
	 */
	public static void getDynamicDetails(Context context, int momentsId, final RequestCallBack<String> callBack) {
		// Sends the current llh and the int momentsId, boxed into the Object map.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.moments.detail.get");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("momentsId", momentsId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 评论话题
	 * @param context
	 * @param callBack
	 */
	public static void addDynamicComment(Context context, int momentsId, String content, Integer replyId, final RequestCallBack<String> callBack) {
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.moments.comment.add");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("longitude", User.getInstance().getLocationLongitude());
		Params.put("latitude", User.getInstance().getLocationLatitude());
		Params.put("momentsId", momentsId);
		Params.put("content", content);
		// replyId is a boxed Integer, so it may be null; it goes into the map as it is.
		Params.put("replyId", replyId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 点赞
	 * @param context
	 * @param callBack
	 */
	public static void addLike(Context context, int likeId, String likeType, final RequestCallBack<String> callBack) {
		// The argument order is likeId then likeType, the reverse of delLike, so callers must
		// watch the order.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.common.like.add");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("likeType", likeType);
		Params.put("likeId", likeId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

	/**
	 * 删除点赞
	 * @param context
	 * @param callBack
	 */
	public static void delLike(Context context, String likeType, Integer likeId, final RequestCallBack<String> callBack) {
		// The arguments are likeType then an Integer likeId, reversed from addLike. The same two
		// keys go under fnId friend.common.like.del.
		Map<String, String> maps = RequestHeadUtil.getHeadMap(context);
		maps.put("fnId", "friend.common.like.del");
		maps.put("Token", User.getInstance().getCurrentToken());
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("llh", User.getInstance().getCurrentllh());
		Params.put("likeType", likeType);
		Params.put("likeId", likeId);
		LLWHttpUtils.sendtext(context, isEncrypt, HttpRequest.HttpMethod.POST, callBack, RequestEntityUtil.getEntity(maps, Params));
	}

}
