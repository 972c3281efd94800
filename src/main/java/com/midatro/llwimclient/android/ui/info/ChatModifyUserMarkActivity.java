/*
 * Edits the remark for the contact whose id arrives as the "chatId" extra, prefilling any existing
 * remark with the cursor placed at the end. Tapping the title bar's right text validates the
 * trimmed input and sends it through ApiClient.modifyRemark. Only when the server reports success
 * is the remark returned to the caller, written into the local contact record, and the screen
 * finished.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;

/**
 * 备注名称
 * 
 */
public class ChatModifyUserMarkActivity extends BaseActivity {

	private static final String TAG = ChatModifyUserMarkActivity.class.getSimpleName();
	
	/**
	 * The same key carries the current remark in and the new remark back out in the result intent.
	 */
	public static final String KEY_REMARK_NAME = "keyRemarkName";
	
	Context context;
	
	EditText markInput;
    
    private String targetId;
    private String remarkLastName;//备注名字
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.info_friend_modify_mark_act);
		context = this;
		initIntent();
		initView();
	}
	
	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			targetId = bundle.getString("chatId");
			remarkLastName = bundle.getString(KEY_REMARK_NAME);
		}
	}

	protected void initView() {
		markInput = (EditText) findViewById(IdRes.markInput);
		if(!StringUtils.isEmpty(remarkLastName)){
			markInput.setText(remarkLastName);
			// Places the cursor after the last character so typing continues the old remark.
			markInput.setSelection(markInput.length());
		}
	}
	
	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		final String remark = markInput.getText().toString().trim();
		// Trimming first means whitespace-only input such as "  " becomes empty and is rejected
		// with a toast.
		if(StringUtils.isEmpty(remark)){
			ToastUtils.showToast(context, "备注不能为空");
			return;
		}
		LogUtils2.d(TAG, "===========点击修改备注=========>");
		ApiClient.modifyRemark(context, remark,targetId, new BaseRequestCallBack(context, true, true) {
			@Override
			protected void responseTrue() {
				super.responseTrue();
				ToastUtils.showToast(ChatModifyUserMarkActivity.this.context, "修改成功");
				String markStr = markInput.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra(KEY_REMARK_NAME, markStr);
				// The caller receives result code 111 and the new remark under KEY_REMARK_NAME.
				setResult(111, data);
				// The local contact is updated before finish().
				saveInfoToDB();
				finish();
			}
		});
	}
	
	/**
	 * Looks up the contact by targetId, sets its remark and saves it back through ContactsManager;
	 * the empty check repeats the validation done before the request.
	 */
	final void saveInfoToDB(){
		String remark = markInput.getText().toString().trim();
		if(StringUtils.isEmpty(remark)){
			return;
        }
		ContactsBean cb = ContactsManager.getInstance().getContact(targetId);
		cb.setRemark(remark);
		ContactsManager.getInstance().saveContact(cb);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
