/*
 * Shows the screen for a failed real-name verification and lets the user retry it. onCreate sets
 * the layout, runs the base onCreate and injects views; init then fills the description template
 * with the user name and records in preferences that authentication is not finished. The continue
 * button sends an intention request and then asks for the current authentication state.
 * MyAuthenticationCallBack stores the reply in the Authentication singleton, lets
 * AuthenticationStatusFactory choose the next screen and closes this one when a screen is chosen.
 * A reply code of 282 opens a dialog instead, and each back path returns to the main screen.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AuthenticationStatusFactory;
import com.solvanor.android.utils.StatusFactory;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.solvanor.android.view.LLWProtocolActivity;
import com.quararex.tools.http.HttpRequestUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

/**
 * 实名认证失败页面
 */
public class AuthenticationVerifyFailedActivity extends BaseActivity implements
		StyleI {

	private static final String TAG = AuthenticationVerifyFailedActivity.class
			.getSimpleName();
	@ViewInject(R.id.icon_service)
	private ImageView iconService;
	@ViewInject(R.id.tv_desc_top)
	private TextView tv_desc_top;
	@ViewInject(com.quararex.health.R.id.tv_guide)
	private TextView tv_guide;
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
	private MyAuthenticationCallBack authenticationCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and views are injected only after both,
		// so the injected fields exist when init reads tv_desc_top.
		setContentView(R.layout.activity_authentication_verify_failed);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		init();
	}

	@Override
	public void updateStyle() {
		udpateTitle();
	}

	private void init() {
		String userNickname = User.getInstance().getCurrentSocUser()
				.getUserName();
		String time = Authentication.getInstance().getAuditTime();

		// The layout's own text in tv_desc_top serves as a format template, and the user name, or
		// an empty string, is its first argument.
		String desc = tv_desc_top.getText().toString();
		String text = String.format(desc, StringUtils.isEmpty(userNickname) ? ""
				: userNickname, StringUtils.isEmpty(time) ? "" : "");
	   // Two index pairs go to the underline helper: 2 to 2 plus the name length, and length minus
	   // 26 to length minus 15. For a 3-character name and a 60-character text these are 2–5 and
	   // 34–45. The second pair is counted from the end, so it only lines up while the template's
	   // trailing part keeps its length.
	   StyleUtils.setTextWithUnderLine2(text, tv_desc_top, 2,
	   2+(StringUtils.isEmpty(userNickname) ? 0 : userNickname.length()),text.length()-2-24,text.length()-15);
	   
		// Records that authentication is not finished; the success screen writes true through the
		// same call.
		PreferencesUtils.isAutenticationFinished(this, false);
	}

	@OnClick(R.id.go_to_home)
	public void gohome(View view) {
		goBackToMain();
	}

	@OnClick(R.id.icon_service)
	public void turnToIMCustomService(View view) {
	}

	/**
	 * Builds a WhyDialog and sets its title and first text line from string resources.
	 */
	@OnClick(R.id.tv_why_fail)
	public void whyFail(View view) {
		WhyDialog whydialog = new WhyDialog(this);
		whydialog.tv_title.setText(R.string.why_fail_text);
		whydialog.tv_text1.setText(R.string.why_au_fail_text);
	}

	/**
	 * Passes the page address and its title to LLWProtocolActivity in a bundle under the keys url
	 * and title.
	 */
	@OnClick(R.id.tv_guide)
	public void guide(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://www.app.example/help/yhsc.html");
		bundle.putString("title","用户手册");
		switchActivity(LLWProtocolActivity.class,bundle);
	}

	/**
	 * The action-bar back, the system back and the home button all route through goBackToMain, so
	 * this screen never simply pops back to the page before it.
	 */
	@Override
	protected void goBackClick() {
		goBackToMain();
	}

	@Override
	public void onBackPressed() {
		goBackToMain();
	}

	/**
	 * Sends the intention request with flag "0" and a plain DefaultRequestCallBack. The state
	 * request is started right after, without waiting for that callback.
	 */
	@OnClick(R.id.btn_authentication_continue)
	public void authentication(View view) {
		HttpRequestUtils.stcs_idf_intention(this, User.getInstance()
				.getSocUserIdNotNull(), "0", new DefaultRequestCallBack(this));
		requestAuthentication();
	}

	private void requestAuthentication() {
		// A new callback is built for each request and tied to the action bar's load view; the
		// request passes the stored idf id with flag "1".
		authenticationCallBack = new MyAuthenticationCallBack(this, true,
				true,title.getLoadView());
		// Fully qualified because the imported HttpRequestUtils is the com.quararex.tools one.
		com.solvanor.android.https.HttpRequestUtils.getAuthenticationState(
				getApplicationContext(), Authentication.getInstance()
						.getIdfId(this),"1", authenticationCallBack);
	}

	/**
	 * Handles the state reply on success by rebuilding the stored authentication data, then
	 * routing to whichever screen fits the new state.
	 */
	private class MyAuthenticationCallBack extends DefaultRequestCallBack {

		public MyAuthenticationCallBack(Context context, boolean isShowDialog,
				boolean isShowToast,CustomLoadView view) {
			super(context, isShowDialog, isShowToast,view);
		}

		@Override
		protected void responseDataMap(Map<String, Object> data) {
			super.responseDataMap(data);
			// createInstance must run before saveInfo2Sp so that preferences receive the fresh
			// reply rather than the old state.
			Authentication.getInstance().createInstance(
					StringUtils.obj2Str(data));
			Authentication.getInstance().saveInfo2Sp(mContext);
			String action = StringUtils.obj2Str(data).get("action");
			// A non-empty action field is split by getListFromString and stored as the active
			// list; when it is missing or empty, the previous list stays.
			if (!StringUtils.isEmpty(action)) {
				Authentication.getInstance().setActiveList(
						StringUtils.getListFromString(action));
			}
			// The factory picks the next activity from the just-updated state. A null intent keeps
			// the user here; otherwise the new screen opens with the window animations and this
			// one finishes.
			StatusFactory factory = new AuthenticationStatusFactory();
			Intent intent = factory.creator(mContext);
			if (intent != null) {
				startActivity(intent);
				overridePendingTransition(com.quararex.health.R.anim.window_in, com.quararex.health.R.anim.window_out);
				finish();
			}
		}
		@Override
	    protected void responseFalse(String code) {
	        // Only code 282 is intercepted; every other code gets the base failure handling.
	        if("282".equals(code)){
	        	doSthByFlagForAuthenFailed(code);
	        }
	        else{
	        	super.responseFalse(code);
	        }
	        
	    }
	}
	
	 /*****
     * 处理282情况下的弹窗
     */
    public void doSthByFlagForAuthenFailed(String code){
        // The title template is filled with the current user's name, or an empty string when there
        // is no current user. The second text line is coloured blue and made visible.
        SocUser socUser = User.getInstance().getCurrentSocUser();
        String name = "";
        if(socUser!=null){
        	name = socUser.getUserName();
        }
       
        WhyDialog why_dialog = new WhyDialog(this);
        why_dialog.tv_title.setText(String.format(getResources().getString(R.string.error_282_title), name));
        why_dialog.tv_text1.setText(R.string.error_282_text1);
        why_dialog.tv_text2.setText(R.string.error_282_text2);
        why_dialog.tv_text2.setTextColor(Color.parseColor("#4e95c2"));
        why_dialog.tv_text2.setVisibility(View.VISIBLE);
    }
}
