/*
 * Displays the user's avatar in a round image view: onCreate inflates the layout, injects the
 * view, then hands it to AvatarLoader.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AvatarLoader;
import com.solvanor.android.view.RoundImageView;

public class CheckUserActivity extends BaseActivity {
@ViewInject(R.id.authentication_check_user_userAvatar)
private RoundImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_user);
		// This has to run before loadAvatar, otherwise avatarView is still null.
		ViewUtils.inject(this);
		loadAvatar();
	}
	
	private void loadAvatar(){
		new AvatarLoader(this, avatarView).load();
	}

}
