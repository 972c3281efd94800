/*
 * Lists the sub-accounts (SocUser) of the User singleton and lets the user delete them or switch
 * between them. onCreate injects views and requests the list with a UserListCallback. Helper
 * classes (adapter, item listener, dialog listeners, delete callback) each receive this activity.
 * They share its fields socUsers, showList, checkVisibility and currentIndex. Edit mode toggles
 * the label and checkVisibility, then refreshes the adapter. After a delete, the list, the
 * singleton's sub-accounts, the persisted current-user id and currentIndex are kept in step. The
 * current user is identified by matching SSI ids against user.getCurrentSocUser().
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.R;
import com.solvanor.android.dialog.CustomDialog;
import com.solvanor.android.entity.SocUser;
import com.solvanor.android.entity.User;
import com.solvanor.android.http.ApiClient;
import com.solvanor.android.http.RequestCallback;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.PrefUtils;
import com.quararex.tools.utils.StringUtils;

import java.util.List;

public class MultiUserManagerActivity extends BaseActivity {

    static final String LOG_TAG = MultiUserManagerActivity.class
            .getSimpleName();

    @ViewInject(R.id.listEditBtn)
    private TextView editTextView;

    @ViewInject(R.id.userListView)
    private ListView userListView;

    @ViewInject(R.id.emptyLayout)
    private RelativeLayout emptyLayout;
    /**
     * 当前用户的llh
     */
    private String userLlh;

    /**
     * 用户单例类的引用
     */
    User user;

    /**
     * 列表的适配器
     */
    SocUserListAdapter adapter;

    /**
     * 子账号的列表
     */
    List<SocUser> socUsers;

    /**
     * 列表的监听器
     */
    private SocUserItemClickListener itemClickListener;

    /**
     * 检测图标的显示状态
     */
    int checkVisibility = View.GONE;

    /**
     * 是否显示子账号的标记，默认是不显示
     */
    boolean showList = false;

    /**
     * 当前用户在列表中的索引
     */
    int currentIndex = -1;

    /**
     * 编辑模式的标记
     */
    boolean editMode = false;

    /**
     * 普通模式的标记
     */
    @SuppressWarnings("unused")
    private boolean normalMode = true;

    /**
     * 用户列表的回调
     */
    RequestCallback userListCallback = new UserListCallback(this, this, true,
            true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soc_user_list);
        ViewUtils.inject(this);
        initData(this);
    }

    @Override
    public void reloadData() {
        refreshView();
    }

    /**
     * 初始化用户数据并请求子账号列表
     */
    private void initData(final Context context) {

        user = User.getInstance();
        userLlh = user.getLlh();

        ApiClient.getSocUserList(this, userListCallback);
    }

    /**
     * 标记当前用户
     * <p/>
     * 由于在本地存有当前登录用户的标记，在加载列表时需要寻找并标记当前用户
     */
    private void markLoginUser(List<SocUser> socUsers, Context context) {
        String loginUserSsiId = user.getCurrentSocUser().getUserSsiId();
        if (StringUtils.isEmpty(loginUserSsiId)) {
            socUsers.get(0).setLogin(true);
        } else {
            boolean isUserExist = false;
            for (SocUser socUser : socUsers) {
                if (loginUserSsiId.equals(socUser.getUserSsiId())) {
                    socUser.setLogin(true);
                    isUserExist = true;
                } else {
                    socUser.setLogin(false);
                }
            }
            // 默认登录第一个用户
            if (!isUserExist) {
                socUsers.get(0).setLogin(true);
            }
        }
    }

    /**
     * 找到当前用户在列表中的索引，并赋值给currentIndex
     */
    final void findCurrentIndex() {
        if (socUsers != null && socUsers.size() > 0) {
            for (int i = 0; i < socUsers.size(); i++) {
                String currentUserSsiId = user.getCurrentSocUser()
                        .getUserSsiId();
                String UserSsiId = socUsers.get(i).getUserSsiId();
                if (currentUserSsiId != null
                        && currentUserSsiId.equals(UserSsiId)) {
                    currentIndex = i;
                    return;
                } else {
                    currentIndex = 0;
                }
            }
        }
    }

    /**
     * 绑定子账号列表
     */
    private void bindUserList(Context context) {
        // showList alone decides between the list and the empty prompt. Each call installs a new
        // item listener before the adapter is set up.
        if (showList) {
            editTextView.setVisibility(View.VISIBLE);
            userListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // 初始化itemClickListener
            itemClickListener = new SocUserItemClickListener(this, context);
            userListView.setOnItemClickListener(itemClickListener);
            setupAdapter(context);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            userListView.setVisibility(View.GONE);
        }

    }

    /**
     * 编辑子账号的头部View上按钮的点击事件
     */
    @OnClick(R.id.listEditBtn)
    public void editSocUserData(View v) {
        // Needs the adapter to exist, which setupAdapter provides once the list has been bound.
        if (!editMode) {
            editTextView.setText(R.string.done);
            checkVisibility = View.VISIBLE;
            normalMode = false;
        } else {
            editTextView.setText(R.string.edit);
            checkVisibility = View.GONE;
            normalMode = true;
        }
        editMode = !editMode;
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化adapter
     */
    private void setupAdapter(Context context) {
        // A fully transparent ARGB colour removes the default highlight on pressed rows.
        userListView.setSelector(new ColorDrawable(0x00000000));
        // The adapter is created only once. Later calls only refresh it, since it reads socUsers
        // through this activity.
        if (adapter == null) {
            adapter = new SocUserListAdapter(this, context);
            userListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除列表中第一个已登录用户的登录标记
     */
    final void clearLoginFlags() {
        // Clears only the first flagged entry, relying on markLoginUser leaving at most one flag
        // set.
        for (SocUser socUser : socUsers) {
            if (socUser.isLogin()) {
                socUser.setLogin(false);
                break;
            }
        }
    }

    /**
     * 显示确认删除子账号的对话框
     *
     * @param position 子账号在列表中的索引
     */
    private void showDeleteDialog(int position) {
        CustomDialog dialogBuilder = new CustomDialog(
                this);
        // Both listeners carry the same position and differ only by the code passed as their third
        // argument.
        DialogActionListener positive = new DialogActionListener(this, position,
                11);
        DialogActionListener negative = new DialogActionListener(this, position,
                22);
        dialogBuilder.setContent(getResources().getString(R.string.phone), true)
                .setPositiveButton(getResources().getString(R.string.done), positive)
                .setNegativeButton(getResources().getString(R.string.cancel), negative);
        // Touches outside the dialog do not dismiss it, but the back key still cancels it.
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }

    /**
     * 删除子账号
     *
     * @param position 子账号在子账号列表中的索引
     */
    private void deleteUser(int position) {
        LogUtils2.debug(LOG_TAG, "===删除用户===>" + socUsers.get(position).getName());
        // The callback keeps the position so the local list can be updated once the server
        // replies.
        RequestCallback requestCallback = new DeleteUserCallback(this, this, true,
                true, position);
        ApiClient.deleteSocUser(this, socUsers.get(position).getUserSsiId(),
                requestCallback);
    }

    /**
     * 删除子账号请求返回后处理UI和当前用户
     * <p/>
     * 如果删除的是当前用户则选择第一个用户默认选中
     * <p/>
     * 如果列表中没有用户则隐藏列表
     *
     * @param position 子账号在子账号列表中的索引
     */
    final void handleDeleteUser(int position) {
        if (socUsers != null) {
            LogUtils2.debug(LOG_TAG, "删除的用户索引是=======================>" + position);
            // Read before removal, because the entry is gone afterwards.
            boolean markCurrentUser = socUsers.get(position).isLogin();
            // Deleting the only remaining entry takes the empty-list path. Any larger list removes
            // the entry and picks the current user again.
            if (socUsers.size() == 1) {
                removeLastUser(position);
            } else {
                removeUserAndSwitch(position, markCurrentUser);
            }
            reloadData();
        } else {
            LogUtils2.debug(LOG_TAG, "===socUserList为===>" + socUsers);
        }
    }

    /**
     * 删除列表中仅剩的最后一个用户并且显示提示语emptyLayout
     *
     * @param position 用户在列表中的索引
     */
    private void removeLastUser(int position) {
        // Clears the singleton's current sub-account and resets currentIndex to -1, so no stale
        // selection remains.
        socUsers.remove(position);
        user.setSocUsers(socUsers);
        user.setCurrentSocUser(null);
        currentIndex = -1;
        userListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // The label goes back to "edit" and the button is hidden, since there is nothing left to
        // edit.
        editTextView.setText(R.string.edit);
        editTextView.setVisibility(View.GONE);
    }

    /**
     * 删除用户以后的操作
     * <p/>
     * 如果删除的是当前用户，则设置默认选择的用户，这里是列表中的第一个用户
     * <p/>
     * 如果列表中还有用户，则替换用户，刷新列表
     *
     * @param position          用户在列表中的索引
     * @param markCurrentUser   用户是否是当前用户的标记
     */
    private void removeUserAndSwitch(int position, boolean markCurrentUser) {
        socUsers.remove(position);
        // Writes the shortened list back to the singleton so other screens see the deletion.
        User.getInstance().setSocUsers(socUsers);
        adapter.notifyDataSetChanged();
        selectNextUser(position, markCurrentUser);
    }

    /**
     * 在当前用户被删除以后设置默认选择的用户,也是就当前用户，这里是列表中的第一个用户
     */
    private void selectNextUser(int position, boolean markCurrentUser) {
        // 当前用户被删除后的再次登录，默认选择第一位用户登录(当前登录的用户为被删除的是用户)
        if (markCurrentUser) {
            socUsers.get(0).setLogin(true);
            switchUser(0);
            currentIndex = 0;
        } else {
            findCurrentIndex();
        }
    }

    /**
     * 切换用户
     *
     * @param position 用户在用户列表中的索引
     */
    final void switchUser(int position) {
        // Updates the singleton and saves the SSI id through PrefUtils. The toast fills the
        // user_login format string with the account name.
        user.setCurrentSocUser(socUsers.get(position));
        PrefUtils.saveSocUserSsiId(this, socUsers.get(position).getUserSsiId());
        String toastMsg = String.format(
                getResources().getString(R.string.user_login), socUsers
                        .get(position).getName());
        showToast(toastMsg);
    }

    /**
     * 空列表提示区域的点击：添加子账号
     */
    @OnClick(R.id.emptyLayout)
    public void addSocUSer(View v) {
        openActivity(ActivationIdentityActivity.class);
    }

    @Override
    protected void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While editing, back leaves edit mode in the same way as the "done" tap in
        // editSocUserData, instead of closing the screen.
        if (editMode) {
            editTextView.setText(R.string.edit);
            checkVisibility = View.GONE;
            normalMode = true;
            editMode = !editMode;
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy so that the list, adapter and listener do
        // not keep this activity reachable.
        socUsers = null;
        userListView.setAdapter(null);
        userListView.setOnItemClickListener(null);
        adapter = null;
        itemClickListener = null;
        super.onDestroy();
    }
}
