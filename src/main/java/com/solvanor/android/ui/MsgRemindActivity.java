/*
 * Lets the user turn message notifications, message details, sound and vibration on or off, and
 * stores each choice separately for each account. On creation, initView reads each switch's state
 * from the "settings" preferences under the user id plus a suffix, defaulting to true, and shows
 * it through changeMsgNoticeState without writing anything back. A user toggle goes through
 * MyOnChangeListener, which updates the views, saves the new value and, for the main switch,
 * starts or stops push. The tone label is read again in onResume, so a tone picked in
 * ChooseToneActivity appears when the user returns.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.setting.ChooseToneActivity;
import com.solvanor.android.ui.setting.SettingsActivity;
import com.solvanor.android.utils.MyPushUtils;
import com.solvanor.android.view.SwitchButton;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

/**
 * 消息提醒Activity
 *
 */
public class MsgRemindActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MsgRemindActivity.class.getSimpleName();
    @ViewInject(R.id.sbtn_msg)
    private SwitchButton sbtnMsgNotice;
    @ViewInject(R.id.sbtn_msg_details)
    private SwitchButton sbtnMsgDetails;
    @ViewInject(R.id.sbtn_msg_sound)
    private SwitchButton sbtnMsgSound;
    @ViewInject(R.id.sbtn_msg_vibration)
    private SwitchButton sbtnMsgVibration;
    @ViewInject(R.id.ll_msg_notice_setting)
    private LinearLayout llMsgNoticeSetting;
    @ViewInject(R.id.rl_sound)
    private RelativeLayout rlSound;
    @ViewInject(R.id.tv_sound)
    private TextView tvSond;
    @ViewInject(R.id.view_sound)
    private View viewSound;

    private Vibrator vibrator;
    private String userId;
    private MyOnChangeListener listener;
    private String selectedTone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_reminder);
        ViewUtils.inject(this);
        // The user id prefixes every preference key, so it must be read before initView; two
        // accounts on one device keep separate settings.
        userId=User.getInstance().getLlh();
        initView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
        // The label is refreshed on every resume, not only on creation, because the tone is chosen
        // in another activity; "跟随系统" is shown when nothing has been stored.
        selectedTone=PreferencesUtils.getString("settings", this, userId +"selectedTone", "跟随系统");
        tvSond.setText(selectedTone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    /**
     * The same listener is shared by all four switches and tells them apart by view id.
     */
    private void initView(Context context) {
        listener = new MyOnChangeListener();
        sbtnMsgNotice.setOnChangeListener(listener);
        sbtnMsgDetails.setOnChangeListener(listener);
        sbtnMsgSound.setOnChangeListener(listener);
        sbtnMsgVibration.setOnChangeListener(listener);
        rlSound.setOnClickListener(this);
        // 设置 消息开关键
        boolean msgButtonState = PreferencesUtils.getBoolean(
                "settings", this, userId + "msgBtn",
                true);
        // Restoring a state here only sets the switch and the dependent visibility; it saves
        // nothing and does not touch the push service.
        changeMsgNoticeState(sbtnMsgNotice, msgButtonState);
        // 设置消息详情键
        boolean msgDetailsState = PreferencesUtils.getBoolean(
                "settings", this, userId + "detailBtn",
                true);
        changeMsgNoticeState(sbtnMsgDetails, msgDetailsState);
        // 设置声音键
        boolean msgSoundState = PreferencesUtils.getBoolean("settings",
                this, userId + "soundBtn", true);
        changeMsgNoticeState(sbtnMsgSound, msgSoundState);
        // 设置振动键
        boolean msgVibrationState = PreferencesUtils.getBoolean(
                "settings", this, userId + "vibrationBtn",
                true);
        changeMsgNoticeState(sbtnMsgVibration, msgVibrationState);
    }

    /**
     * @Description设置推送状态
     */
    private void setPushServerByState(boolean state) {
        // True resumes push using the application context, and false stops it using this activity.
        if (state) {
            // 启动推送
            MyPushUtils.resumPushService(getApplicationContext());
        } else {
            // 关闭推送
            MyPushUtils.stopPushService(this);
        }
    }

    /**
     * @param sb
     * @param state
     * @Description:按钮状态改变时处理
     */
    public void changeMsgNoticeState(SwitchButton sb, boolean state) {
        sb.setState(state);
        // Only the main switch and the sound switch control other views; the details and vibration
        // switches fall through to default.
        switch (sb.getId()) {
            case R.id.sbtn_msg:
                // 当接收消息选项没有打开时，隐藏详情、声音、振动选项，否则取消隐藏
                if (state) {
                    llMsgNoticeSetting.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden detail, sound and vibration rows
                    // take up no space when messages are off.
                    llMsgNoticeSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.sbtn_msg_sound:
                // 当声音选项没有打开时，隐藏铃声选择，否则显示当前铃声
                if (state) {
                    rlSound.setVisibility(View.VISIBLE);
                    viewSound.setVisibility(View.VISIBLE);
                    // This reads the same key as onResume, so the tone name is up to date whenever
                    // sound is turned back on.
                    selectedTone=PreferencesUtils.getString("settings", this, userId +"selectedTone", "跟随系统");
                    tvSond.setText(selectedTone);
                } else {
                    rlSound.setVisibility(View.GONE);
                    viewSound.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void goBackClick() {
        // Going back opens SettingsActivity through switchActivityFinish.
        switchActivityFinish(SettingsActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_sound://点击选择声音
                Log.i(TAG, "点击选择声音");
                switchActivity(ChooseToneActivity.class);
                break;
        }
    }

    /**
     * @Description:切换按钮监听
     */
    private class MyOnChangeListener implements SwitchButton.OnChangeListener {

        @Override
        public void onChange(SwitchButton sb, boolean state) {
            // The switch and visibility are updated first, and then the new state is saved under
            // that switch's key.
            changeMsgNoticeState(sb, state);
            switch (sb.getId()) {
                case R.id.sbtn_msg:
                    PreferencesUtils.putBoolean("settings",
                            MsgRemindActivity.this, userId + "msgBtn", state);
                    // 设置是否接收消息
                    setPushServerByState(state);
                    break;
                case R.id.sbtn_msg_details:
                    PreferencesUtils.putBoolean("settings",
                            MsgRemindActivity.this, userId + "detailBtn", state);
                    break;
                case R.id.sbtn_msg_sound:
                    PreferencesUtils.putBoolean("settings",
                            MsgRemindActivity.this, userId + "soundBtn", state);
                    break;
                case R.id.sbtn_msg_vibration:
                    // Turning vibration on gives a 500 ms vibration as a preview; the Vibrator is
                    // fetched lazily and the reference is dropped when vibration is turned off.
                    if (state) {
                        if (vibrator == null) {
                            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        }
                        vibrator.vibrate(500l);
                    } else {
                        vibrator = null;
                    }
                    PreferencesUtils.putBoolean("settings",
                            MsgRemindActivity.this, userId + "vibrationBtn", state);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // The references are dropped before the base class tears down.
        vibrator=null;
        listener=null;
        super.onDestroy();
    }
}
