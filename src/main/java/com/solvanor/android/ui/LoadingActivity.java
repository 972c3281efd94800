/*
 * Startup screen: it records whether another app launched it with an oauth code, marks whether
 * this is the first run, prepares local directories and the location database, and clears the user
 * session state. After a 500 ms delay it requests the service route configuration, and the
 * response fills the shared route, parameter and channel singletons and sets the base URL. On the
 * first run the app then goes to the welcome screen; otherwise it tries an automatic login with
 * the stored credentials or opens the main screen. Last, it asks the server for location-database
 * changes since the stored support time and applies them.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.entity.GuidePictureEntity;
import com.solvanor.android.entity.UpdateDBLocEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginCallBackBase;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.DBLocUtils;
import com.solvanor.android.utils.MyPushUtils;
import com.solvanor.android.utils.UpdateDBLocUtils;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.Channel;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.ConfigParam;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 软件启动的第一个页面
 * 
 */
public class LoadingActivity extends BaseActivity {

	private static final String TAG = LoadingActivity.class.getSimpleName();
	private Context context;
	public static boolean isManger = false;
	/**
	 * 是否记住密码
	 */
	private boolean isRememberPassword = false;
	private String city;
	private String account;
	private String password;
	/**
	 * 是否第一次运行
	 */
	private boolean isFirstState = true;
	private ArrayList<GuidePictureEntity> pictures = new ArrayList<GuidePictureEntity>();

	private String appkey;
	private String soseId;
	private String oauthCode;
	public String packageName;
	public String activityName;

	/**
	 * Main-thread handler created in onCreate; it is used only to delay the route request.
	 */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		context = this;
		city = PreferencesUtils.getString("settings", context, "lt_city");
		handler = new Handler();
		// 开启防止反遍听
		MobclickAgent.enableEncrypt(true);
		// 禁用-activity的自动统计
		MobclickAgent.openActivityDurationTrack(false);
		Intent intent = getIntent();
		if (intent != null) {
			String value = intent.getStringExtra("user_id");
			appkey = intent.getStringExtra("appkey");
			soseId = intent.getStringExtra("soseId");
			oauthCode = intent.getStringExtra("oauthCode");
			packageName = intent.getStringExtra("packageName");
			activityName = intent.getStringExtra("activityName");
			FromOtherAppEntity otherApp = FromOtherAppEntity.getInstance();
			// A non-null oauthCode alone decides the mode. With one, the caller's five values are
			// copied into the shared FromOtherAppEntity singleton and the special area is set to
			// 1; without one, only the area flag is set to 0.
			if (oauthCode != null) {
				otherApp.setSpecialArea(1);
				otherApp.setAppkey(appkey);
				otherApp.setOauthCode(oauthCode);
				otherApp.setPackageName(packageName);
				otherApp.setActivityName(activityName);
				otherApp.setSoseId(soseId);
			} else {
				otherApp.setSpecialArea(0);
			}
			LogUtils.e(TAG, "被其他app调用传进来的参数 - user_id:" + value + "其他app的soseId" + soseId + "appkey" + appkey + "oauthCode"
					+ oauthCode + "其他app的包名" + packageName + "其他app的类名" + activityName);
		}

		// 更新软件的状态,第一次运行还是第二次运行
		updatefirstState();
		// 创建所需目录,第一次安装时重新复制位置数据库
		firstInitData();
		// 清空用户数据
		User.getInstance().clear();
		// Cached banner lists are reset to null along with the user data, and the face directory
		// and archive are deleted on every launch, not only the first.
		GlobalVariable.getInstance().setBanners(null);
		GlobalVariable.getInstance().setMainBanners(null);
		FileUtils.delDir(CommonUtils.FACE_PATH);
		FileUtils.delDir(CommonUtils.FACE_ZIP);

