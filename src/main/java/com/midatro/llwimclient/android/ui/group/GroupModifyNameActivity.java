/*
 * Shows a screen for editing either a group's name or the user's nickname in a group, chosen by
 * the "nametype" extra, and saves group-name changes through GroupManager. onCreate reads the
 * intent extras before binding views, so initView can pick the title and decide whether the
 * editable field or the read-only text is shown. Tapping the action bar's right text calls
 * saveModifyName, which passes the new name to GroupManager.renameGroup with a
 * MyChatGroupListener. That listener's rename callbacks report the outcome and, on success, close
 * the activity.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.im.listener.GroupListener;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.view.ClearEditText;
import com.midatro.llwimclient.android.view.CustomActionBar;

/**
 * 功能描述：修改群名称和用户在群组中的昵称
 * <p/>
 */
public class GroupModifyNameActivity extends BaseActivity {
    private static final String TAG = GroupModifyNameActivity.class.getSimpleName();

    private ClearEditText editNameTxt;
    private TextView tvShow;
    Context context;
    /**
     * Starts at 11, so a screen opened with no extras is in group-name mode; if extras exist but
     * lack "nametype", Bundle.getInt returns 0 and initView sets neither title.
     */
    private int modifyType = 11;//修改群名称type：11 群名称，22 群昵称
    private String editString;//传入的名称
    private String groupId;
    /**
     * Defaults to false, so a group-name screen opened without extras shows the name read-only.
     */
    private boolean isManager = false; //是否管理员

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.group_modify_name_frag);
        // Must run before initView, which chooses the title and visible widgets from modifyType
        // and isManager; setContentView above must likewise come before any findViewById call.
        initIntent();
        // Kept for the toasts raised later from saveModifyName and from the listener callbacks.
        context = this;
        initView();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            modifyType = extras.getInt("nametype");
            editString = extras.getString("modifyName");
            groupId = extras.getString("chatId");
            isManager = extras.getBoolean("isManagerKey");
        }
    }

    private void initView() {
        title = (CustomActionBar)findViewById(IdRes.title);
        editNameTxt = (ClearEditText)findViewById(IdRes.editNameTxt);
        tvShow = (TextView)findViewById(IdRes.tv_show);

        if (modifyType == 11) {
            title.setTitleText(getString(StringRes.group_name));
            // Non-managers get the read-only TextView, and the action bar's right text is hidden,
            // so the save action is not offered to them.
            if (!isManager) {
                editNameTxt.setVisibility(View.GONE);
                tvShow.setVisibility(View.VISIBLE);
                title.setRightTextDisplay(View.GONE);
            } else {
                editNameTxt.setVisibility(View.VISIBLE);
                tvShow.setVisibility(View.GONE);
            }
        } else if (modifyType == 22) {
            title.setTitleText(getString(StringRes.name_in_group));
        }
        // Both the editor and the read-only text receive the passed name, whichever one is
        // visible; a null or empty name leaves both as the layout defines them.
        if (!StringUtils.isEmpty(editString)) {
            editNameTxt.setText(editString);//内容
            editNameTxt.setSelection(editNameTxt.length());//光标默认在最后
            tvShow.setText(editString);
        }
    }

    @Override protected void rightTextClick() {
        super.rightTextClick();
        saveModifyName();
    }

    private void saveModifyName() {
        String editName = editNameTxt.getText().toString();
        // An empty entry only shows a toast; no rename request is made.
        if (StringUtils.isEmpty(editName)) {
            ToastUtils.show(context, "不可为空");
        } else {
            if (modifyType == 11) {
                LogUtils2.log(TAG, "==============保存群名字=================>");
                //保存群名
                GroupManager.getInstance(new MyChatGroupListener(this)).renameGroup(this, groupId, editName);
            } else if (modifyType == 22) {
                LogUtils2.log(TAG, "==============保存用户群昵称=================>");
            }
        }
    }

    /**
     * Receives GroupManager results for this screen; only the two rename callbacks act, and every
     * other callback has an empty body.
     */
    class MyChatGroupListener implements GroupListener {
        final GroupModifyNameActivity activity;

        MyChatGroupListener(GroupModifyNameActivity activity) {
            this.activity = activity;
        }

        @Override public void onCreateGroupSuccess(EMGroup group) {

        }

        @Override public void onCreateGroupFailed(String error) {

        }

        @Override public void onAddUserToGroupSuccess() {

        }

        @Override public void onAddUserToGroupFailed(String error) {

        }

        @Override public void onDelGroupUserSuccess() {

        }

        @Override public void onDelGroupUserFailed(String error) {

        }

        public void onJoinGroupSuccess() {

        }

        public void onJoinGroupFailed(String error) {

        }

        @Override public void onRenameGroupSuccess() {
            // Posts to the UI thread so the toast and finish run there whichever thread
            // GroupManager reports on; context and finish resolve to the enclosing activity
            // because this is an inner class.
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    ToastUtils.show(context, "保存成功");
                    finish();
                }
            });
        }

        @Override public void onRenameGroupFailed(String error) {
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The activity stays open after a failure so the user can edit and tap save
                    // again.
                    ToastUtils.show(context, "修改失败，请重试");
                }
            });
        }

        @Override public void onAcceptApplicationSuccess() {

        }

        @Override public void onAcceptApplicationFailed(String error) {

        }

        public void onAcceptInvitationSuccess() {

        }

        public void onAcceptInvitationFailed(String error) {

        }

        public void onUpdateGroupMembersSuccess() {

        }

        public void onUpdateGroupMembersFailed(String error) {

        }

        @Override public void onLoadGroupInfoSuccess() {

        }

        @Override public void onLoadGroupInfoFailed(String error) {

        }

        @Override public void onApplyJoinGroupSuccess() {

        }

        @Override public void onApplyJoinGroupFailed(String error) {

        }

        @Override public void onExitGroupSuccess() {

        }

        @Override public void onExitGroupFailed(String error) {

        }

        public void onAcceptGroupApplySuccess() {

        }

        public void onAcceptGroupApplyFailed(String error) {

        }

        public void onDeclineGroupApplySuccess() {

        }

        public void onDeclineGroupApplyFailed(String error) {

        }

        @Override public void onGetGroupsIdSuccess() {

        }

        @Override public void onGetGroupsIdFailed(String error) {

        }

        @Override public void onLoadGroupsInfoSuccess() {

        }

        @Override public void onLoadGroupsInfoFailed(String error) {

        }

        @Override public void onGetGroupIdSuccess(EMGroup emGroup) {

        }

        @Override public void onGetGroupIdFailed(String error) {

        }
    }
}
