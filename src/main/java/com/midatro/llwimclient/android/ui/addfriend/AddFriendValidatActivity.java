/*
 * Lets the user type a verification message and send a friend request to the user ID passed in the
 * Intent. Tapping the action bar's right text can first mark the contact's database row as "add
 * clicked", then records the friend source with the server. Only a successful server response
 * leads to sendToAddContacts, which sends the request through GroupManager. On success a
 * non-cancelable dialog appears, and after one second the handler closes it, sets
 * AppConfig.friendAdded and finishes the activity.
 */
package com.midatro.llwimclient.android.ui.addfriend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.llwimclient.AnimRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.db.AddressDbManager;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.CheckMobileEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;

import java.util.List;

public class AddFriendValidatActivity extends BaseActivity {
    private static final String TAG = AddFriendValidatActivity.class.getSimpleName();
    Context context;
    private EditText validatingInput;
    private String userId;//用户ID
    private String mobile;//用户Mobile
    /**
     * Stays false when the Intent has no extras, so no database row is marked.
     */
    private boolean updateDB = false;

    /**
     * Every message it receives dismisses the dialog, sets the global friend-added flag and closes
     * the screen; the only sender here is onAddContactSuccess.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            successDialogDismiss();
            AppConfig.friendAdded = true;
            finish();
        }
    };

    Dialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.add_friend_validating_act);
        context = this;
        initIntent();
        initView();
    }

    private void initIntent() {
        // Without extras, userId and mobile stay null; sendToAddContacts then sends nothing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            userId = b.getString("chatId");//userID
            updateDB = b.getBoolean(AddFriendNewActivity.KEY_UPDATE_DB);
            mobile = b.getString("chatMoble");//Mobile
        }
    }

    protected void initView() {
        validatingInput = (EditText) findViewById(IdRes.validatingInput);
        initSuccessDialog();
    }

    @Override
    protected void rightTextClick() {
        super.rightTextClick();
        LogUtils2.debug(TAG, "=============点击添加好友==============>");

        //储存已点击 添加过的好友
        if (updateDB && !StringUtils.isEmpty(mobile)) {
            CheckMobileEntity update = AddressDbManager.getInstance().findByMobile(mobile);
            update.setIsClickAdd("1");

            AddressDbManager.getInstance().update(update);
        }

        setFriendResourceFromServer(userId);
    }

    /**
     * 添加好友来源
     *
     * @param userId
     */
    private void setFriendResourceFromServer(String userId) {
        // With no network, a toast is shown and neither server call runs.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, StringRes.net_error_go_check);
        } else {
            // Sends fixed source arguments along with the target user ID.
            ApiClient.setFriendResource(context, userId, "add_source_midatro", "0", new
                    BaseRequestCallBack(context, true, true) {
                        @Override
                        protected void responseFalse(String info) {
                            super.responseFalse(info);
                        }

                        @Override
                        protected void responseError() {
                            super.responseError();
                        }

                        @Override
                        protected void responseTrue() {
                            super.responseTrue();
                            // Only a successful response moves on to sending the contact request.
                            sendToAddContacts();
                        }
                    });
        }
    }

    final void successDialogDismiss() {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
    }

    final void sendToAddContacts() {
        // The network is checked again, since the request goes out after the earlier server round
        // trip; an empty userId skips sending without feedback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, StringRes.net_error_go_check);
        } else if (!StringUtils.isEmpty(userId)) {
            ContactsCallback callback = new ContactsCallback() {
                @Override
                public void onGetContactsIdSuccess(List<String> result) {}

                @Override
                public void onGetContactsIdFailed(String msg) {}

                @Override
                public void onLoadContactsInfoSuccess(List<ContactsBean> result) {}

                @Override
                public void onLoadContactsInfoFailed(String msg) {}

                @Override
                public void onAddContactSuccess() {
                    // The isShowing check keeps a repeated success from showing the dialog twice.
                    if (successDialog != null && !successDialog.isShowing()) {
                        successDialog.show();
                    }
                    // The one-second delay keeps the "sent" dialog visible before the handler
                    // closes the screen.
                    handler.sendMessageDelayed(Message.obtain(), 1000);
                }

                @Override
                public void onAddContactFailed(String msg) {
                    ToastUtils.show(context, "发送失败，请稍后再试");
                }

                @Override
                public void onDelContactSuccess() {}

                @Override
                public void onDelContactFailed(String msg) {}

                @Override
                public void onAcceptInvitationSuccess() {}

                @Override
                public void onAcceptInvitationFailed(String msg) {}

                @Override
                public void onDeclineInvitationSuccess() {}

                @Override
                public void onDeclineInvitationFailed(String msg) {}
            };

            GroupManager
                    .getInstance(context, callback)
                    .addContact(this, userId, validatingInput.getText().toString().trim());
        }
    }

    /**
     * 初始化添加成功提醒dlg
     */
    private void initSuccessDialog() {
        successDialog = new Dialog(context, AnimRes.successDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutRes.add_friend_validating_success_dialog, new LinearLayout(context));

        TextView tv_icon = (TextView) layout.findViewById(IdRes.tv_icon);
        TextView tv_content = (TextView) layout.findViewById(IdRes.tv_content);
        tv_icon.setVisibility(View.VISIBLE);
        tv_content.setText("发送成功");

        // A square sized to two fifths of the screen width; for example, a width of 1080 px gives
        // 432 by 432.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConfig.screenWidth * 2 / 5,
                                                                               AppConfig.screenWidth * 2 / 5);
        successDialog.setContentView(layout, layoutParams);
        // Neither touch nor back can close the dialog, so the delayed handler message is the only
        // way it is dismissed.
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setCancelable(false);
    }
}
