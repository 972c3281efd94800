/*
 * Hosts ChatMainFragment and connects connection and logout events to the conversation list.
 * onCreate builds a logout manager and a connect manager whose callbacks forward connect and
 * disconnect to the session list's network bar, and forward account removal or a login from
 * another device to its onDisConnect. Confirming the logout dialog finishes every activity except
 * the login screen and opens it. onDestroy starts a logout unless one is already running, restarts
 * global listening when it is enabled, and unregisters the network monitor.
 */
package com.midatro.llwimclient.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.callback.impl.ChatConnectStateCallBack;
import com.midatro.llwimclient.android.callback.listener.ConnectStateListener;
import com.midatro.llwimclient.android.callback.listener.LogoutListener;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.core.ChatConfig;
import com.midatro.llwimclient.android.manager.ConnectManager;
import com.midatro.llwimclient.android.manager.LogoutManager;
import com.midatro.llwimclient.android.util.ActivityCollector;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.ToastUtils;

public class MainActivity extends BaseActivity implements LogoutListener {

    ChatMainFragment mainFrag;

    static final String TAG = MainActivity.class.getSimpleName();

    private LogoutManager logoutManager;
    private ConnectManager connectManager;

    /**
     * True while no logout is running: onDestroy sets it to false before calling logout, and both
     * the success and the error callback set it back to true.
     */
    private boolean isLogoutComplete = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_activity_main);
        // 退出登录提醒
        logoutManager = ChatClient.createLogoutManager(this);
        // 注册网络连接提醒
        connectManager = ChatClient.createConnectManager(this,
                new ChatConnectStateCallBack(this) {

                    @Override
                    protected void onConnectedSelfDo() {
                        // Each callback checks the fragment and its session list, since events can
                        // arrive before the fragment has created its list.
                        if (mainFrag != null
                                && mainFrag.getSessionListFrag() != null) {
                            mainFrag.getSessionListFrag().hideNoNetHeader();
                        }

                    }

                    @Override
                    protected void onDisconnectedSelfDo(int error) {
                        LogUtils2.d(TAG,
                                "=======MainActivity=====连接 失败===========>");
                        if (mainFrag != null
                                && mainFrag.getSessionListFrag() != null) {
                            mainFrag.getSessionListFrag().showNoNetHeader();
                        }
                    }

                    @Override
                    protected void onAccountRemovedSelfDo(int error) {
                        if (mainFrag != null
                                && mainFrag.getSessionListFrag() != null) {
                            mainFrag.getSessionListFrag().onDisConnect();
                        }
                    }

                    @Override
                    protected void onLoginOtherDevicesSelfDo(int error) {
                        if (mainFrag != null
                                && mainFrag.getSessionListFrag() != null) {
                            mainFrag.getSessionListFrag().onDisConnect();
                        }
                    }

                    @Override
                    protected void onclickDialogConfirm() {
                        ActivityCollector
                                .getInstance().finishAllExcept(
                                        ChatLoginActivity.class
                                                .getSimpleName());
                        Intent intent = new Intent(MainActivity.this,
                                ChatLoginActivity.class);
                        startActivity(intent);
                    }

                });
        // With global listening on, connection events are already watched elsewhere, so this
        // manager is not started here.
        if (!ChatConfig.isGlobalListening) {
            connectManager.startListen();
        }


        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is reused and not added a second time.
        mainFrag = (ChatMainFragment) fm.findFragmentById(R.id.fragment_container);
        if (mainFrag == null) {
            mainFrag = new ChatMainFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_container, mainFrag);
            transaction.commit();
        }

    }

    @Override
    protected void onDestroy() {
        // Skips a second logout request when the activity is destroyed while an earlier logout is
        // still in progress.
        if (isLogoutComplete) {// 避免 正在退出的过程中，强制关闭需要再次请求数据
            isLogoutComplete = false;
            // 执行退出
            logoutManager.logout();
        }
        if (ChatConfig.isGlobalListening) {// 无论是否已经退出，再监听一次网络状态
            // A manager with a null listener is created only to call listenAgain, which resumes
            // global listening after this screen's own listener is gone.
            ChatClient.createConnectManager(this, (ConnectStateListener) null).listenAgain();
        }
        // 注销自己的网络监听
        ChatClient.getNetworkMonitor().unregister();
        super.onDestroy();
    }

    @Override
    public void onLogoutSuccess() {
        // 退出成功,关掉当前界面，目前不是全部关闭
        LogUtils2.d(TAG, "==============退出登录成功==================>");
        isLogoutComplete = true;
        // Only this screen is closed; other activities stay open.
        finish();
    }

    @Override
    public void onLogoutError(int code, String message) {// 退出失败
        LogUtils2.d(TAG,
                "==============退出登录失败==================>" + message
                        + "(" + code + ")");
        ToastUtils.show(this, "退出登录失败");
        // On failure the activity stays open, and resetting the flag lets a later onDestroy try
        // the logout again.
        isLogoutComplete = true;
    }

    @Override
    public void onLogoutProcess(int progress, String status) {
        LogUtils2.d(TAG, "==============退出登录中......==================>");

    }

}
