/*
 * Stand-in for the Alibaba IM (YW) SDK's chat screen: a plain page naming the customer-service contact, since no
 * IM server can be reached. Reached by the action ACTION (declare it in the manifest with that action and the
 * DEFAULT category).
 */
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChattingActivity extends Activity {
	public static final String ACTION = "com.alibaba.mobileim.action.CHATTING";
	static final String EXTRA_CONTACT = "contact";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("客服 " + getIntent().getStringExtra(EXTRA_CONTACT) + "\n暂时无法连接在线客服");
		setContentView(text);
		setTitle("在线客服");
	}
}
