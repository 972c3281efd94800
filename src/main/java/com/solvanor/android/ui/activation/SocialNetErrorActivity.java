/*
 * Reuses the maintenance layout with a network error title, image and fixed texts. The texts tell
 * the user that the local social security network is down and to try again later.
 */
package com.solvanor.android.ui.activation;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.view.CustomActionBar;

/**
 * 当地社保网络故障（错误码701）
 */
public class SocialNetErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsecuritymaintain);
        CustomActionBar title = (CustomActionBar) findViewById(com.quararex.health.R.id.title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
        title.setTitleText("网络异常");
        // Unlike the maintenance page, this screen reads no extra, and every text it shows is
        // fixed.
        imageView.setBackground(getResources().getDrawable(R.drawable.auth_neterror));
        ((TextView) findViewById(R.id.tv_desc_top)).setText("当地社保网络故障");
        ((TextView) findViewById(R.id.tv_desc)).setText("当地社保系统网络出现故障，暂时无法认证，请稍后再试");
    }
}
