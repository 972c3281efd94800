/*
 * Registration form for one activity, whose id comes from the intent. onCreate prefills the name,
 * phone and community from the signed-in user and the stored location. One shared text watcher
 * drives updateCommitButton, which enables submit only while all three trimmed fields are
 * non-empty. The same method stores the trimmed values in realName, phone and communityName, which
 * onClick validates and submitRegister sends.
 */
package com.quararex.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.util.AppUtil;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.StringUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.Participant;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.view.CustomLoadButton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 报名界面
 *
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 同意协议布局
	 */
	private LinearLayout agreementLayout;
	/**
	 * 姓名输入框
	 */
	private EditText nameEdit;
	/**
	 * 手机输入框
	 */
	private EditText phoneEdit;
	/**
	 * 所在社区输入框
	 */
	private EditText localEdit;
	/**
	 * 提交报名按钮
	 */
	private CustomLoadButton commitButton;
	/**
	 * 编辑框监听，用于动态更改按钮可点击状态
	 */
	private RegisterTextWatcher textWatcher = new RegisterTextWatcher(this);
	/**
	 * 注册请求回调
	 */
	private HttpCallback registerCallback;
	/**
	 * 当前用户名称
	 */
	private String userName;
	/**
	 * 当前用户电话
	 */
	private String userPhone;
	/**
	 * 用户输入的名称
	 */
	String realName;
	/**
	 * 用户输入的电话
	 */
	String phone;
	/**
	 * 用户输入的社区
	 */
	String communityName;
	/**
	 * 活动id
	 */
	private int activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_register);
		AppUtil.init();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// -1 stands for a missing activityId extra and is sent as is.
		activityId = getIntent().getIntExtra("activityId", -1);
		agreementLayout = (LinearLayout) findViewById(IdRes.ll_regist_agreenment);
		nameEdit = (EditText) findViewById(IdRes.et_name);
		phoneEdit = (EditText) findViewById(IdRes.et_phone);
		localEdit = (EditText) findViewById(IdRes.et_local);
		commitButton = (CustomLoadButton) findViewById(IdRes.btn_commit);

		agreementLayout.setOnClickListener(this);
		// 绑定监听
		bindTextWatchers();
		// 获取用户昵称和手机号
		userName = CUser.getInstance().getName();
		// The watchers are already attached at this point, so the prefill setText calls below
		// reach them too.
		userPhone = CUser.getInstance().getPhone();
		// 设置一进来的昵称和电话
		if (!StringUtil.isEmpty(userName)) {
			nameEdit.setText(userName);
		} else if (!StringUtil.isEmpty(CUser.getInstance().getSignName())) {
			// The sign name is used only when the account name is empty.
			nameEdit.setText(CUser.getInstance().getSignName());
		}
		if (!StringUtil.isEmpty(userPhone)) {
			phoneEdit.setText(userPhone);
		}
		if (!StringUtil.isEmpty(UserManager.getInstance().getLocation())) {
			localEdit.setText(UserManager.getInstance().getLocation());
		}
		commitButton.setOnClickListener(new CommitClickListener(this));
		// The callback is built once, reused by every submit, and given the button's load view.
		registerCallback = new RegisterHttpCallback(this, this, true, true,
				commitButton.getLoadView());
	}

	/**
	 * 绑定事件，让EditText的输入能够被监听
	 */
	private void bindTextWatchers() {
		// One watcher instance is shared by all three fields.
		nameEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		localEdit.addTextChangedListener(textWatcher);
	}


	/**
	 * 根据输入框内容要不要让按键可以被点击
     */
	public void updateCommitButton() {
		realName = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		communityName = localEdit.getText().toString().trim();
		// Any field that is empty after trimming disables the button; for example, a name made
		// only of spaces.
		if (realName.length() == 0 || phone.length() == 0 || communityName.length() == 0) {
			commitButton.setEnabled(false);
		} else {
			commitButton.setEnabled(true);
		}
	}

	final void submitRegister() {
		// 用户昵称为空时使用输入的姓名
		if (StringUtil.isEmpty(userName)) {
			// An empty account name falls back to the typed real name. The account phone and the
			// typed phone are both sent.
			userName = realName;
		}
		Gson gson = new Gson();
		// new一个报名使用的Bean
		Participant participant = new Participant(userName, userPhone, activityId, communityName, realName, phone);
		// 获取Map
		Map<String, Object> params = new HashMap<String, Object>();
		// The body is a one-key JSON object: the lowercased simple class name, participant, maps
		// to the serialized Participant.
		params.put(Participant.class.getSimpleName().toLowerCase(Locale.getDefault()),
				participant);
		// 报名请求
		CommunityApi.registerParticipant(this, gson.toJson(params), registerCallback);
	}

	@Override
	public void onClick(View view) {
		// Checks run in order: network, then each field's presence, then phone format. The first
		// failure shows a toast and returns without submitting.
		int id = view.getId();
		if (id == IdRes.ll_regist_agreenment) {
			// 跳转到相关协议界面
			startActivity(new Intent(getApplicationContext(),
					RegisterAgreementActivity.class));
		} else if (id == IdRes.btn_commit) {
			// 无网络直接退出
			if (!NetworkUtil
					.isNetworkAvailable(getApplicationContext())) {
				ToastUtil.showToast(this, ResString.sns_internet_error);
				return;
			}
			// 名称无输入，Toast提示
			if (TextUtils.isEmpty(realName)) {
				ToastUtil.showToast(this, "请输入真实姓名");
				return;
			}
			// 电话无输出，Toast提示
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(this, "请输入手机号");
				return;
			}
			// 地址无输出Toast提示
			if (TextUtils.isEmpty(communityName)) {
				ToastUtil.showToast(this, "请输入社区名称");
				return;
			}
			// 电话不合法
			if (!StringUtil.isValidPhone(phone)) {
				ToastUtil.showToast(this, "电话号码不合法");
				return;
			}
			submitRegister();
		}
	}
}
