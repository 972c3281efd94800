/*
 * Shows the details of one authorization record and offers history, more-menu and unbind actions.
 * initData copies the intent extras into the MultiUserEntity instance. It then requests the record
 * through ApiClient.getAuthDetail with a new flow number and leaves the result to RequestCallback.
 * The same entity feeds the submit button's ConfirmClickListener and the extras sent to
 * MultiHistoryListActivity. The popup menu is created once and reused.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.R;
import com.solvanor.android.api.ApiClient;
import com.solvanor.android.dialog.ConfirmDialog2;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AppUtils;
import com.solvanor.android.utils.LlqqApplication;
import com.solvanor.android.view.CustomLoadButton;
import com.solvanor.android.view.PopupMenu;

public class MultiHistoryDesActivity extends BaseActivity {
	// 用户头像
	@ViewInject(R.id.authentication_multi_historyDes_avatarView)
	ImageView avatarView;
	// 用户名
	@ViewInject(R.id.authentication_multi_historyDes_userName)
	TextView nameView;
	// 用户身份证号
	@ViewInject(R.id.authentication_multi_historyDes_userIdentity)
	TextView identityView;
	// 操作人
	@ViewInject(R.id.authentication_multi_historyDes_operName)
	TextView operView;
	// 用户手机号
	@ViewInject(R.id.authentication_multi_historyDes_userMobile)
	TextView mobileView;
	// 社保区域
	@ViewInject(R.id.authentication_multi_historyDes_userArea)
	TextView areaView;
	// 备注名
	@ViewInject(R.id.authentication_multi_historyDes_remarkName)
	TextView remarkView;
	// 操作人联联号lianlianhao
	@ViewInject(R.id.authentication_multi_historyDes_operLlh)
	TextView llhView;
	// 用户社保ID
	@ViewInject(R.id.authentication_multi_historyDes_userId)
	TextView idView;
	// 时间框
	@ViewInject(R.id.authentication_multi_historyDes_time)
	TextView timeView;
	// 状态图标
	@ViewInject(R.id.authentication_multi_historyDes_statusIcon)
	ImageView statusIcon;
	// 提交按钮
	@ViewInject(R.id.authentication_add_success_submitButton)
	CustomLoadButton submitButton;
	@ViewInject(R.id.authentication_multi_historyDes_menuLayout)
	RelativeLayout menuLayout;
	@ViewInject(R.id.authentication_multi_historyDes_menuText)
	TextView menuText;
	@ViewInject(R.id.authentication_multi_more_button)
	ImageView moreButton;
	
	@ViewInject(R.id.authentication_multi_planAuth_history)
	TextView historyEditText;
	/**
	 * This is filled in initData, and every later action reads from it, so initData must run
	 * before any click handler.
	 */
	MultiUserEntity userEntity;
	// 异步加载请求类
	private RequestCallback requestCallback;
	// 区分2个入口
	int flag;
	PopupMenu popupMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容区域
		setContentView(R.layout.activity_multi_history_des);
		// 注入view和事件
		ViewUtils.inject(this);
		initData();
	}
	private void initData(){
		// 异步加载请求赋值
		requestCallback = new RequestCallback(this,this,true, true);
		// 生成4位随机数
		int random = (int) (Math.random() * 9000) + 1000;
		String temp = random + "";
		// 流水号
		String flowNo = "069" + AppUtils.getDeviceNo() + temp;
		// 获取token
		String token = LlqqApplication.getInstance().getToken();
		Intent intent=getIntent();
		if (intent!=null) {
			userEntity=MultiUserEntity.getInstance();
			userEntity.setAuth_id(intent.getStringExtra("auth_id"));
			userEntity.setAuth_remark(intent.getStringExtra("auth_remark"));
			userEntity.setAuth_mob(intent.getStringExtra("auth_mob"));
			userEntity.setAuth_idfId(intent.getStringExtra("auth_idfId"));
			userEntity.setAuth_oper_llh(intent.getStringExtra("auth_oper_llh"));
			userEntity.setAuth_idfId(intent.getStringExtra("auth_idfId"));
			flag=intent.getIntExtra("flag", 0);
			if (flag==1)
			{
				moreButton.setVisibility(View.GONE);
			}
		}
		// 加载授权记录详情
		ApiClient.getAuthDetail(this, flowNo, userEntity.getAuth_id(), userEntity.getAuth_idfId(), userEntity.getAuth_remark(), userEntity.getAuth_mob(), userEntity.getAuth_oper_llh(), token, requestCallback);
		submitButton.setOnClickListener(new ConfirmClickListener(this,userEntity));
	}
	@OnClick(R.id.authentication_multi_planAuth_history)
	public void history(View view){
		// Closes the drop-down menu if one was ever created, so it does not stay open over the
		// list screen.
		if (popupMenu!=null) {
			popupMenu.dismiss();
		}
		Intent intent=new Intent();
		intent.setClass(this, MultiHistoryListActivity.class);
		intent.putExtra("auth_id", userEntity.getAuth_id());
		// auth_oper and auth_llh are not set in initData, so these extras carry whatever the
		// entity instance already holds.
		intent.putExtra("auth_oper", userEntity.getAuth_oper());
		intent.putExtra("auth_remark", userEntity.getAuth_remark());
		intent.putExtra("auth_oper_llh", userEntity.getAuth_oper_llh());
		intent.putExtra("auth_idfId", userEntity.getAuth_idfId());
		intent.putExtra("auth_llh", userEntity.getAuth_llh());
		startActivity(intent);
	}
	@OnClick(R.id.authentication_multi_more_button)
	public void historyEdit(View view){
		// The menu is built on the first click only; later clicks reuse it and just show it again
		// under the more button.
		if (popupMenu==null) {
			popupMenu=new PopupMenu(MultiHistoryDesActivity.this, new PopupItemListener(this));
			popupMenu.getContentView().setOnFocusChangeListener(new PopupFocusListener(this));
		}
		
		popupMenu.setFocusable(true);
		popupMenu.showAsDropDown(moreButton, 0, 0);
	}

	final void unbindUser() {
		// 弹出提示框
		ConfirmDialog2 dialog = new ConfirmDialog2(this, new UnbindListener(this));
		// The dialog only asks; the unbind itself is left to the UnbindListener passed to it.
		dialog.setMessage("确定要解绑该用户吗？", dialog.type);
		dialog.show();

	}
}
