/*
 * Shows a friend's profile and the actions on it: opening a chat, calling or texting their phone,
 * showing a QR code, editing the remark name and deleting the friend. onCreate reads chatId and
 * binds the views, builds the options popup and one shared confirm dialog, then requests the
 * user's info. A successful reply is converted to a string map and written into the views by
 * fillViewData. The confirm dialog serves both calling and deleting: makeCallDialog or
 * makeDeleteDialog sets its text and the isCall flag, and onConfirm acts on that flag. A delete
 * goes through GroupManager, and on success it clears local records, broadcasts a change and
 * closes the screen.
 */
package com.midatro.llwimclient.android.ui.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.ColorRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.db.InviteDao;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.im.callback.ContactsCallback;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.view.ConfirmDialog;
import com.midatro.llwimclient.android.view.ConfirmListener;
import com.midatro.llwimclient.android.view.CustomActionBar;

import java.util.List;
import java.util.Map;

/**
 * 个人信息页
 */
public class ChatUserInfoActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Request code for the remark editor; onActivityResult matches it to refresh the shown name.
     */
    public static final int CODE_MODIFY_MARK_NAME = 111;
    private static final String TAG = ChatUserInfoActivity.class
            .getSimpleName();
    String chatId;
    TextView nameTxt;
    TextView numberTxt;
    TextView mobileTxt;

    Gson gson;

    private LinearLayout llSendMsg;
    private RelativeLayout mobileRela, qrCodeRela;
    private TextView msgTxt, mobileMsgTxt;

    private TextView genderTxt;
    private TextView ageTxt;
    private TextView locationTxt;
    private TextView sameTxt;
    private TextView differenceTxt;
    private ImageView headImage;

    /**
     * Raw "mob" value from the last reply, which may be null or empty. The call and SMS actions
     * return early when it is empty.
     */
    String phone;
    Context mContext;
    /**
     * Chooses what onConfirm does. It is true after makeCallDialog and false after
     * makeDeleteDialog, so one of these must run before confirmDialog.show().
     */
    boolean isCall;
    private ConfirmDialog confirmDialog;
    private PopupWindow popWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.info_friend_act);
        mContext = this;
        // serializeNulls keeps null fields when responseTrue turns the reply back into JSON.
        gson = new GsonBuilder().serializeNulls().create();
        initIntent();
        initView();
        // popWindow and confirmDialog are used by the click handlers without null checks, so both
        // must be built here before any tap.
        initPopWindow();
        initConfirmDialog();
        getUserInfoFromServer();
    }

    /**
     * 从服务器查询好友信息
     */
    private void getUserInfoFromServer() {
        // Both true arguments go to BaseRequestCallBack as dialogFlag and isNeedCryptData. The
        // reply is handled by one of the three response methods below.
        ApiClient.getUserInfo(this, chatId, new MyRequestCallBack(this, true,
                true));
    }

    private class MyRequestCallBack extends BaseRequestCallBack {

        protected MyRequestCallBack(Context context,
                                    boolean dialogFlag, boolean isNeedCryptData) {
            super(context, dialogFlag, isNeedCryptData);
        }

        /**
         * 服务器返回数据，但result为false
         */
        @Override
        protected void responseFalse(String msg) {
            super.responseFalse(msg);
            // Without profile data, chatId is shown as both name and number.
            nameTxt.setText(chatId);
            numberTxt.setText(chatId);
        }

        /**
         * 服务器返回数据，但result为error
         */
        @Override
        protected void responseError() {
            super.responseError();
            nameTxt.setText(chatId);
            numberTxt.setText(chatId);
        }

        /**
         * 服务器返回数据，但result为true<br>
         */
        @Override
        protected void responseTrue() {
            super.responseTrue();
            Object data = getResultByKey("data");
            if (null != data) {
                String resultJson = gson.toJson(data);
                // The reply is parsed as a generic map, then StringUtils.toStringMap is applied
                // before fillViewData reads each value as a String.
                Map<String, String> map = gson.fromJson(resultJson,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                map = StringUtils.toStringMap(map);
                fillViewData(map);
            }
        }
    }

    /**
     * 根据返回的数据刷新页面数据
     */
    final void fillViewData(Map<String, String> map) {
        ImageLoader.loadImage(mContext, headImage, map.get("head_ico"),
                DrawableRes.unknowicon);
        // The shown name falls back in order: remark, then nickname, then userId, then 未填写. With
        // remark empty and nickname "Tom" it shows "Tom"; with all three empty it shows 未填写.
        String remarkName = StringUtils.isEmpty(map.get("remark")) ? "" : map
                .get("remark");
        String name = StringUtils.isEmpty(map.get("nickname")) ? "" : map.get("nickname");
        String userId = StringUtils.isEmpty(map.get("userId")) ? "未填写" : map.get("userId");
        if (StringUtils.isEmpty(remarkName)) {
            remarkName = StringUtils.isEmpty(name) ? userId : name;
        }
        nameTxt.setText(remarkName);
        numberTxt.setText(userId);
        String sex = StringUtils.isEmpty(map.get("user_sex")) ? "未填写" : map
                .get("user_sex");
        StringUtils.setGenderText(genderTxt, sex);
        // An age of "30" is shown as "30岁", and an empty age is shown as 未填写.
        String age = StringUtils.isEmpty(map.get("age")) ? "未填写" : map.get("age") + "岁";
        ageTxt.setText(age);
        String user_local = StringUtils.isEmpty(map.get("user_local")) ? "未填写" : map.get("user_local");
        locationTxt.setText(user_local);
        String hobby = StringUtils.isEmpty(map.get("hobby")) ? "未填写"
                : map.get("hobby");
        LogUtils2.debug(TAG, "========兴趣爱好==========>" + hobby);
        // The hobby text is written into differenceTxt.
        differenceTxt.setText(hobby);
        String mobile = StringUtils.isEmpty(map.get("mob")) ? "未填写" : map.get("mob");
        phone = map.get("mob");
        // The call and SMS actions use the number kept in phone, not the text shown here, which
        // may be "未填写".
        mobileTxt.setText(mobile);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras chatId stays null, so the request, the delete and the extras for other
        // screens all carry null.
        if (bundle != null) {
            chatId = bundle.getString("chatId");
        }
    }

    protected void initView() {
        title = (CustomActionBar) findViewById(IdRes.title);
        qrCodeRela = (RelativeLayout) findViewById(IdRes.qrCodeRela);
        headImage = (ImageView) findViewById(IdRes.headImage);
        nameTxt = (TextView) findViewById(IdRes.nameTxt);
        ageTxt = (TextView) findViewById(IdRes.ageInfoDetailTxt);
        genderTxt = (TextView) findViewById(IdRes.sexInfoDetailTxt);
        numberTxt = (TextView) findViewById(IdRes.numberTxt);
        locationTxt = (TextView) findViewById(IdRes.locationTxt);
        mobileTxt = (TextView) findViewById(IdRes.mobileTxt);
        sameTxt = (TextView) findViewById(IdRes.sameTxt);
        differenceTxt = (TextView) findViewById(IdRes.differenceTxt);

        llSendMsg = (LinearLayout) findViewById(IdRes.ll_send_msg);
        mobileRela = (RelativeLayout) findViewById(IdRes.mobileRela);
        mobileMsgTxt = (TextView) findViewById(IdRes.mobileMsgTxt);

        msgTxt = (TextView) findViewById(IdRes.msgTxt);
        msgTxt.setOnClickListener(this);
        mobileRela.setOnClickListener(this);
        mobileMsgTxt.setOnClickListener(this);
        qrCodeRela.setOnClickListener(this);
        // The raw id stands in as the name until fillViewData replaces it.
        nameTxt.setText(chatId);
        title.setRightIconVisibility(View.VISIBLE);
        title.setTitleText("详细资料");
        title.setRightIconResource(DrawableRes.chat_right_icon2);
        llSendMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void settingsClick() {
        super.settingsClick();
        // The options popup is anchored below the settings icon of the action bar.
        popWindow.showAsDropDown(title.getIvSettings());
    }

    private void makeCallDialog() {
        confirmDialog.setText("呼叫", confirmDialog.titleView);
        confirmDialog.setTextSize(18.0F, confirmDialog.messageView);
        confirmDialog.setTextColor(getResources().getColor(ColorRes.black),
                confirmDialog.messageView);
        confirmDialog.setGravity(Gravity.CENTER, confirmDialog.messageView);
        // The message quotes the shown number text, which can be 未填写. onConfirm still dials only
        // when phone is non-empty.
        confirmDialog.setText("确定呼叫" + mobileTxt.getText().toString() + "吗？",
                confirmDialog.messageView);
        isCall = true;
    }

    private void makeDeleteDialog() {
        confirmDialog.setText("删除", confirmDialog.titleView);
        confirmDialog.setTextSize(18.0F, confirmDialog.messageView);
        confirmDialog.setTextColor(getResources().getColor(ColorRes.black),
                confirmDialog.messageView);
        confirmDialog.setGravity(Gravity.CENTER, confirmDialog.messageView);
        confirmDialog.setText("确定删除" + nameTxt.getText() + "吗？",
                confirmDialog.messageView);
        // The dialog is reconfigured in place, so the text and flag set here override whatever
        // makeCallDialog set earlier.
        isCall = false;
        // Delete is started from inside the popup, so the popup is closed before the dialog
        // appears.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    private void initPopWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(
                LayoutRes.info_friend_more_popwindow, null);

        // The popup fills the whole window and holds the delete, add-to-list and edit-remark
        // entries, all handled by this activity's onClick.
        popWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popWindow.setOnDismissListener(new PoponDismissListener());
        popWindow.setFocusable(true);
        // A background drawable is set together with focusability so that the back key and touches
        // outside the popup can dismiss it.
        popWindow.setBackgroundDrawable(new PaintDrawable(0));
        TextView deleteTxt = (TextView) contentView
                .findViewById(IdRes.deleteTxt);
        RelativeLayout addBlackLayout = (RelativeLayout) contentView
                .findViewById(IdRes.addAllRela);
        deleteTxt.setOnClickListener(this);
        addBlackLayout.setOnClickListener(this);
        TextView modifyRemarkNameTxt = (TextView) contentView
                .findViewById(IdRes.modifyTxt);
        modifyRemarkNameTxt.setOnClickListener(this);
    }

    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Each dismissal puts the window back to full opacity.
            backgroundAlpha(1.0F);
        }

    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0 (transparent) to 1.0 (opaque).
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initConfirmDialog() {
        confirmDialog = new ConfirmDialog(mContext, new ConfirmListener() {

            @Override
            public void onConfirm() {
                // The same dialog confirms either a call or a delete, and isCall, set when the
                // dialog was prepared, picks the branch.
                if (isCall) {
                    if (StringUtils.isEmpty(phone)) {
                        return;
                    }
                    // ACTION_CALL dials at once rather than opening the dialer, and needs the
                    // CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    // The delete is only attempted with a network and a connected IM server;
                    // otherwise a toast explains which check failed.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.show(mContext,
                                StringRes.net_error_go_check);
                    } else if (!NetworkUtils.isImServerConnected(mContext)) {
                        ToastUtils.show(mContext,
                                StringRes.unconnect_im_server);
                    } else {
                        // The result comes back through MyChatContactsListener and not as a return
                        // value.
                        GroupManager.getInstance(mContext,
                                new MyChatContactsListener()).deleteContact(
                                chatId);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setCancelable(true);
    }

    /**
     * Only the two delete callbacks act; every other ContactsCallback method is left empty.
     */
    private class MyChatContactsListener implements ContactsCallback {

        /**
         * 删除联系人成功
         */
        @Override
        public void onDelContactSuccess() {
            // Local cleanup runs only after the server confirms the delete. It removes the contact
            // and its invite messages, notifies listeners of "action_contact_changed" and then
            // closes the screen.
            delUserFromDB(chatId);
            delInviteMessageFromDB(chatId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                    "action_contact_changed"));
            ChatUserInfoActivity.this.finish();
        }

        /**
         * 删除联系人失败
         */
        @Override
        public void onDelContactFailed(String msg) {
            // On failure nothing local is removed and the screen stays open, so the user can try
            // again.
            Toast.makeText(mContext, "删除联系人失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetContactsIdSuccess(List<String> contactsId) {
            // Do noting
        }

        @Override
        public void onGetContactsIdFailed(String msg) {
            // Do noting
        }

        @Override
        public void onLoadContactsInfoSuccess(List<ContactsBean> contactsBeans) {
            // Do noting
        }

        @Override
        public void onLoadContactsInfoFailed(String msg) {
            // Do noting
        }

        /**
         * 添加联系人成功
         */
        @Override
        public void onAddContactSuccess() {
            // Do noting
        }

        /**
         * 添加联系人失败
         */
        @Override
        public void onAddContactFailed(String msg) {
            // Do noting
        }

        /**
         * 接受好友邀请成功
         */
        @Override
        public void onAcceptInvitationSuccess() {
            // Do noting
        }

        /**
         * 接受好友邀请失败
         */
        @Override
        public void onAcceptInvitationFailed(String msg) {
            // Do noting
        }

        /**
         * 拒绝好友邀请成功
         */
        @Override
        public void onDeclineInvitationSuccess() {
            // Do noting
        }

        /**
         * 拒绝好友邀请失败
         */
        @Override
        public void onDeclineInvitationFailed(String msg) {
            // Do noting
        }

    }

    final void delUserFromDB(String chatId) {
        ContactsManager.getInstance().deleteContact(chatId);
    }

    final void delInviteMessageFromDB(String chatId) {
        InviteDao.getInstance().deleteMessage(chatId);
    }

    @Override
    public void onClick(View v) {
        // Each tapped view id maps to one action. The delete and call branches prepare the dialog
        // before showing it, because show() uses the text and isCall just set.
        if (v.getId() == IdRes.deleteTxt) {
            makeDeleteDialog();
            confirmDialog.show();
        } else if (v.getId() == IdRes.modifyTxt) {
            Intent intent = new Intent(mContext,
                    ChatModifyUserMarkActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatId);
            // The editor receives the name currently shown, which may be the nickname or id
            // fallback and not a stored remark.
            bundle.putString("keyRemarkName", nameTxt.getText().toString());
            intent.putExtras(bundle);
             startActivityForResult(intent, CODE_MODIFY_MARK_NAME);
            popWindow.dismiss();
        }
        else if (v.getId() == IdRes.addAllRela) {
            // The add-to-list entry only closes the popup.
            popWindow.dismiss();
        } else if (v.getId() == IdRes.msgTxt) {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatId);
            // The chat screen is opened with chatType 0 and this screen handed off through
            // switchActivityFinish.
            bundle.putInt("chatType", 0);
            switchActivityFinish(ChatActivity.class, bundle);
        } else if (v.getId() == IdRes.mobileRela) {
            makeCallDialog();
            confirmDialog.show();
        } else if (v.getId() == IdRes.mobileMsgTxt) {
            // SMS goes through ACTION_SENDTO with an smsto: URI, which opens a messaging app
            // addressed to phone.
            if (StringUtils.isEmpty(phone)) {
                return;
            }
            Uri uri = Uri.parse("smsto:" + phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(it);
        } else if (v.getId() == IdRes.qrCodeRela) {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatId);
            // The QR code screen is opened with switchActivity instead of switchActivityFinish, as
            // used for the chat branch.
            switchActivity(SelfQrCodeAct.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The name is replaced only when the shown name is non-empty
        // and differs from the returned keyRemarkName: shown "Tom" with returned "Tommy" becomes
        // "Tommy", while returned "Tom" leaves it unchanged.
        if (requestCode == CODE_MODIFY_MARK_NAME) {
            String remarkName = nameTxt.getText().toString().trim();
            if (data != null) {
                String name = data.getStringExtra("keyRemarkName");
                if (!StringUtils.isEmpty(remarkName) && !remarkName.equals(name)) {
                    nameTxt.setText(name);
                }
            }
        }
    }

}
