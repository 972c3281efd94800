/*
 * Shows a user's profile for the "chatId" extra, fetched from the server when the screen opens.
 * ApiClient.getUserInfo reports back to MyRequestCallBack. On success, the "data" object is
 * converted to a string map and fillViewData fills the views from it. On a false or error
 * response, only the name and number are set, both to the raw chat id. Two rows open the QR code
 * screen or the collected messages screen, each given the same chat id.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.ui.CollectionMsgActivity;
import com.midatro.llwimclient.android.view.RoundImageView;

import java.util.Map;

/**
 * 自己的详细信息
 * 
 * 
 */
public class ChatSelfInfoActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = ChatSelfInfoActivity.class.getSimpleName();
	
	String chatId;
	private Context context;
	private RelativeLayout qrCodeRela;
	private RoundImageView headImage;
	private RelativeLayout collectRela;
	TextView nameTxt, numberTxt;
	private TextView ageTxt, genderTxt, locationTxt;
	private TextView sameTxt, differenceTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.chat_activity_self_info);
		context = this;
		initIntent();
		initView();
		initData();
	}
	
	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// chatId stays null when there are no extras, and it is still sent to the server and
			// forwarded to both follow-up screens.
			chatId = bundle.getString("chatId");
		}
	}

	protected void initView() {
		qrCodeRela = (RelativeLayout) findViewById(IdRes.qrCodeRela);
		headImage = (RoundImageView) findViewById(IdRes.headImage);
		nameTxt = (TextView) findViewById(IdRes.nameTxt);
		collectRela = (RelativeLayout) findViewById(IdRes.my_collection);
		
		nameTxt = (TextView) findViewById(IdRes.nameTxt);
		ageTxt = (TextView) findViewById(IdRes.ageInfoDetailTxt);
		genderTxt = (TextView) findViewById(IdRes.sexInfoDetailTxt);
		numberTxt = (TextView) findViewById(IdRes.numberTxt);
		locationTxt = (TextView) findViewById(IdRes.locationTxt);
		
		sameTxt = (TextView) findViewById(IdRes.sameTxt);
		differenceTxt = (TextView) findViewById(IdRes.differenceTxt);
		
		// Only the QR code and collection rows are clickable; onClick tells them apart by view id.
		qrCodeRela.setOnClickListener(this);
		collectRela.setOnClickListener(this);
	}

	private void initData(){
		// The two true flags go to BaseRequestCallBack's isShowDialog and isCancelable parameters.
		ApiClient.getUserInfo(ChatSelfInfoActivity.this, chatId, new MyRequestCallBack(ChatSelfInfoActivity.this, true, true));
	}
	
	final void fillViewData(Map<String, String> map){
		ImageLoader.display(context, headImage, map.get("head_ico"), DrawableRes.unknowicon);
		String remark = StringUtils.isEmpty(map.get("remark")) ? "" : map.get("remark");
		String nickName = StringUtils.isEmpty(map.get("nickname")) ? "" : map.get("nickname");
		// A missing user id becomes 未填写, meaning "not filled in", so that text can become both the
		// name and the number.
		String userId = StringUtils.isEmpty(map.get("userId")) ? "未填写" : map.get("userId");
		// The name shown prefers the remark, then the nickname, then the user id; e.g. an empty
		// remark with nickname "Tom" shows "Tom".
		String showName = StringUtils.isEmpty(remark) ? (StringUtils.isEmpty(nickName) ? userId : nickName) : remark;
		nameTxt.setText(showName);
		numberTxt.setText(userId);
		
		// Each missing profile field falls back to 未填写.
		String gender = StringUtils.isEmpty(map.get("user_sex")) ? "未填写"
				: map.get("user_sex");
		StringUtils.setText(genderTxt, gender);
		
		// The age gets the suffix 岁, meaning years of age, so "25" shows as "25岁"; a missing age
		// gets no suffix.
		String age = StringUtils.isEmpty(map.get("age")) ? "未填写" : map.get("age") + "岁";
		ageTxt.setText(age);
		String userLocal = StringUtils.isEmpty(map.get("user_local")) ? "未填写" : map.get("user_local");
		locationTxt.setText(userLocal);
		
		String hobby = StringUtils.isEmpty(map.get("hobby")) ? "未填写" : map.get("hobby");
		LogUtils2.d(TAG, "========兴趣爱好==========>" + hobby);
		// The hobby text is shown in differenceTxt.
		differenceTxt.setText(hobby);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.qrCodeRela) {//我的二维码
			Bundle bundle = new Bundle();
			bundle.putString("chatId", chatId);
			switchActivity(SelfQrCodeAct.class, bundle);
		} else if (id == IdRes.my_collection) {
			Bundle b = new Bundle();
			b.putString("chatId", chatId);
			// The collection screen is opened with switchActivityFinish, while the QR code screen
			// uses switchActivity.
			switchActivityFinish(CollectionMsgActivity.class, b);
		}
	}
	
	//从服务器请求用户信息回调
	class MyRequestCallBack extends BaseRequestCallBack{
        protected MyRequestCallBack(Context context, boolean isShowDialog, boolean isCancelable) {
            super(context, isShowDialog, isCancelable);
        }

        @Override
        protected void responseFalse(String msg) {
            super.responseFalse(msg);
            // Falls back to the raw chat id so the header is not left blank after a rejected
            // request.
            nameTxt.setText(chatId);
    		numberTxt.setText(chatId);
        }

        @Override
        protected void responseError() {
            super.responseError();
            // A request error uses the same fallback as a false response.
            nameTxt.setText(chatId);
    		numberTxt.setText(chatId);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void responseTrue() {
            super.responseTrue();
            Object obj = getResultByKey("data");
            // If there is no "data" entry, the views keep their layout defaults.
            if(obj != null){
            	// Serializing to JSON and parsing back turns whatever object getResultByKey
            	// returns into a plain Map, which StringUtils.toStringMap then converts for
            	// fillViewData.
            	String res = ChatSelfInfoActivity.this.gson.toJson(obj);
            	Map<String, Object> result = ChatSelfInfoActivity.this.gson.fromJson(res, new TypeToken<Map<String, Object>>(){}.getType());
            	Map<String, String> map = StringUtils.toStringMap(result);
            	fillViewData(map);
            }
        }
    }
}
