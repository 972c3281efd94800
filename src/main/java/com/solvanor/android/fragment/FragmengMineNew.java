package com.solvanor.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.dialog.ShareDialog;
import com.solvanor.android.dialog.ShowEwmDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.HealthCheckOrderActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.UserinfoActivity;
import com.solvanor.android.ui.activation.ActivityMyFamily;
import com.solvanor.android.ui.authentication.AuthenticationHistoryActivity;
import com.solvanor.android.ui.message.ActivityNewMessage;
import com.solvanor.android.ui.setting.SettingsActivity;
import com.solvanor.android.ui.veinlock.LockEntity;
import com.solvanor.android.ui.veinlock.LockHomeActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ShareUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.RoundImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 功能描述: 我的（new）
 *
 */
public class FragmengMineNew extends FragmentBase implements View.OnClickListener {

	private final static String TAG = FragmengMineNew.class.getSimpleName();

	private static final int HEAD = 1;
	private RoundImageView ivHeader;
	private Bitmap head;
	private Context mContext;
	private RelativeLayout shareRl,smartRl;
	private String nickName;
	private TextView tv_nickName, tv_login;
	private int unReadMessage;
	private TextView tv_unRead;
	private Dialog progressDialog;
	boolean isTouristMode;//是否是游客模式

