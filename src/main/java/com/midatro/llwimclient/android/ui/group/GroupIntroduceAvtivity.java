/*
 * Shows and edits a group's description, taking the manager flag, group id and current text from
 * the intent extras. Non-managers get a read-only field with no counter and no save action. Typing
 * updates the "n/300" counter through IntroduceTextWatcher, and the title's right text saves the
 * field. Saving checks the network, then sends the text with ApiClient.updateGroupDescription. Its
 * IntroduceRequestCallBack updates the cache, shows a toast and finishes the screen on success.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.CustomActionBar;

public class GroupIntroduceAvtivity extends BaseActivity {

	private static final String TAG = GroupIntroduceAvtivity.class.getSimpleName();
	
	/**
	 * Set to the activity itself in onCreate; the watcher, callbacks and runnables use it for
	 * toasts.
	 */
	Context context;
	
	// 群组简介字数
	TextView introduceNumTxt;
	// 群组简介输入框
	private EditText introduceEdit;
	
	// 是否为管理员身份
	private boolean isManager = true;
	// 群组简介内容
	private String introduce;
	// 群ID
	private String groupId = null;
	
	/**
	 * Set true by IntroduceTextWatcher on each text change.
	 */
	boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_introduce_frag);
		
		context = this;
		
		initIntent();
		
		initView();
	}
	
	private void initIntent() {
		Bundle b = this.getIntent().getExtras();
		if(b!=null) {
			// When extras exist but lack "isManagerKey", this reads false and the screen becomes
			// read-only; with no extras, the field's default of true keeps it editable.
			this.isManager = b.getBoolean("isManagerKey");
			this.groupId = b.getString("chatId");
			this.introduce = b.getString("modifyName");
		}
	}

	protected void initView() {
		introduceNumTxt = (TextView)findViewById(R.id.introduceNumTxt);
		introduceEdit = (EditText)findViewById(R.id.introduceEdit);
		// Binds the inherited title field to this layout's action bar before its right text is
		// shown or hidden.
		title = (CustomActionBar)findViewById(R.id.title);
		
		if(!isManager) {
			introduceNumTxt.setVisibility(View.GONE);
			introduceEdit.setEnabled(false);
			title.setRightTextDisplay(View.GONE);
		} else {
			introduceNumTxt.setVisibility(View.VISIBLE);
			title.setRightTextDisplay(View.VISIBLE);
		}
		
		// The counter is filled only when there is text: a 12-character description shows "12/300"
		// with the cursor placed at its end.
		if(!StringUtils.isEmpty(introduce)) {
			introduceEdit.setText(introduce);
			introduceEdit.setSelection(introduce.length());
			introduceNumTxt.setText(introduce.length()+"/300");
		}
		
		initeditchange();
	}

	/**
	 * @description <实现简介编辑栏EditText的onTextChanged事件>
	 */
	private void initeditchange() {
		introduceEdit.addTextChangedListener(new IntroduceTextWatcher(GroupIntroduceAvtivity.this));
	}
	
	/**
	 * @description <标题右边文字点击>
	 */
	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		saveDescription();
	}
	
	/**
	 * @description <更新数据>
	 */
	private void saveDescription()
	{
		if(!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.net_error_go_check);
			return;
		}
		
		// Reads the field at save time, so empty text is sent as well.
		final String introduce = introduceEdit.getText().toString();
		// The two true flags go to BaseRequestCallBack as showProgress and showError; the id and
		// text are handed over so the cache receives exactly what was sent.
		ApiClient.updateGroupDescription(context, groupId, introduce, new IntroduceRequestCallBack(GroupIntroduceAvtivity.this, context, true, true, groupId, introduce));
	}
}
