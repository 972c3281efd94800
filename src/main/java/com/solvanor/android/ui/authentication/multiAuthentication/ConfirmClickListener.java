/*
 * Starts authentication for one listed person. It finds or builds the matching insured-user record
 * and makes it the current one on the shared User instance. Then it asks AuthenticationStart to
 * check the active state and open the next page.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Context;
import android.view.View;

import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.view.CustomLoadButton;

import java.util.List;

/**
 * 为这个人开始认证：把他设为当前参保人，再按认证状态进入下一步
 */
class ConfirmClickListener implements View.OnClickListener {
	private final Context context;
	private final MultiUserEntity userEntity;

	ConfirmClickListener(Context context, MultiUserEntity userEntity) {
		this.context = context;
		this.userEntity = userEntity;
	}

	ConfirmClickListener(Context context, MultiUserEntity userEntity, CustomLoadButton button) {
		this(context, userEntity);
	}

	@Override
	public void onClick(View v) {
		SocUser socUser = null;
		List<SocUser> socUsers = User.getInstance().getSocUsers();
		if (socUsers != null) {
			// The loop does not stop at a match, so if several records share the id, the last one
			// is used.
			for (SocUser s : socUsers) {
				if (s.getUserSsiId() != null && s.getUserSsiId().equals(userEntity.getAuth_id())) {
					socUser = s;
				}
			}
		}
		// If nothing matches, a new record gets the person's auth id and the area id stored for
		// added people.
		if (socUser == null) {
			socUser = new SocUser();
			socUser.setUserSsiId(userEntity.getAuth_id());
			socUser.setAreaId(User.getInstance().getAddPeople_areaId());
		}
		User.getInstance().setCurrentSocUser(socUser);
		new AuthenticationStart(context, MultiHistoryDesActivity.class.getSimpleName(), true)
				.getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);
	}
}
