/*
 * Changes the password from the old and new values. It validates both, sends them with the
 * account, and on success clears the saved session and sends the user to login. A single watcher
 * is shared by both fields, and it judges only the text of the field that just changed. The
 * complete handler rechecks both fields and the new password's format before it sends the request.
 * After a successful change, the callback clears stored credentials, ends every activity and
 * starts LoginActivity.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 修改密码
 * 
 */
public class ModifyPasswordActivity extends BaseActivity
{
	private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.et_new_pwd)
	private EditText et_new_pwd;
	@ViewInject(R.id.et_old_pwd)
	private EditText et_old_pwd;
	@ViewInject(R.id.btn_complete)
	private CustomLoadButton btnComplete;
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	private boolean state = true;
	private MyCallBack callBack;
	private MyTextWatcher myWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before injection so that the annotated views can be found.
		setContentView(R.layout.activity_modify_pwd);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// Shows the account, which is also the value sent with the update and used to build the
		// saved-password key.
		tv_phone.setText(User.getInstance().getAccount());
		callBack = new MyCallBack(this, true, true, title.getLoadView());

		// One watcher instance serves both fields, because afterTextChanged only looks at the
		// Editable it is given.
		myWatcher = new MyTextWatcher();
		et_new_pwd.addTextChangedListener(myWatcher);
		et_old_pwd.addTextChangedListener(myWatcher);
	}

	private class MyCallBack extends DefaultRequestCallBack
	{
		public MyCallBack(Context c, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView)
		{
			super(c, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseTrue()
		{
			// The order matters: the saved-password key is built from getAccount before User.clear
			// runs. After the saved value is blanked, the cipher key and the user state are reset,
			// every activity is finished, and login starts with fromWhere set to SETTING.
			super.responseTrue();
			showShortToast(getResources().getString(R.string.modify_pwd_success_gologin));
			PreferencesUtils.putString("sp_user_info", getApplicationContext(), "password" + User.getInstance().getAccount(), "");
			CipherUtils.resetKeyString();
			User.getInstance().clear();
			User.getInstance().signOff();
			ActivityUtils.getInstance().finishAllActivity();
			Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
			intent.putExtra("fromWhere", "SETTING");
			startActivity(intent);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	/**
	 * 密码输入监听
	 */
	private class MyTextWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Only the field just edited is checked. For example, a valid old password followed by
			// a too-short new one disables the button, but editing the old field again re-enables
			// it. complete() therefore rechecks both fields.
			if (CommonUtils.checkPasswordLength(s.toString()))
			{
				btnComplete.setEnabled(true);
			} else
			{
				btnComplete.setEnabled(false);
			}
		}

	}

	/**
	 * 完成
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_complete)
	public void complete(View v)
	{
		String newPwd = et_new_pwd.getText().toString();
		String oldPwd = et_old_pwd.getText().toString();
		// The old length is checked first, then the new length, then the new format. Both length
		// failures show the same message.
		if (!CommonUtils.checkPasswordLength(oldPwd))
		{
			showShortToast(getResources().getString(R.string.input_psd));
		} else if (!CommonUtils.checkPasswordLength(newPwd))
		{
			showShortToast(getResources().getString(R.string.input_psd));
		} else if (!CommonUtils.isPassword(newPwd))
		{
			showShortToast(getResources().getString(R.string.input_az19_pwd));
		} else
		{
			// The new password is passed before the old one, followed by the account.
			HttpRequestUtils.updatePassword(ModifyPasswordActivity.this, newPwd, oldPwd, User.getInstance().getAccount(), callBack);
		}
	}

}
