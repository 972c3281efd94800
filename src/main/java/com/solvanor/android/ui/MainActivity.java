/*
 * Runs the app's main screen with three bottom tabs. onCreate sets the layout, binds views and
 * click handlers with xUtils, asks for runtime permissions and calls reFresh for startup work: the
 * advert screen, push settings, the update check, a local broadcast receiver and optional health
 * lookups. initFragment then builds the tab fragments and shows the first one. Each tab click sets
 * the static currentPage and calls updateIcon and switchFragment, which hide the visible fragment
 * and show or add the chosen one in one container. onResume refreshes the unread badge, and two
 * back presses within two seconds sign the user out and exit.
 */
package com.solvanor.android.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.fragment.FragmengMineNew;
import com.solvanor.android.fragment.FragmentHome;
import com.solvanor.android.fragment.FragmentInfo;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.ui.account.BingPhoneActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AppManager;
import com.solvanor.android.utils.MyPushUtils;
import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.utils.UpdateManager;
import com.quararex.health.entity.LocationInfo;
import com.quararex.health.entity.UserInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.dialog.WhyDialog;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.CommonUtils;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PermissionUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	/** 群身份认证列表注册的刷新回调（MutiAuthencationMainFragment） */
	public Controller controller;

	public static class Controller {
		public com.quararex.community.ui.callback.FragmentCallback callback;
	}
	private Context context;
	private Gson gson;
    
    public  static  final String KEY_SET_NICKNAME	 	="flag_set_nickname";		//设置昵称
	public  static  final String KEY_SET_NICKNAME_STATE	="key_set_nickname_state";
	public static final int RESULT_CODE_FOR_NICKNAME = 987;
	public static final  String UPDATESTYLEACTION="updatestyleaction";
	/**
	 * Page numbers start at 1; switchFragment subtracts 1 to index fragments, so PAGE_ONE to
	 * PAGE_THR map to list entries 0 to 2 in the order initFragment adds them.
	 */
	private static final int PAGE_ONE = 1, PAGE_TWO = 2, PAGE_THR = 3,PAGE_FOR=4;// 首页
	// tab Fragment
	private List<Fragment> fragments;
	@ViewInject(R.id.iv_authentication)
	private ImageView iv_authentication;
	@ViewInject(R.id.iv_info)
	private ImageView iv_info;
	@ViewInject(R.id.iv_business_card)
	private ImageView iv_business_card;

	// 当前Fragment
	private Fragment  mFragmentMine, cFragment;
	/**
	 * Static, so the value is shared by every instance and outlives a recreated activity while the
	 * process lives; initFragment sets it back to PAGE_ONE anyway.
	 */
	public static int currentPage = PAGE_ONE;
	private Fragment mFragmentMain;
	//获得社区ID
	private int communityId;
	private Fragment fragmentMessage;
    
    private String userAccount,loginWay;

    /**
     * Static and public; set only by onActivityResult when a result code of ISMANGER (111) comes
     * back.
     */
    public static  boolean isManger=false;//是否是管理员
    private final int ISMANGER=111;
    @ViewInject(R.id.all_layout_parent)
    private LinearLayout parentLayout;
	@ViewInject(R.id.tv_msg_count)
		private TextView tv_unRead;
	private int unReadMessage;
	private BroadcastReceiver addressReceiver;

	private static final int ON_CONNECTED = 0;
	private static final int ON_DISCONNECTED = 1;
	private static final int ON_ACCOUNT_REMOVED = 2;
	private static final int ON_LOGIN_OTHER_DEVICES = 3;
	private static final int ON_LOGIN_UNCONNECTED = 6;
	private static final int ON_LOGIN_IM = 7;
	private LocalBroadcastManager broadcastManager;

	//民政话相关
	private BroadcastReceiver CAReceiver;//民政话接受广播Receiver
	private boolean isRegisterCAReceive = false;//注册了民政话广播接受者
	
	/**
	 * super is not called, so neither the view hierarchy nor the support fragment manager writes
	 * its state into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}


	@Override
	public void onAttachFragment(Fragment fragment) {
		LogUtils.e(TAG, fragment.getClass().getSimpleName());
	}

	private boolean isLogoutComplete = true;//退出登陆完成

	@SuppressLint("NewApi")
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null && fragments != null){
			currentPage = savedInstanceState.getInt("currentPage");
			cFragment = fragments.get(currentPage -1);
		}
		setContentView(R.layout.activity_main);
		context=this;
		// Must come after setContentView so @ViewInject fields resolve against this layout;
		// updateIcon and the @OnClick tab handlers depend on it.
		ViewUtils.inject(this);
		getPersimmions();
		// Runs before initFragment, so the advert activity may already be starting while the first
		// tab is being added.
		reFresh();
		initFragment();
	
	}
    private  boolean isRegisterMsgReceive=false;
	/**
	 * The flag is set before registering because onDestroy unregisters only when it is true. Four
	 * actions are registered, but MyCAReceiver acts on only one of them.
	 */
	private void registerCABroadcastReceiver() {
		LogUtils.e(TAG,"======MainActivity注册民政相关的广播接收者======>");
		isRegisterCAReceive = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_ca_sendmessage");
		intentFilter.addAction("action_ca_auth_success");
		intentFilter.addAction("action_ca_auth_failed");
		intentFilter.addAction("action_ca_time_pass_dialog");
		LocalBroadcastManager.getInstance(this).registerReceiver(CAReceiver,intentFilter);
	}
	/**
	 * 获取用户默认的社区信息并保存
	 */

	private void saveCommInfo() {
		communityId = -1;
		if (StringUtils.isEmpty(User.getInstance().getCommunity_id())) {
			communityId = -1;
		}else {
			communityId = Integer.parseInt(User.getInstance().getCommunity_id());
		}
	}

	private void reFresh() {
		File file = new File(CommonUtils.ADVERT_PATH + "/advert.jpg");
		// The advert screen opens only when the cached image is larger than 100 bytes and the
		// config enables adverts; the rest of this method still runs afterwards.
		if (file != null && file.length() > 100 && ConfigEntity.getInstance().isShowAdvert()) {
			switchActivity(AdvertImgActivity.class);

		}
		// Any exception is swallowed and userAccount stays null. The preference keys below then
		// start with the text "null", for example "nullmsgBtn".
		try {
			userAccount = User.getInstance().getLlh();
		} catch (Exception e) {
		}
		gson = new GsonBuilder().serializeNulls().create();
		//申请权限
		PermissionUtils.requestPermission(this, 7, callBack);
        
		//设置推送信息
		LogUtils.e(TAG, "=============RegistrationID==============>"+ JPushInterface.getRegistrationID(this));
		final MyPushUtils utils=new MyPushUtils(MainActivity.this);
		utils.setAliasAndTags();
		// Reads the per-account key userAccount + "msgBtn" from the "settings" store, defaulting
		// to true; for account "abc" the key is "abcmsgBtn". Push is resumed or stopped to match.
		boolean msgButtonState = PreferencesUtils.getBoolean("settings", this, userAccount + "msgBtn", true);
		if (msgButtonState) {
			MyPushUtils.resumPushService(getApplicationContext());
		} else {
			MyPushUtils.stopPushService(getApplicationContext());
		}
		//用来设置推送是否登陆过，如果当应用关闭时，将此状态重新设置为false
		PreferencesUtils.putBoolean("pushSetting", this, userAccount + "isLogin", true);
		//执行检查更新
		UpdateManager.getUpdateManager().checkAppUpdate(this, false, true, false);
		FromOtherAppEntity app=FromOtherAppEntity.getInstance();
		// A special-area value of 1 is cleared to 0 on every startup.
		if (app.getSpecialArea()==1) {//特殊地区
			app.setSpecialArea(0);
		}
		// A new receiver is created on each call; the flag check keeps it from being registered
		// twice.
		CAReceiver = new MyCAReceiver();
		if (CAReceiver != null && !isRegisterCAReceive) {
			registerCABroadcastReceiver();
		}
		// Both network lookups run only when the config enables health features; they fill in the
		// user id and area code on the User singleton.
		if (ConfigEntity.getInstance().isShowHealth()) {
			getUserInfo();
			getAreaCode();
		}

	}



	@Override
	protected void onResume() {
		super.onResume();
		Map<String,String> jPushMap= PreferencesUtils.getJPushInfo(this);
		if(jPushMap!=null){
			String noticeType=jPushMap.get("noticeType");
			if(StringUtils.isEmpty(noticeType)){

			}else {
				onClickJPushNotifycation(jPushMap);
			}
		}
		communityNeedCallBack=false;
		requestCodeNeedCallBack=false;
		unReadMessage= MessageDao.getInstance(context).getallUnReadMessage();
		if (unReadMessage == 0) {
			tv_unRead.setVisibility(View.GONE);
		} else if (unReadMessage < 100) {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText(unReadMessage + "");
		} else {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("99");
		}
	}

	private Dialog sysMaintainDialog=null;
	private  void onClickJPushNotifycation(Map<String,String> jPushMap){
		String noticeType=jPushMap.get("noticeType");
		String noticeTitle=jPushMap.get("noticeTitle");
		String noticeContent=jPushMap.get("noticeContent");
		String noticeUrl=jPushMap.get("noticeURL");
		LogUtils.e(TAG,"收到极光推送消息通知"+fragmentMessage);
	}
	/**
	 * Dismisses any dialog still showing before building a new one. The dialog cannot be cancelled
	 * by back or an outside touch, so its button is the only way to close it. Its width is four
	 * fifths of the screen, e.g. 864 px on a 1080 px screen.
	 */
	private  void showSystemMaintainDialog(String noticeContent){
		int screenWidth= DisplayParams.getInstance(MainActivity.this).screenWidth;
		if(sysMaintainDialog!=null){
			if(sysMaintainDialog.isShowing())sysMaintainDialog.dismiss();
		}
		sysMaintainDialog=new Dialog(this, com.quararex.tools.R.style.MyDialog);
		sysMaintainDialog.setCancelable(false);
		sysMaintainDialog.setCanceledOnTouchOutside(false);
		// With a non-null root, inflate attaches the layout to that new LinearLayout and returns
		// the root itself, so view is the wrapper and findViewById below searches inside it.
		View view = LayoutInflater.from(this).inflate(R.layout.view_sys_maintain_dialog, new LinearLayout(this));
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWidth*4/5, ViewGroup.LayoutParams.WRAP_CONTENT);
		sysMaintainDialog.setContentView(view, layoutParams);
		TextView contentView=(TextView)view.findViewById(com.quararex.tools.R.id.tv_content);
		TextView btn=(TextView)view.findViewById(R.id.tv_btn);
		contentView.setText(noticeContent);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sysMaintainDialog.dismiss();
			}
		});
		sysMaintainDialog.show();
	} 

	private final int SDK_PERMISSION_REQUEST = 127;
	@TargetApi(23)
	private void getPersimmions() {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			// 位置权限
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}

			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
			}
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	private String permissionInfo;
	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		boolean result = true;
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			if (!shouldShowRequestPermissionRationale(permission)){
				permissionsList.add(permission);
				result = false;
			}
		}
		return result;
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	
	/**
	 * The order of the adds sets the tab mapping: home at index 0, FragmentInfo at 1,
	 * FragmengMineNew at 2. On the first call cFragment is null, so switchFragment takes its plain
	 * add path.
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		mFragmentMain = new FragmentHome();
		fragmentMessage=new FragmentInfo();
		mFragmentMine=new FragmengMineNew();
		fragments.add(mFragmentMain);
		fragments.add(fragmentMessage);
		fragments.add(mFragmentMine);

		currentPage = PAGE_ONE;
		updateIcon();
		switchFragment();
	}


	@OnClick(R.id.ll_authentication)
	public void authentication(View v) {
		if (currentPage == PAGE_ONE) {
		} else {
			AllMethods.stcsEvents(context, "modelsy", "v3.4", User.getInstance().getSocUserIdNotNull());
			currentPage = PAGE_ONE;
			updateIcon();
			switchFragment();
		}
	}

	@OnClick(R.id.ll_info)
	public void friend(View v) {
		AllMethods.stcsEvents(context, "modelsq", "v3.4", User.getInstance().getSocUserIdNotNull());
		currentPage = PAGE_TWO;
		switchFragment();
		updateIcon();
	}

	/**
	 * Used from onActivityResult after a nickname is set. It selects the third tab without logging
	 * a statistics event.
	 */
	private void switchFrienPage() {
		 currentPage = PAGE_THR;
			updateIcon();
			switchFragment();
	}
	
	@OnClick(R.id.ll_business_card)
	public void businessCard(View v) {
		turnToBusinessCardPage();
	}
	private void turnToBusinessCardPage() {
		if (currentPage == PAGE_THR) {
		} else {
			AllMethods.stcsEvents(context, "modelwd", "v3.4", User.getInstance().getSocUserIdNotNull());
			currentPage = PAGE_THR;
			updateIcon();
			switchFragment();
		}
	}

	/**
	 * Three cases: with no current fragment and the target not yet added, it is simply added; an
	 * already added target is shown while the current one is hidden; otherwise the current one is
	 * hidden and the target added. Fragments stay in the manager and are only hidden, which keeps
	 * their views. commitAllowingStateLoss lets the switch run even after state saving, such as
	 * from onActivityResult.
	 */
	private synchronized void switchFragment() {
		Fragment fragment = fragments.get(currentPage - 1);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (cFragment == null && !fragment.isAdded()) {
			ft.add(R.id.llw_main_fragment_container, fragment);
		} else if (fragment.isAdded()) {
			ft.hide(cFragment).show(fragment);
		} else {
			ft.hide(cFragment).add(R.id.llw_main_fragment_container, fragment);
		}
		cFragment = fragment;
		ft.commitAllowingStateLoss();
	}

	/**
	 * 更新底部Tab图标
	 */
	private void updateIcon() {
		// Every icon is reset first so only the current page ends up highlighted; a page with no
		// case leaves all three in their default state.
		iv_authentication.setImageResource(R.drawable.icon_home_default);
		iv_info.setImageResource(R.drawable.icon_home_zxdefault);
		iv_business_card.setImageResource(R.drawable.icon_me_default);
		switch (currentPage) {
			case PAGE_ONE:
				iv_authentication.setImageResource(R.drawable.icon_home_select);
				break;
			case PAGE_TWO:
				iv_info.setImageResource(R.drawable.icon_home_zxselect);
				break;
			case PAGE_THR:
				iv_business_card.setImageResource(R.drawable.icon_me_select);
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy and clears the flag so a later register call is not
		// skipped.
		if (isRegisterCAReceive) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(CAReceiver);
			isRegisterCAReceive = false;
		}
		super.onDestroy();

	}

	/**
	 * Each override logs the outcome and still calls the base handler, so its default handling is
	 * kept.
	 */
	DefaultRequestCallBack upPushInfoCallBack = new DefaultRequestCallBack(this, false, false) {
		@Override
		protected void responseTrue() {
			super.responseTrue();
			LogUtils.e(TAG, "==========推送信息上传成功==========>");
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			LogUtils.e(TAG, "==========推送信息上传失败==========>");
		}

		@Override
		protected void responseError() {
			LogUtils.e(TAG, "==========推送信息上传接口调用出错==========>");
			super.responseError();
		}
	};
  
	/**
	 * Starts at 0, so the first back press always exceeds the 2000 ms window and only shows the
	 * toast.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 按下的如果是BACK
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showShortToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				User.getInstance().signOff();
				//-----退出登陆后，设置推送信息--
				PreferencesUtils.putBoolean("pushSetting", this, userAccount + "isLogin", false);
				ActivityUtils.getInstance().finishAllActivity();
				AppManager.getAppManager().appExit(MainActivity.this);

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("TAG", "mainactivity onActivityResult(): "+requestCode + ":" + resultCode + ":" + data);
		
		if (resultCode == RESULT_OK) {
		}else if (resultCode==ISMANGER) {//是管理员
               isManger=true;
               User.getInstance().saveAdminSheQu(this, "1");
		} else if (resultCode == RESULT_CODE_FOR_NICKNAME) {
        	if(data!=null){
        		boolean state=data.getBooleanExtra(KEY_SET_NICKNAME_STATE, false);
				if(state){
					switchFrienPage();
				}
        	}	  
        } else if(resultCode==10000){//社区
		   communityNeedCallBack=true;
           switchActivity(BingPhoneActivity.class);
        }else if(resultCode==10001){
           requestCodeNeedCallBack=true;
           switchActivity(BingPhoneActivity.class);
        }
	}
	private boolean communityNeedCallBack=false;
	private boolean requestCodeNeedCallBack=false;

	/**
	 * 获得个人信息
	 */
	private void getUserInfo() {

		// The respData map is turned back into JSON with gson and parsed into UserInfo, which
		// turns the generic map into a typed object. Only the success path is overridden, and it
		// stores the user id.
		HttpRequestUtils.getUserInfo(this, new com.quararex.tools.http.DefaultRequestCallBack(this, false, false) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				UserInfo userInfo = gson.fromJson(gson.toJson(data.get("respData")),
						UserInfo.class);
				User.getInstance().setCqhlUserId(userInfo.getUserId());

			}
		});

	}

	private void getAreaCode() {
		// Builds "latitude,longitude", for example "29.5,106.5", as the lookup parameter.
		String location = User.getInstance().getLocationLatitude() + "," +
				User.getInstance().getLocationLongitude();


		HttpRequestUtils.getLocationId(this, location, new com.quararex.tools.http.DefaultRequestCallBack(this, false, false) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				LocationInfo locationInfo = gson.fromJson(gson.toJson(data.get("respData")),
						LocationInfo.class);
				// The area id is stored as text by appending it to an empty string.
				User.getInstance().setAreaCode(locationInfo.getAreaId() + "");
			}
		});
	}

	//接受民政的信息
	private class MyCAReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action =intent.getAction();
			LogUtils.e(TAG,"====MainActivity中接收到民政的广播====>");
			if ("action_ca_time_pass_dialog".equals(action)) {//认证过期
				LogUtils.e(TAG,"====接收到民政中显示认证周期已过的广播====>");
				String start = intent.getStringExtra("start");
				String end = intent.getStringExtra("end");
				WhyDialog why_dialog = new WhyDialog(MainActivity.this);
				why_dialog.tv_title.setText("您的认证时间为"+start+"至"+end+"，请在此日期内进行认证");
				why_dialog.tv_text1.setVisibility(View.GONE);
			}
		}
	}


}
