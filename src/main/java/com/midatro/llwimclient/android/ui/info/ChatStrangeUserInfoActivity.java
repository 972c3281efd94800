/*
 * Shows the profile of a user who is not yet a friend and offers a way to send them a friend
 * request. onCreate reads the target id, an update flag and a mobile number from the launch
 * extras. It then binds the views and asks ApiClient for the user's info. The nested callback
 * fills the views when the server answers true, and shows the raw id as both name and number when
 * it answers false or error. Tapping click_Txt hands the id to AddFriendValidatActivity, and also
 * the mobile number and flag when the flag was set.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.ui.addfriend.AddFriendValidatActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.view.CustomActionBar;

public class ChatStrangeUserInfoActivity extends BaseActivity implements
        OnClickListener {
    static final String TAG = ChatStrangeUserInfoActivity.class.getSimpleName();
    /**
     * Id of the user shown, read from the "chatId" extra. It is the key sent to ApiClient and the
     * fallback text for the name and number views.
     */
    String targetId;
    private TextView click_Txt;
    TextView hobbyText;
    TextView genderTxt;
    TextView ageTxt;
    TextView nameTxt;
    ImageView headImage;
    TextView numberTxt;
    TextView locationTxt;
    private TextView sameTxt;
    private TextView differenceTxt;

    Context context;
    private String mobile;
    /**
     * Read from "key_update_db" and false by default. Only when true does onClick pass the mobile
     * number and the flag on to the add-friend screen.
     */
    private boolean updateDB = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.info_stranger_act);
        context = this;
        // initIntent runs first so targetId is set before initData sends it. initView binds the
        // views that the callback writes to.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, targetId and mobile stay null and updateDB stays false.
        if (bundle != null) {
            targetId = bundle.getString("chatId");
            updateDB = bundle.getBoolean("key_update_db");
            mobile = bundle.getString("chatMoble");
        }
    }

    protected void initView() {
        title = (CustomActionBar) findViewById(IdRes.title);
        click_Txt = (TextView) findViewById(IdRes.click_Txt);
        headImage = (ImageView) findViewById(IdRes.headImage);
        nameTxt = (TextView) findViewById(IdRes.nameTxt);
        numberTxt = (TextView) findViewById(IdRes.numberTxt);
        ageTxt = (TextView) findViewById(IdRes.ageInfoDetailTxt);
        genderTxt = (TextView) findViewById(IdRes.sexInfoDetailTxt);
        numberTxt = (TextView) findViewById(IdRes.numberTxt);
        locationTxt = (TextView) findViewById(IdRes.locationTxt);
        sameTxt = (TextView) findViewById(IdRes.sameTxt);
        differenceTxt = (TextView) findViewById(IdRes.differenceTxt);
        hobbyText = (TextView) findViewById(IdRes.Interest_Txt);

        click_Txt.setOnClickListener(this);
    }

    private void initData() {
        // Both true arguments go to BaseRequestCallBack as dialogFlag and isNeedCryptData. The
        // reply is handled by one of the three response methods below.
        ApiClient.getUserInfo(context, targetId,
                new MyRequestCallBack(context, true, true));
    }

    private class MyRequestCallBack extends BaseRequestCallBack {

        protected MyRequestCallBack(Context context, boolean dialogFlag,
                                    boolean isNeedCryptData) {
            super(context, dialogFlag, isNeedCryptData);
        }

        /**
         * 服务器返回数据，但result为false
         */
        @Override
        protected void responseFalse(String msg) {
            super.responseFalse(msg);
            // Without profile data, targetId is shown as both name and number.
            nameTxt.setText(targetId);
            numberTxt.setText(targetId);
        }

        /**
         * 服务器返回数据，但result为error
         */
        @Override
        protected void responseError() {
            super.responseError();
            nameTxt.setText(targetId);
            numberTxt.setText(targetId);
        }

        /**
         * 服务器返回数据，但result为true<br>
         */
        @Override
        protected void responseTrue() {
            super.responseTrue();
            Object data = getResultByKey("data");
            if (null != data) {
                // The untyped data object is written back to JSON and parsed again to get a typed
                // ContactsBean.
                String resultJson = gson.toJson(data);
                ContactsBean bean = gson.fromJson(resultJson,
                        new TypeToken<ContactsBean>() { }.getType());
                if (null != bean) {
                    ImageLoader.loadImage(context, headImage, bean.getHead_ico(),
                            DrawableRes.unknowicon);
                    String name = StringUtils.getDisplayName(bean);
                    nameTxt.setText(name);
                    // Each optional field shows the placeholder 未填写 when empty, and otherwise
                    // shows the value as is.
                    String userId = StringUtils.isEmpty(bean.getUserId()) ? "未填写"
                            : bean.getUserId();
                    numberTxt.setText(userId);
                    // The age gets the 岁 suffix, so an age of "25" is shown as "25岁".
                    String age = StringUtils.isEmpty(bean.getAge()) ? "未填写" : (bean
                            .getAge() + "岁");
                    ageTxt.setText(age);
                    String sex = StringUtils.isEmpty(bean.getUser_sex()) ? "未填写"
                            : bean.getUser_sex();
                    // Gender is written through StringUtils.setGenderText instead of a direct
                    // setText.
                    StringUtils.setGenderText(genderTxt, sex);
                    String userLocal = StringUtils.isEmpty(bean.getUser_local()) ? "未填写"
                            : bean.getUser_local();
                    locationTxt.setText(userLocal);
                    String hobby = StringUtils.isEmpty(bean.getHobby()) ? "未填写"
                            : bean.getHobby();
                    hobbyText.setText(hobby);
                }
            } else {
                // Null data is only logged, and the views keep what initView left in them.
                LogUtils2.debug(TAG, "返回的data为null====>" + data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils2.debug(TAG, "================点击添加好友================>");
        Bundle bundle = new Bundle();
        bundle.putString("chatId", targetId);
        // The extras mirror the keys read in initIntent. chatId is always sent, while chatMoble
        // and key_update_db are only added when the flag was received as true.
        if (updateDB) {
            bundle.putString("chatMoble", mobile);
            bundle.putBoolean("key_update_db", true);
        }
        switchActivityFinish(AddFriendValidatActivity.class, bundle);
    }
}
