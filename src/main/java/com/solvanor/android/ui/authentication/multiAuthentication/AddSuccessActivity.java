/*
 * Shows a confirmation screen for an added user and prepares the submit action. The MultiEntity
 * passed under the "multiEntity" extra is copied into the MultiUserEntity instance. Its fields are
 * shown in four text views, and the submit button gets a ConfirmClickListener holding that
 * instance and the button. Without a social-security id nothing is copied or shown, and only a
 * toast appears.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.entity.MultiEntity;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.ToastUtils;
import com.solvanor.android.view.CustomLoadButton;

public class AddSuccessActivity extends BaseActivity {
@ViewInject(R.id.authentication_add_success_userName)
private TextView nameView;
@ViewInject(R.id.authentication_add_success_userIdentity)
private TextView identityView;
@ViewInject(R.id.authentication_add_success_userArea)
private TextView areaView;
@ViewInject(R.id.authentication_add_success_userMobile)
private TextView mobileView;
@ViewInject(R.id.authentication_add_success_submitButton)
private CustomLoadButton submitButton;

private MultiEntity entity;
private MultiUserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_success);
		// Injection has to follow setContentView so the annotated views exist before fillViews
		// touches them.
		ViewUtils.inject(this);
		fillViews();
	}
	
	private void fillViews(){
		entity=(MultiEntity) getIntent().getSerializableExtra("multiEntity");
		userEntity=MultiUserEntity.getInstance();
		// This id decides the whole path: when it is null, nothing is copied or displayed and the
		// submit button gets no listener.
		if (entity.getUserSsiId()!=null) {
		userEntity.setAuth_oper_llh(entity.getLlh());	
		userEntity.setAuth_id(entity.getUserSsiId());
		userEntity.setAuth_name(entity.getUser_name());
		userEntity.setAuth_identity_id(entity.getUser_ident());
		userEntity.setAuth_mob(entity.getMob());
		userEntity.setAuth_area(entity.getSose_area());
		
		if (entity!=null) {
			nameView.setText(entity.getUser_name());
			identityView.setText(entity.getUser_ident());
			areaView.setText(entity.getSose_area());
			mobileView.setText(entity.getMob());	
		}
		if (userEntity.getAuth_id()!=null) {
			submitButton.setOnClickListener(new ConfirmClickListener(this,userEntity,submitButton));
		}
		}else {
			ToastUtils.show(this, "没有获取到社保ID");
		}
	}

}
