/*
 * Fills the maintenance layout with a fixed title, error image and heading, and shows the DESC
 * extra as the explanation.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.view.CustomActionBar;

/**
 * 社保系统维护界面：显示服务端给出的维护说明（DESC）
 */
public class SocialSecurityMaintainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsecuritymaintain);
        CustomActionBar title = (CustomActionBar) findViewById(com.quararex.health.R.id.title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
        TextView descTop = (TextView) findViewById(R.id.tv_desc_top);
        TextView desc = (TextView) findViewById(R.id.tv_desc);
        title.setTitleText("系统维护");
        imageView.setBackground(getResources().getDrawable(R.drawable.auth_neterror));
        descTop.setText("社保系统维护中");
        String msg = getIntent().getStringExtra("DESC");
        // A missing or empty DESC extra falls back to a generic try-later message, so the
        // description text is never blank.
        desc.setText(StringUtils.isEmpty(msg) ? "系统维护中，请稍后再试" : msg);
    }
}
