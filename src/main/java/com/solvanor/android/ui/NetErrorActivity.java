/*
 * Shows a network error screen by reusing the maintenance layout. It replaces the logo with the
 * network error drawable, sets the title and the top line to "网络异常", and fills the description
 * with possible causes.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.view.CustomActionBar;

/**
 * 网络异常界面
 */
public class NetErrorActivity extends BaseActivity{
    private CustomActionBar title;

    private TextView desc,desc2;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsecuritymaintain);
        desc= (TextView) findViewById(R.id.tv_desc);
        // The title id comes from com.quararex.health.R, while the layout and the other ids come from
        // this app's R.
        title=(CustomActionBar)findViewById(com.quararex.health.R.id.title);
        imageView=(ImageView)findViewById(R.id.iv_logo);
        imageView.setBackground(getResources().getDrawable(R.drawable.auth_neterror));
        title.setTitleText("网络异常");
        desc2=(TextView)findViewById(R.id.tv_desc_top);
        desc2.setText("网络异常");
        // Each cause is on its own numbered line, separated by "\n".
        desc.setText("您的问题可能属于以下情况\n" +
                "1.请检查网络设置，确认您是否允许示例App使用移动数据，开启手机移动网络访问权限\n" +
                "2.系统维护中，请稍后再试");
    }
}
