/*
 * Shows the current user's card with nickname, sex, location, avatar and QR code. The profile
 * fields come from the User singleton, and the QR image is built from the "two_dimension" string
 * passed in the intent extras. Fields that are empty are left as the layout defines them, and a
 * missing avatar falls back to the default header.
 */
package com.solvanor.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

/**
 * QRCode
 *
 */
public class QRCodeActivity extends BaseActivity {
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.iv_qrcode)
    private ImageView iv_qrcode;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    private String two_dimension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and the views are injected after it.
        setContentView(R.layout.activity_qrcode);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        User user = User.getInstance();
        // 设置昵称
        if(!StringUtils.isEmpty(user.getUserNickname())) {
            tv_name.setText(user.getUserNickname());
        }
        // 设置性别
        user.setSex(tv_sex);
        // 设置地址
        if(!StringUtils.isEmpty(user.getUserLocation())) {
            tv_location.setText(user.getUserLocation());
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras, or an empty "two_dimension" string, no QR bitmap is set.
        if(bundle != null){
            two_dimension = bundle.getString("two_dimension");//得到二维码字符串
            if(!StringUtils.isEmpty(two_dimension)) {
                iv_qrcode.setImageBitmap(BitmapUtils.convertStringToBitmap2(two_dimension));
            }
        }
        // 设置头像
        Bitmap bitmap = user.getHeader(this);
        // If the user has no stored avatar, the default header bitmap is shown instead.
        if(bitmap != null) {
            iv_head.setImageBitmap(bitmap);
        }else{
            iv_head.setImageBitmap(User.getInstance().getDefaultHeader(this));
        }
    }

    @Override
    public void onDestroy() {
        // The bitmaps are detached from the views on destroy, so the views no longer hold
        // references to them.
        iv_qrcode.setImageBitmap(null);
        iv_head.setImageBitmap(null);
        two_dimension = null;
        super.onDestroy();
    }
}
