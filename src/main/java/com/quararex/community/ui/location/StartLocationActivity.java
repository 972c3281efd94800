/*
 * Start screen for locating a community. On creation it opens LocationActivity at once if
 * UserManager says the user is not yet located; otherwise the user can start locating, enter an
 * invitation code, or cancel. Whatever a child screen returns, onActivityResult passes its result
 * code on to this screen's caller and finishes, so this screen acts as a relay.
 */
package com.quararex.community.ui.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.log.Logger;
import com.quararex.community.util.UserManager;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;

/**
 * 定位社区启动页
 * 
 */
public class StartLocationActivity extends BaseActivity {
	LinearLayout lin_invitecode_enter, lin_cancel_location;
	TextView tv_start_location;
	/*
	 * 初始化标题
	 */
	private CustomActionBar title;

	private Context context;

	private boolean isFirst = false;

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == tv_start_location) {
				// The located flag is cleared after LocationActivity is launched, marking the user
				// as not located until that flow finishes.
				switchActivityForResult(LocationActivity.class, null, 0);

				UserManager.getInstance().setLocated(false);
			} else if (v == lin_invitecode_enter) {
				switchActivityForResult(InvitationCodeActivity.class, null, 0);
			} else if (v == lin_cancel_location) {
				finish();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_start_location);

		context = this;

		initView();

		// 初始化数据
		UserManager.init(context);

		// This check depends on UserManager.init having run just above.
		if (!UserManager.getInstance().isLocated()) {
			switchActivityForResult(LocationActivity.class, null, 0);
		}
	}

	private void initView() {
		tv_start_location = (TextView) findViewById(IdRes.tv_start_location);
		lin_invitecode_enter = (LinearLayout) findViewById(IdRes.lin_invitecode_enter);
		lin_cancel_location = (LinearLayout) findViewById(IdRes.lin_cancel_location);

		tv_start_location.setOnClickListener(myOnClickListener);
		lin_invitecode_enter.setOnClickListener(myOnClickListener);
		lin_cancel_location.setOnClickListener(myOnClickListener);

		// 初始化标题
		title = (CustomActionBar) findViewById(IdRes.title);
		title.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("TAG", "startativity onActivityResult(): " + requestCode + ":" + resultCode + ":" + data);
		
		// Both branches pass resultCode on unchanged; 111 is forwarded like any other code.
		if(resultCode == 111){
			setResult(111);
		}else{
			setResult(resultCode);
		}
		
		// Finishes on every result, including a cancel from the child screen, so the caller always
		// gets control back.
		finish();
	}

}
