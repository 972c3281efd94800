/*
 * Edits the user's nickname and saves it on its own. The field is capped by LetterLengthFilter(14)
 * and prefilled from User with the cursor at the end; the clear icon starts visible only when a
 * stored nickname exists. Tapping Save in the title bar hides the keyboard, rejects a non-empty
 * nickname that fails CommonUtils.isCharacter, and otherwise calls commit, which sends only the
 * nickname through modifyUserInfo. On success the nickname is cached in User and returned under
 * "nickname" with RESULT_OK, which is the form SetBaseInfoActivity reads for its nickname request.
 */
package com.solvanor.android.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.LengthTextWatcher;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LetterLengthFilter;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

public class SetNicknameActivity extends BaseActivity{
	private static final String TAG = SetNicknameActivity.class.getSimpleName();
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	/**
	 * Set from the "flag_set_nickname" extra; it only changes the title text.
	 */
	private boolean startByMainActivity = false;
	@ViewInject(R.id.et_nickname)
	private EditText et_nickname;
	@ViewInject(R.id.iv_nikename_clear)
	private ImageView iv_nikename_clear;
	//昵称
	private String nickname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_nickname);
		ViewUtils.inject(this);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			startByMainActivity = bundle
					.getBoolean("flag_set_nickname");
		}

		if (startByMainActivity) {
			title.setTitleText("设置昵称");
		}
		//昵称长度限制
		InputFilter[] filters={new LetterLengthFilter(14)}; 
		// setFilters replaces any filters the field already had with this single one.
		et_nickname.setFilters(filters);
		if(!StringUtils.isEmpty(User.getInstance().getUserNickname())){
			et_nickname.setText(User.getInstance().getUserNickname());
			//将光标移到输入昵称后面
			et_nickname.setSelection(et_nickname.getText().toString().length());
			iv_nikename_clear.setVisibility(View.VISIBLE);
		}else{
			iv_nikename_clear.setVisibility(View.GONE);
		}
		et_nickname.addTextChangedListener(new LengthTextWatcher(iv_nikename_clear));
		title.setRightText("保存");
		title.setOnRightTextClick(new CustomActionBar.OnRightTextClickListeber() {
			
			@Override
			public void onRightTextClick() {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				// getCurrentFocus is null when no view has focus, and then the keyboard is left
				// alone.
				if (getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The typed nickname: an empty one is submitted directly; only a non-empty one must
				// pass isCharacter.
				nickname = et_nickname.getText().toString().trim();
				if (!StringUtils.isEmpty(nickname)) {
					if (!CommonUtils.isCharacter(nickname)) {
						showShortToast(getResources().getString(R.string.input_char_error));
					}else{
						commit();
					}
				}else{
					commit();
				}
			}
		});
	}


	private void commit() {
		// Sends the trimmed text as the nickname and empty strings for the other four fields.
		HttpRequestUtils.modifyUserInfo(this, et_nickname.getText().toString().trim(), "", "", "", "", new DefaultRequestCallBack(
				this, true, true) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				// The text is read again when the response arrives, so an edit made during the
				// request is what gets cached and returned.
				nickname = et_nickname.getText().toString().trim();
				User.getInstance().setUserNickname(nickname);
				// The launching intent is reused as the result, so its original extras, such as
				// flag_set_nickname, travel back along with "nickname".
				Intent intent=getIntent();
				intent.putExtra("nickname",nickname);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
			@Override
			protected void responseError() {
				super.responseError();
				showShortToast("用户信息保存失败");
			}
		});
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
	@OnClick(R.id.iv_nikename_clear)
	public void account_clean(View v) {
		// Clears the text and hides the icon directly.
		et_nickname.setText(null);
		iv_nikename_clear.setVisibility(View.GONE);
	}
	
	@Override
	protected void goBackClick() {
		// Finishing without setResult returns RESULT_CANCELED, which SetBaseInfoActivity ignores,
		// so its nickname stays unchanged.
		finish();
	}

}
