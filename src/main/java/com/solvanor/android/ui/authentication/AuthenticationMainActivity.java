/*
 * Hub screen for identity authentication: it shows a banner carousel, lets a user with several
 * service accounts switch the current one from the title bar, and routes to authentication, its
 * history and social-security info. Each onResume checks the network, asks the server for the user
 * list unless the user is a community admin, and then rebuilds the multi-user entry and title from
 * the list the User singleton already holds. Banner images are fetched only when none are cached
 * globally, then padded for wrap-around, stored back in GlobalVariable and handed to a
 * CycleViewPager fragment. A new AuthenticationStart is built on every onStart and carries out the
 * authentication and social-info actions.
 */
package com.solvanor.android.ui.authentication;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.view.PullLayout;
import com.solvanor.android.view.SelectUserPopupWindow;
import com.solvanor.android.view.banner.CycleViewPager;
import com.solvanor.android.view.banner.ViewFactory;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.Constants;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticationMainActivity extends BaseActivity implements StyleI {

    private static final String TAG = AuthenticationMainActivity.class.getSimpleName();

    /**
     * Set by the latest initTitle call; the title popup uses item positions as indexes into this
     * list.
     */
    private List<SocUser> socUsers;
    /**
     * Flags passed to AuthenticationStart to choose what follows its active-state or social-info
     * check.
     */
    private final static int FLAG_TURN_TO_PAGE = -2;
    private final static int FLAG_TURN_TO_SOCINFO = -3;

    /**
     * 顶部
     */
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;

    /**
     * 最底部
     */
    @ViewInject(com.quararex.health.R.id.ll_footer)
    private LinearLayout ll_footer;

    /**
     * 左右切换
     */
    @ViewInject(com.quararex.health.R.id.viewpager)
    private ViewPager viewpager;

    /**
     * pullLayout
     */
    @ViewInject(com.quararex.health.R.id.pullLayout_id)
    private PullLayout pullLayout;

    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.line_id)
    private View line_id;

    @ViewInject(R.id.rl_multi_user_manager)
    private RelativeLayout rlMultiUserManager;

    /**
     * Rebuilt in onStart, so it exists before any click handler below uses it.
     */
    private AuthenticationStart startAuthentication;

    @ViewInject(R.id.rl_banner)
    private RelativeLayout rl_banner;

    /**
     * Banner views in carousel order; after a successful fetch the same list is also held by
     * GlobalVariable.
     */
    private List<ImageView> views;
    private CycleViewPager cycleViewPager;
    private String userSsiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_main);
        ViewUtils.inject(this);
        // Banner setup runs once per creation; later resumes reuse whatever views it built.
        initBannerData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built with the injected title bar, so ViewUtils.inject in onCreate has to run before
        // this.
        startAuthentication = new AuthenticationStart(this,title,TAG,true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AllMethods.onResumeView(TAG, this, false);
        // 设置标志位，表明不是主页发出的请求
        Constants.fromFragmentMain = false;
        // 判断网络
        if (!NetUtils.checkNetState(this))
            showShortToast(getResources().getString(R.string.internet_error));
        else {

            // On success the response's "data" replaces the singleton's SocUser list.
            DefaultRequestCallBack mCallBack = new DefaultRequestCallBack(this, true, true, title.getLoadView()) {
                @Override
                protected void responseTrue() {
                    super.responseTrue();
                    Object o = getResultByKey("data");
                    User.getInstance().initSocUser(AuthenticationMainActivity.this.getApplicationContext(), o);
                }
            };

            // 非社区管理员时刷新用户列表
            if (!User.getInstance().isAdminSheQu(this)) {
                // The request is asynchronous: the multi-user view and title below are built from
                // the list User already holds, and the callback does not rebuild them.
                HttpRequestUtils.getUserList(this, mCallBack);
            }

            // 设置多服务号的标题
            changeMultiUserView();
            initTitle();

            updateStyle();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    /**
     * 根据服务号数量显示多用户管理入口
     */
    private void changeMultiUserView() {
        List<SocUser> socUsers = User.getInstance().getSocUsers();
        // The manager entry and its divider line appear only with two or more service accounts.
        if (socUsers != null && socUsers.size() > 1) {
            rlMultiUserManager.setVisibility(View.VISIBLE);
            line_id.setVisibility(View.VISIBLE);
        } else {
            rlMultiUserManager.setVisibility(View.GONE);
            line_id.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStyle() {

        udpateTitle();

    }


    @OnClick(R.id.bt_authentication)
    public void authentication(View view) {
        // A user without a SocUser id has to activate an identity first; otherwise
        // AuthenticationStart checks the active state with FLAG_TURN_TO_PAGE.
        if(StringUtils.isEmpty(User.getInstance().getSocUserIdNotNull())){
            switchActivity(ActivationIdentityActivity.class);
        }else{
            startAuthentication.getActiveState(FLAG_TURN_TO_PAGE);
        }
    }

    @OnClick(R.id.bt_authentication_record)
    public void authenticationRecord(View view) {
        switchActivity(AuthenticationHistoryActivity.class);
    }

    /**
     * 表头设置名称
     */
    private String getSubsName(String name) {
        // Keeps the first three characters: "ABCDE" becomes "ABC...", while "AB" stays as it is.
        return name.length() > 3 ? name.substring(0, 3) + "..." : name;
    }

    /**
     * 添加表头
     */
    private void initTitle() {
        if (title != null) {
            title.setTitleText(getResources().getString(R.string.title_Authentication));
            socUsers = User.getInstance().getSocUsers();
            // With no accounts the title cannot be clicked and shows no arrow.
            if (socUsers == null || socUsers.size() == 0) {
                title.setTitleClickalbe(false);
                title.setRightDrawable(null);
                return;
            }
            title.setTitleClickalbe(true);
            // A single account leaves nothing to switch, so the plain title shows without head
            // image or arrow.
            if (socUsers.size() == 1) {
                title.setTitleText(getResources().getString(R.string.title_Authentication));
                title.getHeadImage().setVisibility(View.GONE);
                title.setRightDrawable(null);
            } else if (socUsers.size() > 1) {
                // Shows the current account's name, or the first account's when none is current,
                // with a 21 dp down arrow, and makes the title open the account switcher.
                SocUser s = User.getInstance().getCurrentSocUser();
                title.getHeadImage().setVisibility(View.VISIBLE);
                if (s != null) {
                    title.setTitleText(getSubsName(s.getUserName()));
                } else {
                    // Applying getSubsName twice gives the same result as once, since the first
                    // three characters are kept: "ABCDE" still ends as "ABC...".
                    title.setTitleText(getSubsName(getSubsName(socUsers.get(0).getUserName())));
                }
                Drawable d = getResources().getDrawable(com.quararex.tools.R.drawable.arrow_down);
                d.setBounds(0, 0, DisplayUtil.dip2px(this, 21), DisplayUtil.dip2px(this, 21));
                title.setRightDrawable(d);
                title.setOnTitleClick(mOnTitleClickListener);
            }
        }
    }

    /**
     * 添加顶部监听监听
     */
    private CustomActionBar.OnTitleClickListener mOnTitleClickListener = new CustomActionBar.OnTitleClickListener() {
        @Override
        public void onTitleClick() {
            final SelectUserPopupWindow s = new SelectUserPopupWindow(AuthenticationMainActivity.this);
            s.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    s.dismiss();
                    String userSsiId = socUsers.get(position).getUserSsiId();
                    // Picking the account that is already current only closes the popup. Otherwise
                    // the new id is saved in preferences, the title and current account are
                    // updated, and a toast names the account.
                    if (User.getInstance().getCurrentSocUser() == null
                            || !userSsiId.equals(User.getInstance().getCurrentSocUser().getUserSsiId())) {
                        // 设置存储最新的SsiId
                        PreferencesUtils.setCurrentSocUserId(AuthenticationMainActivity.this, userSsiId);
                        title.setTitleText(getSubsName(socUsers.get(position).getUserName()));
                        // 定义切换的服务号
                        User.getInstance().setCurrentSocUser(socUsers.get(position));
                        String s = String.format(getResources().getString(R.string.switch_success),
                                socUsers.get(position).getUserName());
                        showShortToast(s);

                    }
                }
            });
            s.showPop(title);
        }
    };

    /**
     * 初始化banner的数据
     */
    public void initBannerData() {
        // Without a current SocUser the banner is hidden and initialize is never called.
        SocUser socUser= User.getInstance().getCurrentSocUser();
        if(socUser==null){
            rl_banner.setVisibility(View.GONE);
        }else{
            rl_banner.setVisibility(View.VISIBLE);

            views = GlobalVariable.getInstance().getMainBanners();
            // Cached banners from an earlier fetch skip the request. Otherwise the list starts
            // with the default image, which stays in use if the fetch yields no URLs.
            if (views == null) {
                views = new ArrayList<ImageView>();
                views.add(ViewFactory.getImageView(this, "drawable://" + R.drawable.auth_default_banner));
                if (socUser != null) {
                    // Every outcome (success, failure or error) ends in initialize, so the
                    // carousel is set up whether or not the request works.
                    HttpRequestUtils.getBanner(this, socUser.getAreaId(), "2", new
                            DefaultRequestCallBack(this) {
                                @Override
                                protected void responseTrue() {
                                    super.responseTrue();
                                    Gson gson = new Gson();
                                    List<Map<String, Object>> list = gson.fromJson(gson.toJson(getResultByKey("data")),
                                            new TypeToken<List<Map<String, Object>>>() {
                                            }.getType());
                                    if (list != null && list.size() != 0) {
                                        List<String> ls = new ArrayList<String>();
                                        // The URLs sit in the first item's headPic map under keys
                                        // headPic0 to headPic49. They are collected in key order,
                                        // and missing keys are skipped.
                                        Map<String, String> map = gson.fromJson(gson.toJson(list.get(0).get("headPic")),
                                                new TypeToken<Map<String, String>>() {
                                                }.getType());
                                        for (int i = 0; i < 50; i++) {
                                            String key = "headPic" + i;
                                            if (map != null && map.get(key) != null) {
                                                ls.add(map.get(key));
                                            }
                                        }
                                        if (!ls.isEmpty()) {
                                        // Rebuilds the list as last URL, all URLs, first URL so
                                        // the carousel can wrap: URLs a, b, c give c, a, b, c, a.
                                        // Only this padded list is cached in GlobalVariable, never
                                        // the default image.
                                        views.clear();
                                        views.add(ViewFactory.getImageView(AuthenticationMainActivity.this.getApplicationContext(),
                                                ls.get(ls.size() - 1)));
                                        for (int i = 0; i < ls.size(); i++) {
                                            views.add(ViewFactory.getImageView(AuthenticationMainActivity.this.getApplicationContext(),
                                                    ls.get(i)));
                                        }
                                        views.add(ViewFactory.getImageView(AuthenticationMainActivity.this.getApplicationContext(),
                                                ls.get(0)));
                                        GlobalVariable.getInstance().setMainBanners(views);
                                        }
                                    }
                                    initialize();
                                }

                                @Override
                                protected void responseFalse(String errorCode) {
                                    super.responseFalse(errorCode);
                                    initialize();
                                }

                                @Override
                                protected void responseError() {
                                    super.responseError();
                                    initialize();
                                }
                            });
                } else {
                    initialize();
                }
            } else {
                initialize();
            }

        }
    }

    /**
     * 初始化轮播控件
     */
    private void initialize() {
        cycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        if (cycleViewPager != null) {
            // Because of the padding, even one fetched URL x gives x, x, x and turns cycling on;
            // only the lone default image turns it off. If the fragment is missing, the banner is
            // left unconfigured.
            if (views.size() > 1) {
                cycleViewPager.setCycle(true);
                cycleViewPager.setWheel(true);
            } else {
                cycleViewPager.setCycle(false);
            }
            cycleViewPager.setData(views);
            cycleViewPager.setTime(5000);
            cycleViewPager.setIndicatorCenter();
        }
    }

    @OnClick(R.id.bt_social_security)
    public void socialSecurity(View view) {
        User user = User.getInstance();
        // Social info needs a current account and a non-empty account list; otherwise the
        // no-record screen opens.
        if(user.getCurrentSocUser() != null
                && user.getSocUsers() != null
                && user.getSocUsers().size() > 0) {
            startAuthentication.lookSocialInfo(FLAG_TURN_TO_SOCINFO);
        }else{
            switchActivity(SocNoRecordActivity.class);
        }
    }

    @Override
    protected void goBackClick() {
        // The title-bar back and the system back key both go to MainActivity through goBack, which
        // also finishes this screen.
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        switchActivityFinish(MainActivity.class);
    }
}
