/*
 * Screen shown after a payment, whose single button starts the authentication flow. init creates
 * an AuthenticationStart with this context, the tag and true, and the button calls getActiveState
 * with FLAG_TURN_TO_PAGE on it, so init must run before the click.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.ui.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    private static final String TAG= PaySuccessActivity.class.getSimpleName();
    private Context context;
    private AuthenticationStart startAuthentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ViewUtils.inject(this);
        context=this;
        init();
    }

    private void init() {

        startAuthentication=new AuthenticationStart(context,TAG,true);
    }
    @OnClick(R.id.btn_go_to_auth)
    public void goAuthen(View view)
    {
       startAuthentication.getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);
    }
}
