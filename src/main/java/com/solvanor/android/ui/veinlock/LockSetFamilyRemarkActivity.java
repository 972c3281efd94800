/*
 * Lets the user enter a remark name for the family member whose id arrives in the launching
 * intent's "id" extra. Pressing confirm sends the remark through HttpRequestUtils. An empty field
 * shows a toast and sends nothing. A successful response shows a success toast and closes the
 * screen.
 */
package com.solvanor.android.ui.veinlock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ToastUtil;

public class LockSetFamilyRemarkActivity extends AppBaseActivity implements View.OnClickListener {
	private EditText et_remark;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setfamilyremark);
		// The launching intent must carry extras; getExtras() returns null otherwise and this line
		// throws.
		id=getIntent().getExtras().getString("id");
		initView();
	}

	private void initView() {
		et_remark=(EditText)findViewById(R.id.et_remark);
		// The confirm button id comes from the com.quararex.health resource class, and onClick matches
		// against that same id.
		findViewById(com.quararex.health.R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.quararex.health.R.id.btn_confirm:
			// TextUtils.isEmpty only rejects zero-length text, so a remark of spaces is still
			// sent.
			if(TextUtils.isEmpty(et_remark.getText())){
				ToastUtil.showShortToast(this,"备注名称不能为空");
			}else{
				String remark= et_remark.getText().toString();
				// Only responseTrue is overridden, so this class closes the screen only after a
				// successful response, once the base handling has run.
				HttpRequestUtils.setLockFamilyRemarlk(this, remark, id, new DefaultRequestCallBack(LockSetFamilyRemarkActivity.this,true,true){
					@Override
					protected void responseTrue() {
						super.responseTrue();
						ToastUtil.showShortToast(LockSetFamilyRemarkActivity.this,"修改备注成功");
						finish();
					}
				});
			}
			break;
		default:
			break;
		}

	}
}