		// Posting the request instead of calling it directly lets onCreate return first, so the
		// loading layout is shown before the network call starts.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initServiceRoute();
			}
		}, 500);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The push service is notified on resume and again on pause, keeping the two calls paired
		// with the activity lifecycle.
		MyPushUtils.JPushOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyPushUtils.JPushOnPause(this);
	}

	/**
	 * 初始化路由数据
	 */
	private void initServiceRoute() {

		// HTTP logging is turned on only when the installed package is debuggable.
		if (AppUtils.isApkDebugable(this)) {
			LLWHttpUtils.setShowLog(true);
		} else {
			LLWHttpUtils.setShowLog(false);
		}

		// The city is read again from the "settings" preferences at request time rather than taken
		// from the field set in onCreate.
		String city = PreferencesUtils.getString("settings", context, "lt_city");
		HttpRequestUtils.getRouter(this, city, serviceRouteCallback);
	}

	/**
	 * Field initializer, so the callback exists before onCreate runs. It reads the response shape
	 * data → respData → router / param / channelList.
	 */
	DefaultRequestCallBack serviceRouteCallback = new DefaultRequestCallBack(this) {

		@Override
		protected void responseTrue() {
			super.responseTrue();
			LogUtils.e(TAG, "responseTrue====");

			// Each list is converted with Gson twice, toJson and then fromJson with a TypeToken,
			// because the parsed map holds generic maps and lists, not typed Route, ConfigParam or
			// Channel objects.
			Gson gson = new Gson();
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) getResultByKey("data");

			@SuppressWarnings("unchecked")
			Map<String, Object> map1 = (Map<String, Object>) map.get("respData");

			//路由器
			List<Route> routes = gson.fromJson(gson.toJson(map1.get("router")), new TypeToken<List<Route>>() {
			}.getType());

			//参数
			List<ConfigParam> params = gson.fromJson(gson.toJson(map1.get("param")), new TypeToken<List<ConfigParam>>() {
			}.getType());

			//频道
			List<Channel> channelList = gson
					.fromJson(gson.toJson(map1.get("channelList")), new TypeToken<List<Channel>>() {
					}.getType());

			Object json1 = map1.get("channelList");

			LogUtils.e(TAG, "channelList====" + json1);
			LogUtils.e(TAG, "routes====" + routes.size());
			LogUtils.e(TAG, "channelList====" + channelList.size());

			RouteConfig.getInstance().setRouteList(routes);
			ConfigEntity.getInstance().setParam(params);
			ConfigEntity.getInstance().setChannelList(channelList);

			// The base URL comes from the "identify_ws_all" route with an empty second argument.
			// It is set before the navigation and database-update calls below.
			RouteConfig.BASE_URL = RouteConfig.getInstance().getRoutURL("identify_ws_all", "");
			LogUtils.e(TAG,
					RouteConfig
							.getInstance()
							.getRoutURL(
									"identify_ws_all",
									""));
			// isFirstState was fixed by updatefirstState in onCreate. A first run goes to the
			// welcome screen even when an account is stored.
			if (isFirstState) {
				switchActivity(WelcomeActivity.class);
			} else {
				getUserInfo();
			}
			// The location-database update runs in both branches, after navigation has started.
			updateDbLocData();
		};

		@Override
		protected void responseFalse(String msg) {
			super.responseFalse(msg);
			// The duration 2 * 60 * 1000 is 120000 ms, two minutes. There is no retry, and the
			// activity stays on the loading screen.
			showHowLongToast("网络连接异常", 2 * 60 * 1000);
			LogUtils.e(TAG, "responseFalse====");
		}

		@Override
		protected void responseError() {
			super.responseError();
			showHowLongToast("网络连接异常", 2 * 60 * 1000);
			LogUtils.e(TAG, "responseError====");
		}
	};

	/**
	 * Asks the server for location data changed since the support time stored in the local
	 * database. Nothing is requested when no support time is stored.
	 */
	private void updateDbLocData() {
		DefaultRequestCallBack callBack = new DefaultRequestCallBack(this) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				// invokeTime is a millisecond value, formatted as "yyyy-MM-dd HH:mm:ss" and handed
				// to the database update together with the entries.
				Long time = (Long) data.get("invokeTime");
				String suporttime = DateUtils.getDateFormat(time, "yyyy-MM-dd HH:mm:ss");
				Object object = data.get("respData");
				onResponseSuccess(object, suporttime);
			};
		};

		// 获取数据库中的上次更新支持统筹区的时间
		DBLocUtils utils = DBLocUtils.getDBLocUtils(this);
		String supportTime = utils.getSupportTime();
		if (supportTime != null) {
			// 更新支持统筹区数据
			HttpRequestUtils.updateLocDb(this, supportTime, callBack);
		}
	}

	/**
	 * 获取到支持统筹区数据的返回结果,更新数据库
	 * 
	 * @param object
	 * @param suporttime
	 */
	private void onResponseSuccess(Object object, String suporttime) {
		long startTime = System.currentTimeMillis();
		Gson gson = new Gson();
		// Gson turns a null respData into a null list, which takes the else branch. An empty list
		// is still passed on to updateDBData.
		List<UpdateDBLocEntity> entitys = gson.fromJson(gson.toJson(object),
				new TypeToken<List<UpdateDBLocEntity>>() {
				}.getType());
		if (entitys != null) {
			// 解析成功

			// 更新数据库
			UpdateDBLocUtils utils = new UpdateDBLocUtils(LoadingActivity.this);
			boolean state = utils.updateDBData(entitys, suporttime);
			if (state) {
				LogUtils.e(TAG, "===数据库更新成功===>");
			} else {
				LogUtils.e(TAG, "===数据库更新失败===>");

			}
		} else {
			// 解析失败处理

			LogUtils.e(TAG, "解析之后获取到的entitys是null====>" + entitys);
		}
		LogUtils.e(TAG, "更新支持统筹区数据库耗时: " + (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * 创建所需目录,第一次安装时删除并重新复制位置数据库
	 */
	private void firstInitData() {
		// getFirstInstall defaults to true, so a missing flag counts as a first install.
		long startTime = System.currentTimeMillis();
		// 是否第一次安装
		boolean isFirst = PreferencesUtils.getFirstInstall(this, true);
		LogUtils.e(TAG, "是否首次安装: " + isFirst);

		FileUtils.mkdirs(CommonUtils.AUDIO_PATH);
		FileUtils.mkdirs(CommonUtils.MODEL_MODE_PATH);
		FileUtils.mkdirs(CommonUtils.MESSAGE_PATH);

		ArrayList<File> fs = new ArrayList<File>();
		// The list holds only the location database file; the loop applies the same
		// delete-then-copy step to each entry.
		fs.add(new File(CommonUtils.getLocationDbPath(LoadingActivity.this)));

		for (File f : fs) {
			// On a first install the existing database file is deleted before CheckExistsAndCopy
			// runs. On later launches the file is only passed to that call.
			if (isFirst) {
				FileUtils.delDir(f);
			}
			FileUtils.CheckExistsAndCopy(LoadingActivity.this, f);
		}

		// The flag is cleared only after the loop, so the delete happens on one launch only.
		if (isFirst) {
			PreferencesUtils.setFirstInstall(this, false);
		}
		LogUtils.e(TAG, "初始化数据耗时: " + (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * Only the presence of the "isFirst" key in the "init" preferences matters; its stored value
	 * is never read. commit() writes synchronously, so the key is saved before this method
	 * returns.
	 */
	private void updatefirstState() {
		// 判断SharedPreferences中存储的数据
		SharedPreferences sp = getSharedPreferences("init", Context.MODE_PRIVATE); // 创建
		// xml
		if (sp.contains("isFirst")) {
			isFirstState = false;
		} else {
			isFirstState = true;
			// 第一次运行,保存状态，判断之后使用。
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirst", false);
			editor.commit();
		}
	}

	/**
	 * 判断是否已经登陆,是否记住密码
	 */
	private void getUserInfo() {

		account = PreferencesUtils.getString("sp_user_info", LoadingActivity.this, "account", "");
		// The password key is "password" followed by the account, so each account has its own
		// entry; account "abc" uses key "passwordabc".
		password = PreferencesUtils.getString("sp_user_info", LoadingActivity.this, "password" + account, "");

		LogUtils.e(TAG, "account" + account);
		// An automatic login starts only when both values are non-empty. Otherwise the main screen
		// opens and this activity finishes.
		if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
			LoginCallBackBase loginCallBack = new LoginCallBackBase(LoadingActivity.this,
					isRememberPassword, account, password, true);
			loginCallBack.initeCallBack();
			AllMethods.stcsEvents(LoadingActivity.this, "login", "unCertification",
					User.getInstance().getSocUserIdNotNull());
		} else
			switchActivityFinish(MainActivity.class);
	}

}
