/*
 * Shows an activation screen and starts activation from it. onCreate injects the views, loads the
 * avatar, fills the description with the current user's name, then calls
 * HttpRequestUtils.getSocialSecurity. MyCallBack swaps that description for the organisation view
 * when the response has a non-empty user_orgn. The OK button reports the tap, clears and saves the
 * stored idf id, and hands off to MethodsUtils.authGo. Back returns to the main screen.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.solvanor.android.utils.getUserImage;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.Map;

/**
 * 激活已填模板页面
 */
public class ActivationHaveModelActivity extends BaseActivity implements StyleI{

	private static final String TAG = ActivationHaveModelActivity.class.getSimpleName();
	

	@ViewInject(com.quararex.health.R.id.tv_text)
    private TextView tv_text;// 动态文字
	@ViewInject(R.id.rl_desc)
	private RelativeLayout rl_desc;
	@ViewInject(R.id.tv_top)
	private TextView tv_top;
	@ViewInject(R.id.tv_desc1)
	private TextView tvDesc1;
	@ViewInject(R.id.iv_head_image)
	private ImageView iv_head_image;// 用户头像
	
	private MyCallBack callBack;
	private String userName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_have_model);
		// Injection must follow setContentView and come before initUserImage and init, which use
		// the injected fields.
		ViewUtils.inject(this);
		initUserImage();
		init();
	}
	
    private void initUserImage() {
    	getUserImage userImage  = new getUserImage(this, iv_head_image);
		userImage.getCurrentUserImage();
	}
    
    private void init() {
    	setContent();
    	callBack = new MyCallBack(this, true, true);
		HttpRequestUtils.getSocialSecurity( ActivationHaveModelActivity.this,callBack);
	}
    
    
	private class MyCallBack extends DefaultRequestCallBack {

		public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		@Override
		protected void responseDataMap(Map<String, Object> data) {
			super.responseDataMap(data);
			//success
			Map<String, String> temp = StringUtils.obj2Str(data);
			// Keys absent from the response give null from Map.get.
			String user_name = temp.get("user_name");
			String user_orgn = temp.get("user_orgn");
			
			if (!StringUtils.isEmpty(user_orgn)) {
				tvDesc1.setVisibility(View.GONE);
				rl_desc.setVisibility(View.VISIBLE);
				
				// tv_text's current text is used as the format string. A non-empty name is given a
				// trailing comma, so "X" becomes "X,", and an empty name fills the placeholder
				// with nothing.
				tv_text.setText(String.format(tv_text.getText().toString(), StringUtils.isEmpty(user_name)?"":user_name + ","));
				// The underline covers the whole organisation name, from index 0 to its length.
				StyleUtils.setTextWithUnderLine(user_orgn, tv_top, 0, user_orgn.length());
			}
			
		}
	}

	@Override
	protected void goBackClick() {
		// Back on this screen always returns to the main screen.
		goBackToMain();
	}
	
	/**
	 * 跳转到激活
	 * @param view
	 */
	@OnClick(R.id.btn_ok)
	public void turnToActivationAuthenTication(View view){
		// 接口采集点：当点击【立即激活】按钮时
		com.quararex.tools.http.HttpRequestUtils.stcs_idf_intention(this, User.getInstance().getSocUserIdNotNull(), "0", new DefaultRequestCallBack(this));
		//清除数据
		Authentication.getInstance().setIdf_id("");
		// The idf id is cleared and both stores are saved before authGo, so the next
		// authentication starts with no previous id.
		Authentication.getInstance().saveMultiIdfid2Sp(this);
		Authentication.getInstance().saveInfo2Sp(this);
		MethodsUtils.authGo(this,true);
	}

	@Override
	public void updateStyle() {
		udpateTitle();
	}
	
	public void doSthByFlagForAuthenFailed(String flag) {
		SocUser currentUser = User.getInstance().getCurrentSocUser();
		String currentName = "";
		if (currentUser != null) {
			currentName = currentUser.getUserName();
		}
		
		final WhyDialog why_dialog = new WhyDialog(this);
		// The title is formatted with the current user's name, or with an empty string when no
		// user is set.
		why_dialog.tv_title.setText(String.format(getResources().getString(R.string.error_282_title), currentName));
		why_dialog.tv_text1.setText(R.string.error_282_text1);
		why_dialog.tv_text2.setText(R.string.error_282_text2);
		why_dialog.tv_text2.setTextColor(Color.parseColor("#4e95c2"));
		why_dialog.tv_text2.setVisibility(View.VISIBLE);

	}

   private void setContent() {
		// 动态匹配显示文字
		tvDesc1.setVisibility(View.VISIBLE);
		rl_desc.setVisibility(View.GONE);
		
		
		SocUser currentUser = User.getInstance().getCurrentSocUser();
		if (currentUser!= null) {
			userName = currentUser.getUserName();
		}

		String format = getResources().getString(R.string.locale_model_desc1);
		if (!StringUtils.isEmpty(userName)) {
			// The underline covers characters 0 to userName.length() of the formatted text. It
			// falls on the name only when locale_model_desc1 begins with its placeholder.
			StyleUtils.setTextWithUnderLine(String.format(format, userName + ","), tvDesc1, 0, userName.length());
		} else {
			// With no user name, the placeholder is filled with an empty string and no underline
			// is applied.
			tvDesc1.setText(String.format(format, ""));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}
	
}