	public final String shareStr = "手机上就可以完成社保认证啦，省时省力，既方便又安全，还可以和社区的老朋友一起约，乐龄通app还提供了购物，健康相关服务，是咱老年人的好帮手，赶紧尝尝鲜，点击注册吧。";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_minenew, container,false);
		initView(view);

		unReadMessage = MessageDao.getInstance(getActivity()).getallUnReadMessage();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		unReadMessage = MessageDao.getInstance(getActivity()).getallUnReadMessage();
		if (unReadMessage == 0) {
			tv_unRead.setVisibility(View.GONE);
		} else if (unReadMessage < 100) {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("" + unReadMessage);
		} else {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("99");
		}

		//本应用判断游客模式
		isTouristMode = User.getInstance().isTouristmode();
		if (isTouristMode) {
			tv_login.setVisibility(View.VISIBLE);
		} else {
			tv_login.setVisibility(View.GONE);
			if (!isFristInitInfo) {
				getUserInfo();
				checkHead();
				isFristInitInfo = true;
			} else {
				nickName = User.getInstance().getUserNickname();
				if (TextUtils.isEmpty(nickName)) {
					tv_nickName.setText(User.getInstance().getAccount());
				} else {
					tv_nickName.setText(nickName);
				}
				if (!TextUtils.isEmpty(User.getInstance().getHeadStr())) {//判断显示头像
					head = BitmapUtils.getImageByStream(Base64.decode(User.getInstance().getHeadStr(),
													   Base64.DEFAULT));
					mHandler.sendEmptyMessage(HEAD);
				}
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		//本应用判断游客模式
		isTouristMode = User.getInstance().isTouristmode();
		nickName = User.getInstance().getUserNickname();

		unReadMessage = MessageDao.getInstance(getActivity()).getallUnReadMessage();
		if (unReadMessage == 0) {
			tv_unRead.setVisibility(View.GONE);
		} else if (unReadMessage < 100) {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("" + unReadMessage);
		} else {
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("99");
		}
		if (isTouristMode) {
			tv_login.setVisibility(View.VISIBLE);
		} else {
			if (!isFristInitInfo) {
				getUserInfo();
				checkHead();
				isFristInitInfo = true;
			} else {
				if (TextUtils.isEmpty(nickName)) {
					tv_nickName.setText(User.getInstance().getAccount());
				} else {
					tv_nickName.setText(nickName);
				}
				tv_login.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(User.getInstance().getHeadStr())) {//判断显示头像
					head = BitmapUtils.getImageByStream(Base64.decode(User.getInstance().getHeadStr(),
													   Base64.DEFAULT));
					mHandler.sendEmptyMessage(HEAD);
				}
			}
		}
	}

	private boolean isRequest = false;
	private boolean isFristInitInfo = false;

	private void getUserInfo() {
		HttpRequestUtils.getUserInfo(getActivity(),
				new DefaultRequestCallBack(getActivity(), true, true) {

					@SuppressWarnings("unchecked")
					@Override
					protected void responseTrue() {
						super.responseTrue();

						Map<String,Map<String,String>> map = (Map<String,Map<String,String>>)getResultByKey("data");
						Map<String,String> respData = map.get("respData");

						nickName = respData.get("nick");
						if (!TextUtils.isEmpty(nickName)) {
							tv_nickName.setText(nickName);
						} else {
							tv_nickName.setText(User.getInstance().getAccount());
						}
						String currentAge = respData.get("age");
						String location = respData.get("position");
						String sexType = respData.get("sex");
						String hobby = respData.get("hobby");

						//将昵称，所在地，性别，年龄，爱好信息保存至本地
						User.getInstance().setUserNickname(nickName);
						User.getInstance().setUserSex(sexType);
						User.getInstance().setUserLocation(location);
						User.getInstance().setUserAge(currentAge);
						User.getInstance().setUserHobby(hobby);
						//保存到本地
						User.getInstance().setUserNickname(nickName);
					}

					@Override
					protected void responseFalse(String returnCode) {
						super.responseFalse(returnCode);
					}
				});
	}

	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HEAD:
					ivHeader.setImageBitmap(head);
					break;
			}
		}
	};

	private void initView(View view) {
		ivHeader = (RoundImageView) view.findViewById(R.id.iv_header);
		view.findViewById(R.id.rl_authenticationHistory).setOnClickListener(this);
		view.findViewById(R.id.rl_share).setOnClickListener(this);
		view.findViewById(R.id.rl_myFamily).setOnClickListener(this);
		view.findViewById(R.id.rl_myOrders).setOnClickListener(this);
		view.findViewById(R.id.rl_contact).setOnClickListener(this);
		view.findViewById(R.id.rl_smarthome).setOnClickListener(this);
		view.findViewById(R.id.rl_edit_user_info).setOnClickListener(this);
		view.findViewById(R.id.rl_message).setOnClickListener(this);
		view.findViewById(R.id.rl_settings).setOnClickListener(this);
		tv_unRead = (TextView) view.findViewById(R.id.messgecount);
		shareRl = (RelativeLayout) view.findViewById(R.id.rl_share);
		smartRl = (RelativeLayout) view.findViewById(R.id.rl_smarthome);
		tv_login = (TextView) view.findViewById(R.id.tv_login);
		tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);

		if (ConfigEntity.getInstance().isShowSmartHome()) {
			smartRl.setVisibility(View.VISIBLE);
		} else {
			smartRl.setVisibility(View.GONE);
		}

		if(unReadMessage==0){
			tv_unRead.setVisibility(View.GONE);
		}else if(unReadMessage<100){
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText(""+unReadMessage);
		}else{
			tv_unRead.setVisibility(View.VISIBLE);
			tv_unRead.setText("99");
		}

		//本应用，游客模式要登录查看
		tv_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_contact://女神热线
				ActivityUtils.switchActivity(getActivity(), ConstantImActivity.class);
				break;
			case R.id.rl_share://分享
				sharedToOtherApp();
				break;
			case R.id.rl_edit_user_info:
				if (!com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage)) {
					ActivityUtils.switchActivity(getActivity(), UserinfoActivity.class);
				}
				break;
			case R.id.iv_edit:
				if (!com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage)) {
					ActivityUtils.switchActivity(getActivity(), UserinfoActivity.class);
				}
				break;
			case R.id.tv_login://本应用 游客模式
				com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage);
				break;
			case R.id.rl_message://消息
				if (!com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage)) {
					ActivityUtils.switchActivity(getActivity(), ActivityNewMessage.class);
				}
				break;
			case R.id.rl_authenticationHistory: //认证历史
				if (!com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage)) {
					ActivityUtils.switchActivity(getActivity(), AuthenticationHistoryActivity.class);
				}
				break;
			case R.id.rl_myFamily: //我的家庭
				ActivityUtils.switchActivity(getActivity(), ActivityMyFamily.class);
				break;
			case R.id.rl_myOrders: //我的订单
				if (!com.solvanor.android.utils.TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),
						MainActivity.currentPage)) {
					ActivityUtils.switchActivity(getActivity(), HealthCheckOrderActivity.class);
				}
				break;
			case R.id.rl_smarthome: // 智能家居
				lockAuth();
				break;
			case R.id.rl_settings:
				ActivityUtils.switchActivity(getActivity(), SettingsActivity.class);
				break;
			default: break;
		}
	}

	public void sharedToOtherApp(){

		SocUser currentsocuser=User.getInstance().getCurrentSocUser();
		if(currentsocuser==null){
			currentsocuser=new SocUser();
		}
		String area_id=currentsocuser.getAreaId();
		String userId=User.getInstance().getSocUserIdNotNull();
		String llh=User.getInstance().getCurrentllh();
		Map<String,String> signinfomap=new LinkedHashMap<String, String>();
		signinfomap.put("idfId","");
		signinfomap.put("areaId",area_id);
		signinfomap.put("llh",llh);
		signinfomap.put("userId",userId);
		signinfomap.put("idfType","0");

		String share_url="http://www.seniornet.example/share/idfShare.html?"+ StringUtils.getSpecialString(signinfomap);

		ShareDialog shareDialog = new ShareDialog(getActivity(), new ShareDialog.ItemCallback() {
			@Override
			public void qq() {
				ShareUtils QQShare = new ShareUtils(FragmengMineNew.this.mContext, "快来乐龄通做认证吧!", shareStr, share_url+"&sharePlace=3");
				QQShare.shareToQQ();
			}

			@Override
			public void wechat() {
				new ShareUtils(FragmengMineNew.this.mContext, "乐龄通分享", shareStr, share_url+"&sharePlace=1").shareToWechat(0);
			}

			@Override
			public void ewm() {
				showEwm();
			}
		});
		shareDialog.popSelectDialog();
	}

	/**
	 * 展示二维码
	 */
	private void showEwm() {
		ShowEwmDialog showEwmDialog = new ShowEwmDialog(getActivity());
		showEwmDialog.popSelectDialog();
	}

	private void checkHead() {

		DefaultRequestCallBack callback = new DefaultRequestCallBack(mContext) {

			@Override
			protected void responseTrue() {

				super.responseTrue();
				Map<String, Map<String, Object>> result = (Map<String, Map<String, Object>>) getResultByKey("data");
				Map<String, Object> map = result.get("respData");

				Object head_ico = map.get("headIcon");
				if (head_ico != null) {
					String headString = head_ico.toString();
					PreferencesUtils.putString("sp_user_info",FragmengMineNew.this.getActivity(),"headbase64",headString);
					head = BitmapUtils.getImageByStream(Base64.decode(headString,Base64.DEFAULT));
					mHandler.sendEmptyMessage(HEAD);
					if(!StringUtils.isEmpty(headString)) User.getInstance().setHeadStr(headString);
				}
			}

		};

		HttpRequestUtils.downloadHead(mContext, callback);
	}

	/**
	 * 智能家居授权
	 */
	private void lockAuth() {

		HttpRequestUtils.authLock(getActivity(),
								  new
										  com.quararex
												  .tools
												  .http
												  .DefaultRequestCallBack(getActivity(), true, true) {

					@SuppressWarnings("unchecked")
					@Override
					protected void responseTrue() {
						super.responseTrue();

						Map<String, Map<String, Object>> resultMap = (Map<String, Map<String, Object>>)
																			 getResultByKey("data");
						Map<String, Object> map = resultMap.get("respData");
						String APIKey = (String) map.get("APIKey");
						long userid = (Long) map.get("userid");

						LockEntity.getInstance().setAPIKey(APIKey);
						LockEntity.getInstance().setUserId(userid + "");

						Bundle bundle = new Bundle();
						bundle.putString("APIKey", APIKey);
						ActivityUtils.switchActivity(FragmengMineNew.this.getActivity(), LockHomeActivity.class, bundle);
						dismissProgressDialog();
					}

					@Override
					protected void responseError() {
						super.responseError();

						ToastUtil.showShortToast(FragmengMineNew.this.getActivity(), "授权失败！");
					}

					@Override
					protected void responseFalse(String returnCode) {
						super.responseFalse(returnCode);

						ToastUtil.showShortToast(FragmengMineNew.this.getActivity(), "授权失败！");
					}

				}
		);
	}

}
