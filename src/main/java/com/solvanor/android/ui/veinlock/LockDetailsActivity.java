/*
 * Drives the lock detail screen: onCreate binds views and listeners, then requests device info.
 * When the info returns, respData becomes a list of LockInfo objects. A STATUS entry decides
 * whether the door counts as open, and any RNDPWD entry is stored as the shared lock password. The
 * lock image and label are then set. openLock next reads a stored push message; if the message is
 * under two minutes old and the door is closed, it asks for a password and sends an unlock
 * request. The switch sends defense-control requests, and the rows open other screens.
 */
package com.solvanor.android.ui.veinlock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.entity.Message;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.veinlock.entity.LockInfo;
import com.solvanor.android.view.SwitchButton;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.PreferencesUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能锁详情
 */
public class LockDetailsActivity extends AppBaseActivity implements View.OnClickListener {
    private Context context;
    private Gson gson = new Gson();
    // 网络状态
    private TextView tv_wifi;
    // 网络图片
    private ImageView img_wifi;
    // 开门
    private ImageView iv_openDoor;
    // 撤防
    private SwitchButton btn_switch;
    // 检测门是开还是关
    private boolean doorStatus;
    // 门的状态文字描述
    private TextView tv_doorStatus;
    // 门锁数据
    private List<LockInfo> lockInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_detail);
        // Kept so that code inside the anonymous listener and callback classes can pass this
        // activity as a Context.
        context = this;
        initView();
        initData();
    }

    private void initView() {
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        img_wifi = (ImageView) findViewById(R.id.img_wifi);
        btn_switch = (SwitchButton) findViewById(R.id.sbtn_chefan);
        iv_openDoor = (ImageView) findViewById(R.id.img_opendoor);
        tv_doorStatus = (TextView) findViewById(R.id.tv_doorStatus);
        findViewById(R.id.ll_peoplerecord).setOnClickListener(this);
        findViewById(R.id.ll_openrecord).setOnClickListener(this);
        findViewById(R.id.ll_newMessage).setOnClickListener(this);
        findViewById(R.id.ll_author).setOnClickListener(this);
        findViewById(R.id.ll_setPwd).setOnClickListener(this);

        iv_openDoor.setOnClickListener(this);

        // The online flag is read once, here, from LockEntity; LockHomeActivity sets it before
        // opening this screen. Only the offline case changes the default label and icon.
        if (!LockEntity.getInstance().isOnLine()) {
            tv_wifi.setText("设备未连网");
            img_wifi.setImageResource(R.drawable.wifi_fail);
        }

        btn_switch.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                // Switching on sends control value 1, and switching off sends 2.
                if (state) {
                    HttpRequestUtils.controlDefense(context, "1", new DefaultRequestCallBack(context, true, true) {
                        @Override
                        protected void responseTrue() {
                            super.responseTrue();

                        }
                    });
                } else {
                    HttpRequestUtils.controlDefense(context, "2", new DefaultRequestCallBack(context, true, true) {
                        @Override
                        protected void responseTrue() {
                            super.responseTrue();

                        }
                    });
                }
            }
        });
    }


    private void initData() {
        HttpRequestUtils.getDeviceInfo(this, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // respData holds generic maps from the parsed response. Serializing it back to
                // JSON and reading it with a TypeToken turns it into a typed List<LockInfo>.
                Map<String, Object> data = (Map) getResultByKey("data");
                lockInfoList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<LockInfo>>() {}.getType());
                // 判断门的状态
                doorStatus = doorStatus();
                // 保存开门密码
                setSaveLockPwd();
                // The order matters: doorStatus and the stored password must be set before
                // setData, because setData renders from doorStatus and then calls openLock, which
                // also reads it.
                setData();
            }
        });
    }

    private void setData() {
        if (doorStatus) {
            iv_openDoor.setImageResource(R.drawable.open_lock);
            tv_doorStatus.setText("已开门");
        } else {
            iv_openDoor.setImageResource(R.drawable.close_lock);
            tv_doorStatus.setText("开门");
        }

        // Checking for a pending push here lets a prompt appear right after the first load, not
        // only on later resumes.
        openLock();
    }

    private void openLock() {
        // If the stored push payload is not a JSON object, the JSONObject constructor below throws
        // JSONException. The exception is caught, and the method ends with no prompt.
        String lockInfo = PreferencesUtils.getLockJPushInfo(context);
        try {
            // 校验是否为合法JSON
            new JSONObject(lockInfo);
            Gson gson = new GsonBuilder().serializeNulls().create();
            Message message = gson.fromJson(lockInfo, com.solvanor.android.entity.Message.class);
            String strTime = message.getMsgTime();
            // The value is compared directly with Date.getTime(), so it is treated as milliseconds
            // since the epoch.
            long msgTime = Long.parseLong(strTime);
            Date date = new Date();
            long now = date.getTime();
            // Two-minute window: 1000*60*2 = 120000 ms. A message 90000 ms old prompts; one 150000
            // ms old does not. A future timestamp gives a negative difference and also passes.
            if (now - msgTime < 1000 * 60 * 2) {
                // No prompt appears when the door already counts as open.
                if (!doorStatus) {
                    LockAuthorizationDialog mDialog = new LockAuthorizationDialog(this, "输入密码", new LockAuthorizationDialog.Callback() {
                        @Override
                        public void intput(String str) {
                            // The typed password goes to the unlock request unchanged. On success,
                            // the stored push info is replaced with an empty string. On failure it
                            // stays, so a resume within the window prompts again.
                            HttpRequestUtils.controlunLock(context, str, new DefaultRequestCallBack(context, true, true) {
                                @Override
                                protected void responseTrue() {
                                    super.responseTrue();
                                    PreferencesUtils.saveLockJPushInfo(context, "");
                                }
                            });
                        }
                    });
                    mDialog.popSelectDialog();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the new-message row and the open-record row open LockOpenRecordActivity.
            case R.id.ll_newMessage:
                // 最新消息
                switchActivity(LockOpenRecordActivity.class);
                break;
            case R.id.ll_peoplerecord:
                // 人员管理
                switchActivity(LockPeopleManageActivity.class);
                break;
            case R.id.ll_openrecord:
                // 开门记录
                switchActivity(LockOpenRecordActivity.class);
                break;
            case R.id.ll_author:
                // 授权信息
                switchActivity(LockAuthorizationActicity.class);
                break;
            case R.id.ll_setPwd:
                // 开门密码设置
                switchActivity(LockSetPwdActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume once the initData response has arrived; before that, setData
        // prompts after loading.
        if (lockInfoList != null) {
            openLock();
        }
    }
    // 检测门的状态
    private boolean doorStatus() {
        // true是开着，false是关着
        boolean result = false;
        // The loop has no break, so if several STATUS entries exist, the last one wins. With no
        // STATUS entry, the door counts as closed.
        LockInfo lockInfo = null;
        for (LockInfo entity: lockInfoList) {
            // 找到门的状态信息
            if (entity.getType().equals("STATUS")) {
                lockInfo = entity;
            }
        }
        if (lockInfo != null) {
            // The data values 1, 2, 3, 4 and 16 count as open, and any other value leaves result
            // false. For example, data 16 gives true and data 5 gives false.
            if (lockInfo.getData().equals("1")) {
                result = true;
            } else if (lockInfo.getData().equals("2")) {
                result = true;
            } else if (lockInfo.getData().equals("3")) {
                result = true;
            } else if (lockInfo.getData().equals("4")) {
                result = true;
            } else if (lockInfo.getData().equals("16")) {
                result = true;
            }
        }

        return result;
    }
    // 设置开门密码
    private void setSaveLockPwd() {
        // Each RNDPWD entry is written in turn, so LockEntity keeps the last one. With none, the
        // previously stored password stays in place.
        for (LockInfo entity: lockInfoList) {
            if (entity.getType().equals("RNDPWD")) {
                LockEntity.getInstance().setLockPwd(entity.getData());
            }
        }
    }
}
