/*
 * Displays a group's name, avatar and QR code image for the group id passed as the "chatId" extra.
 * getData first reads the cached group entity from GroupManager and shows it directly when all
 * three fields are non-empty. Otherwise it requests the group info from ApiClient, and
 * MyRequestCallBack fills the same three views from the response's "data" object. onCreate runs
 * initIntent and initView before getData, since getData needs groupId and the bound views.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ChatGroupEntity;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.view.RoundImageView;

import java.util.Map;

/**
 * 功能描述：查看群二维码信息
 * <p/>
 */
public class GroupQrCodeActivity extends BaseActivity {
    static final String TAG = GroupQrCodeActivity.class.getSimpleName();
    private LinearLayout captureLinear;
    ImageView groupQrCodeImage;
    RoundImageView groupDBImage;

    TextView groupNameTxt;
    Context context;
    private String groupId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.group_qr_code_frag);
        context = this;
        initIntent();
        initView();
        getData();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString("chatId");
        }
    }

    protected void initView() {
        captureLinear = (LinearLayout)findViewById(IdRes.captureLinear);
        groupQrCodeImage = (ImageView) findViewById(IdRes.groupQrCodeImage);
        groupDBImage = (RoundImageView) findViewById(IdRes.groupDBImage);
        groupNameTxt  = (TextView) findViewById(IdRes.groupName);
    }

    private void getData() {
        // Without a group id nothing is loaded and the views keep their layout contents.
        if (StringUtils.isEmpty(groupId)) {
            LogUtils2.log(TAG, "==============群组ID为空==============>");
            return;
        }
        //先取群组数据，名称、头像、二维码都有则直接显示，否则请求接口

        ChatGroupEntity chatGroupEntity = GroupManager.getInstance(null).getGroupEntity(groupId);
        String groupName = chatGroupEntity.getGroupName();
        String groupIco = chatGroupEntity.getGroupIco();
        String two_dimension = chatGroupEntity.getTwo_dimension();
        // Any single missing field triggers a full request; for example, a cached entity with a
        // name and avatar but no QR code URL still goes to the network.
        if (StringUtils.isEmpty(groupName) || StringUtils.isEmpty(groupIco) || StringUtils.isEmpty(two_dimension)) {
            //请求接口
            ApiClient.requestGroupInfo(context, groupId, "1", new MyRequestCallBack(this, context, true, true));
        } else {
            groupNameTxt.setText(groupName);
            ImageLoader.display(context, groupDBImage, groupIco, DrawableRes.unknowicon);
            ImageLoader.display(context, groupQrCodeImage, two_dimension, DrawableRes.unknowicon);
        }
    }

    class MyRequestCallBack extends BaseRequestCallBack {
        final GroupQrCodeActivity activity;

        protected MyRequestCallBack(GroupQrCodeActivity activity, Context context, boolean isQuery, boolean isEncrypt) {
            super(context, isQuery, isEncrypt);
            this.activity = activity;
        }

        @Override protected void responseFalse(String response) {
            super.responseFalse(response);
        }

        @Override protected void responseError() {
            super.responseError();
        }

        @Override protected void responseTrue() {
            super.responseTrue();
            fillData();
        }

        private void fillData() {
            // A response without a "data" entry is logged and leaves the views unchanged.
            Object data = getResultByKey("data");
            if (data == null) {
                LogUtils2.log(TAG, "返回的data为null====>" + data);
                return;
            }
            java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Serialising data back to JSON and parsing it as a Map<String, Object> normalises
            // whatever object type getResultByKey returned; toStringMap then gives string values
            // for the three keys read below.
            Map<String, Object> resultMap = activity.gson.fromJson(activity.gson.toJson(data), type);
            if (resultMap == null) return;
            Map<String, String> params = StringUtils.toStringMap(resultMap);
            String groupName = params.get("groupName");
            String groupIco = params.get("groupIco");
            String two_dimension = params.get("two_dimension");
            // Keys missing from the map give null values, which are handed to setText and
            // ImageLoader unchanged.
            activity.groupNameTxt.setText(groupName);
            ImageLoader.display(activity.context, activity.groupDBImage, groupIco, DrawableRes.unknowicon);
            ImageLoader.display(activity.context, activity.groupQrCodeImage, two_dimension, DrawableRes.unknowicon);
        }
    }
}
