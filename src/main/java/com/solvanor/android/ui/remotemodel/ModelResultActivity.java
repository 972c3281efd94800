/*
 * Shows the review state of a remote modelling request and offers the next step. onCreate reads
 * the area, card number, name and user id from the intent, then initData asks the server for the
 * model result and sets the image, texts and buttons from its auditStatus. The loaded
 * ModelResultEntity is kept in the entity field and read by the button handlers. Depending on the
 * status these delete the model on the server and close or restart the flow, return to the main
 * screen, or open identity verification.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.authentication.AuthenticationInfoActivity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.RoundImageView;

import java.util.Map;

/**
 * 远程建模---建模情况
 */

public class ModelResultActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String TAG = ModelResultActivity.class.getSimpleName();
    private String type;//值为info时使用传入的USERSSID，否则使用当前用户的id

    private TextView tv_name, tv_address, tv_type, tv_resultcause, tv_result, tv_resultTitle;
    private ImageView iv_rate;
    private RoundImageView ivHeader;
    private CustomLoadButton canceBtn, reapplyBtn;

    /**
     * Filled from intent extras; idNo and address are reused when a rejected request is restarted.
     */
    private String address, areaId, idNo, name;
    private String userSSID;
    private Context context;
    /**
     * Set only in initData's success callback; the button handlers read its model id, status and
     * user details.
     */
    private ModelResultEntity entity;

    private ModelCreateFailDialog failDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodeling_result);

        // 从上个界面带过来的参数
        Intent intent = getIntent();
        areaId = intent.getStringExtra("AREAID");
        idNo = intent.getStringExtra("CARDNUM");
        address = intent.getStringExtra("AREANAME");
        name = intent.getStringExtra("NAME");
        type = intent.getStringExtra("TYPE");
        userSSID = intent.getStringExtra("USERSSID");
        // For any TYPE other than "info", including a missing extra since equals on null is false,
        // the passed id is replaced by the logged-in user's id; ModelFaceActivity sends TYPE
        // "info", so its USERSSID is kept.
        if (!"info".equals(type)) {
            userSSID = User.getInstance().getSocUserIdNotNull();
        }

        context = this;

        initView();
        initData();

    }

    private void initView() {

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_resultcause = (TextView) findViewById(R.id.result_cause);
        tv_result = (TextView) findViewById(R.id.result_desc);
        iv_rate = (ImageView) findViewById(R.id.result_img);
        tv_resultTitle = (TextView) findViewById(R.id.result_title);

        // Hidden until the server reply has set the status drawable; it is made visible at the end
        // of that callback.
        iv_rate.setVisibility(View.GONE);
        canceBtn = findViewById(R.id.btn_cancle);
        reapplyBtn = findViewById(R.id.btn_reentry);

        // Both buttons start enabled; initData decides per status which of them become visible and
        // what they read.
        canceBtn.setEnabled(true);
        reapplyBtn.setEnabled(true);
        canceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes the model on the server by id and closes this screen only when the
                // delete succeeds.
                HttpRequestUtils.deleteModelData(context, entity.getModelId(), new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();

                        ToastUtil.showShortToast(context, "取消建模成功");
                        ModelResultActivity.this.finish();
                    }
                });
            }
        });

        reapplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 (rejected) first deletes the model, then reopens the start screen with
                // CreateModelParam prefilled from the rejected record so the user does not
                // re-enter those details.
                if (entity.getAuditStatus() == 3) {
                    // 取消建模 重新发起开通
                    HttpRequestUtils.deleteModelData(context, entity.getModelId(), new DefaultRequestCallBack(context, true, true) {
                        @Override
                        protected void responseTrue() {
                            super.responseTrue();
                            // The bundle carries the name, id number and area name for the start
                            // screen, while the singleton receives the system code, system name,
                            // area id, name and id number for the later steps.
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", entity.getUserName());
                            bundle.putString("idNo", idNo);
                            bundle.putString("cbd", address);
                            CreateModelParam.getInstance().setSysCode(entity.getSyscode());
                            CreateModelParam.getInstance().setSysName(entity.getSysName());
                            CreateModelParam.getInstance().setAreaId(entity.getAreaId());
                            CreateModelParam.getInstance().setMbrName(entity.getUserName());
                            CreateModelParam.getInstance().setIdcard(idNo);
                            switchActivityFinish(ModelCreateStartActivity.class, bundle);
                        }
                    });

                } else if (entity.getAuditStatus() == 2) {
                    //业务审核  去首页
                    ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getName());
                } else {
                    //引导去实名认证
                    switchActivityFinish(AuthenticationInfoActivity.class);
                }
            }
        });

    }

    private void initData() {

        // Queries by area id and user id; respData is converted back to JSON and parsed into
        // ModelResultEntity so that its typed fields are filled.
        HttpRequestUtils.getCreateModelResult(context, areaId, userSSID, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gosn = new Gson();
                Map<String, Object> map = (Map<String, Object>) getResultByKey("data");

                entity = gosn.fromJson(gosn.toJson(map.get("respData")), ModelResultEntity.class);

                // A status other than 2, 3 or 4 leaves the buttons hidden and the result text
                // unset, but the image is still shown and the name, type and address are still
                // filled.
                switch (entity.getAuditStatus()) {

                    case 2://审核中

                        iv_rate.setImageDrawable(getResources().getDrawable(R.drawable.createmodel_ing));
                        tv_result.setText("建模申请已提交，\n正在审核中...");
                        // Only in "info" mode does the review state show a button, relabelled to
                        // return home; otherwise the user has no button while the review is
                        // pending.
                        if ("info".equals(type)) {

                            reapplyBtn.setText("返回首页");
                            reapplyBtn.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3://审核失败

                        // Status 3 is the only case that shows the title and both buttons,
                        // offering cancel and reapply.
                        tv_resultTitle.setVisibility(View.VISIBLE);

                        canceBtn.setVisibility(View.VISIBLE);
                        reapplyBtn.setVisibility(View.VISIBLE);
                        iv_rate.setImageDrawable(getResources().getDrawable(R.drawable.createmodel_fail));
                        tv_result.setText("抱歉，您的手机建模\n申请已被驳回...");
                        break;

                    case 4://审核成功

                        reapplyBtn.setText("去认证");
                        iv_rate.setImageDrawable(getResources().getDrawable(R.drawable.createmodel_suceess));
                        tv_result.setText("恭喜，您的手机建模申请\n通过审核啦!");
                        reapplyBtn.setVisibility(View.VISIBLE);
                        break;

                }

                iv_rate.setVisibility(View.VISIBLE);
                tv_resultcause.setText(entity.getMbrAudit());

                // The name is followed in parentheses by the id number as formatted by
                // StringUtils.paseIdNo.
                tv_name.setText(name + "(" + StringUtils.paseIdNo(idNo) + ")");

                tv_type.setText(entity.getSysName());
                tv_address.setText(address);

            }
        });
    }

    /**
     * Any button in the dialog starts verification, and the flag is ignored.
     */
    private void showSuccessDialog(String name, String content) {

        ModelCreateFinishDialog successDialog = new ModelCreateFinishDialog(this, name, content,
                new ModelCreateFinishDialog.Callback() {
                    @Override
                    public void onClick(int flag) {
                        new AuthenticationStart(context, TAG, true)
                                .getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);
                    }
                });
        successDialog.popSelectDialog();

    }

    private void showFailDialog(String name, String content) {

        ModelCreateFailDialog failDialog = new ModelCreateFailDialog(this, name, content,
                new ModelCreateFailDialog.Callback() {
                    @Override
                    public void onClick(int flag) {
                        switch (flag) {

                            case 1://重新输入
                                HttpRequestUtils.deleteModelData(context, entity.getModelId(), new DefaultRequestCallBack(context, true, true) {
                                    @Override
                                    protected void responseTrue() {
                                        super.responseTrue();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userName", name);
                                        bundle.putString("idNo", idNo);
                                        bundle.putString("cbd", address);
                                        switchActivity(ModelBaseInfoActivity.class, bundle);
                                    }
                                });

                                break;
                            case 2://取消建模
                                HttpRequestUtils.deleteModelData(context, entity.getModelId(), new DefaultRequestCallBack(context, true, true) {
                                    @Override
                                    protected void responseTrue() {
                                        super.responseTrue();

                                        ToastUtil.showShortToast(context, "取消建模成功");
                                        ModelResultActivity.this.finish();
                                    }
                                });

                                break;
                        }
                    }
                });
        failDialog.popSelectDialog();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:

                break;
        }
    }

}
