/*
 * Screen where the user types an invitation code to join a community. The trimmed code is sent
 * with the current user's phone. On success, the returned community's name and id are stored in
 * UserManager, and the screen finishes with result code 111 for the caller to check.
 */
package com.quararex.community.ui.location;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.Community;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.StringUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;

/**
 * 输入邀请码加入社区，成功后以结果码 111 返回
 */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_invitation_code);
		title.setTitleText("邀请码");
		codeEdit = (EditText) findViewById(IdRes.et_code);
		Button confirm = (Button) findViewById(IdRes.btn_confirm);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String code = codeEdit.getText().toString().trim();
		// An empty or whitespace-only entry never reaches the server.
		if (StringUtil.isEmpty(code)) {
			ToastUtil.show(this, "请输入邀请码");
			return;
		}
		CommunityApi.joinByInvitationCode(this, code, CUser.getInstance().getPhone(), new HttpCallback(this, true, true) {
			@Override
			protected void responseTrue() {
				Gson gson = new Gson();
				// The JSON round-trip turns the generic result into a Community.
				Community community = gson.fromJson(gson.toJson(getResultByKey("community")), Community.class);
				UserManager.getInstance().setCommunityName(community.getName());
				UserManager.getInstance().setCommunityId(community.getId());
				setResult(111);
				finish();
			}
		});
	}
}
