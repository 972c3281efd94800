/*
 * Runs the home tab, which shows a grid of service shortcuts, a paged promotional banner with
 * indicator dots, a scrolling headline ticker, an optional advert dialog, a health-service block
 * and a list of popular health articles. Banner and article data come from HttpRequestUtils
 * callbacks, which pull "respData" out of the response's "data" map with Gson. If a request fails,
 * the data is read back from JSON files on disk instead. Pull-to-refresh reruns both requests.
 * Entries that need a logged-in user first call TouristModeUtils, and they navigate only when that
 * check returns false. The fragment registers itself as the static NetStateReceiver callback when
 * its view is created, and removes that registration and its pending handler posts when the view
 * is destroyed.
 */
package com.solvanor.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.adapter.HomeGridAdapter;
import com.solvanor.android.adapter.HomeMessageAdapter;
import com.solvanor.android.adapter.HomeZxAdapter;
import com.solvanor.android.dialog.HomeAdvertDialog;
import com.solvanor.android.dialog.MultiCheckDialog;
import com.solvanor.android.entity.BannerAll;
import com.solvanor.android.entity.BannerDialog;
import com.solvanor.android.entity.BannerImg;
import com.solvanor.android.entity.BannerSecond;
import com.solvanor.android.entity.BannerTops;
import com.solvanor.android.entity.HealthInforEntity;
import com.solvanor.android.entity.HomeGridEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.receiver.NetStateReceiver;
import com.solvanor.android.ui.HealthCheckActivity;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.FuncionActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MallActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.healthinfor.AdvertDetailsActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.ui.treatmentcalculate.TreatmentCalculate;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.FunctionManageUtils;
import com.solvanor.android.utils.TouristModeUtils;
import com.solvanor.android.utils.UpdateApkUtils;
import com.solvanor.android.utils.UpdateManager;
import com.solvanor.android.view.HomeFragmentPointView;
import com.solvanor.android.view.ScrollBanner;
import com.solvanor.android.view.ViewPagerBanner;
import com.solvanor.android.view.banner.BaseViewPager;
import com.quararex.health.activity.HealthAccompanyActivity;
import com.quararex.health.activity.HealthHomeActivity;
import com.quararex.health.activity.HealthProtectionActivity;
import com.quararex.health.activity.HealthServiceActivity;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.AdvertBanner;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.ImageUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.PullScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the dialog callback with empty bodies; the network callback logs state changes and
 * may start an update check when connectivity returns.
 */
public class FragmentMain extends FragmentBase implements MultiCheckDialog.CheckUserCallBack, NetStateReceiver.Callback {
   
    private AuthenticationStart startAuthentication;

    private final static String TAG = FragmentMain.class.getSimpleName();
    /**
     * Holds the host activity, assigned in onCreateView, so it is null until the view has been
     * created.
     */
    private Context mContext;


    @ViewInject(R.id.fragmentmain_gridview)
    private GridView gridView;


    @ViewInject(R.id.home_scrollView)
    private PullScrollView pullScrollView;

    //广告条
    private List<AdvertBanner> views;
    /**
     * Created the first time non-empty banner data arrives; later refreshes pass new data into the
     * same instance through setData instead of rebuilding the pager.
     */
    private ViewPagerBanner viewPagerUtils;
    @ViewInject(R.id.chosenViewpager)
    private BaseViewPager recommenedViewpager;

    @ViewInject(com.quararex.health.R.id.ll_footer)
    private LinearLayout ll_footer;

    @ViewInject(R.id.rl_chosen)
    private RelativeLayout rl_recommed;

    private boolean isRefresh = false;

    /**
     * getGridList replaces this list before the adapter is built, and gridListener indexes the
     * same list by click position, so the adapter and the listener always agree on what each cell
     * is.
     */
    private List<HomeGridEntity> gridList = new ArrayList<>();
    HomeGridAdapter adapter;
    HomeZxAdapter homeZxAdapter;
    //健康资讯
    private List<HealthInforEntity> infoList;
    @ViewInject(R.id.homefragmeng_infoll)
    private LinearLayout ll_infoView;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.recycleView)
    private XRecyclerView infoRecycler;
    //最新资讯
    @ViewInject(R.id.ll_healthInfomore)
    private LinearLayout ll_healthInfomore;

    private int count = 1;
    private int totalCount = 5;
    /**
     * Schedules the delayed advert-image caching; onDestroyView clears every pending post on it,
     * so that task cannot run after the view is gone.
     */
    private Handler handler = new Handler();
    private Gson gson;

    @ViewInject(R.id.scrollView_footer_bottomimg)
    private ImageView footeImg;
    @ViewInject(R.id.scrollView_footer_loadimg)
    private ImageView footeLoadingImg;
    @ViewInject(R.id.scrollView_footer_text)
    private TextView footerdesc;
    @ViewInject(R.id.scrollView_footer_textTime)
    private TextView footerTime;

    //头条
    @ViewInject(R.id.sb_topsMessage)
    private ScrollBanner sb_topsMessage;
    /**
     * These four lists, together with views, are overwritten as a group by setBannerData whenever
     * a BannerAll is applied.
     */
    private List<BannerTops> bannerTopsList;
    private List<BannerSecond> bannerSecondList;
    private List<BannerImg> bannerImgList;
    private List<BannerDialog> bannerDialogList;
    /**
     * Created by fillView only when there are at least two ads; with one ad no indicator is added
     * and the field keeps whatever it held before.
     */
    private HomeFragmentPointView points;
    private HomeMessageAdapter homeMessageAdapter;

    //健康服务板块
    @ViewInject(R.id.home_healthView)
    private LinearLayout ll_healthView;

    @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here: injection must come before initViews, which uses the injected
        // views, and initViews must come before getHotInfo, because its callback writes into
        // homeZxAdapter, which initViews creates.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mContext = getActivity();
        ViewUtils.inject(this, view);
        // Created before any request starts because the cache readers and the article callback use
        // this shared instance.
        gson = new Gson();
        initViews();
        getHotInfo();
        startAuthentication = new AuthenticationStart(getActivity(), TAG, true);
        // Sets a 10dp gap between banner pages, converted to pixels for the current screen density
        // (for example, 20px at density 2.0).
        recommenedViewpager.setPageMargin(DisplayUtil.dip2px(mContext, 10f));
        LogUtils.e(TAG, "android系统当前版本：" + Build.VERSION.SDK_INT);
        // A static slot, so the fragment whose view was created most recently receives network
        // callbacks.
        NetStateReceiver.callback = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops every pending runnable on this handler, including the 10-second image-save post
        // from setBannerData.
        handler.removeCallbacksAndMessages(null);
        // Clears the slot only if it still points here, so a newer fragment's registration is not
        // wiped out.
        if (NetStateReceiver.callback == this) {
            NetStateReceiver.callback = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls the pause hook only while MainActivity reports currentPage as 1.
        if (MainActivity.currentPage == 1) {
            AllMethods.onPauseView(TAG, mContext, true);
        }
    }

    @OnClick(R.id.ll_healthInfo_moreTop)
    public void HealthInfo(View view) {
        hotHealthInfor();
    }
    @OnClick(R.id.ll_healthService)
    public void ServiceInfoInfo(View view) {
        // A true result from the tourist-mode check suppresses navigation; the three tiles below
        // follow the same pattern with different target activities.
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
            startActivity(new Intent(getActivity(), HealthHomeActivity.class));
        }
    }
    @OnClick(R.id.ll_healthService1)
    public void ServiceInfoInfo1(View view) {
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
            startActivity(new Intent(getActivity(), HealthAccompanyActivity.class));
        }
    }
    @OnClick(R.id.ll_healthService2)
    public void ServiceInfoInfo2(View view) {
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
            startActivity(new Intent(getActivity(), HealthProtectionActivity.class));
        }
    }
    @OnClick(R.id.ll_healthService3)
    public void ServiceInfoInfo3(View view) {
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
            startActivity(new Intent(getActivity(), HealthServiceActivity.class));
        }
    }

    /**
     * Opens a ticker link; an empty or null url does nothing, and the bundle carries it under
     * "url" and "title".
     */
    private void goToWebView(String url, String title) {
        if (TextUtils.isEmpty(url))
            return;
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("title", title);
        // Links that begin with the mall route base go to MallActivity behind the tourist check;
        // every other link opens AdvertDetailsActivity with no login check.
        if (url.startsWith(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL,""))) {
            if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
                ActivityUtils.switchActivity(getActivity(), MallActivity.class, mBundle);
            }
        } else {
            ActivityUtils.switchActivity(getActivity(), AdvertDetailsActivity.class, mBundle);
        }
    }

    /**
     * 本地获取最新资讯列表数据
     */
    private void getHotInfoFromLocal() {
        // A null result leaves infoList as it was, so a failed refresh with no cache file keeps
        // any previously loaded articles.
        String jsonStr = FileUtils.FileToString(CommonUtils.HOT_INFO_CACHE, "UTF-8");
        if (jsonStr != null) {
            infoList = gson.fromJson(jsonStr, new TypeToken<List<HealthInforEntity>>() {
            }.getType());
        }
        int infoCount = infoList == null ? 0 : infoList.size();
        LogUtils.e(TAG, "======本地获取资讯信息=======>信息数量：" + infoCount);
        if (infoList != null) {
            // Clears the legacy container before the recycler adapter receives the list, and this
            // happens only when a list exists.
            ll_infoView.removeAllViews();
            homeZxAdapter.setData(infoList);
        }
    }

    /**
     * 本地获取轮播图数据
     */
    private void getBanerForLocal() {
        // Gson returns null for a null string, which setBannerData ignores; malformed JSON throws,
        // and the empty catch leaves the current banner state unchanged.
        String jsonStr = FileUtils.FileToString(CommonUtils.HOME_BANER, "UTF-8");
        try {
            BannerAll bannerAll = gson.fromJson(jsonStr, BannerAll.class);
            setBannerData(bannerAll);
        } catch (Exception e) {
        }
    }

    /**
     * 保存最新资讯到本地
     *
     * @param obj
     */
    private void saveHotInfoToLocal(Object obj) {
        // Stores the raw respData object in the same JSON form that getHotInfoFromLocal later
        // parses back as a list of HealthInforEntity.
        String jsonStr = gson.toJson(obj);
        FileUtils.writeStrToFile2(jsonStr, CommonUtils.HOT_INFO_CACHE, "UTF-8");
    }

    //激活按钮事件
    public void Authentication() {
        //判断游客状态
        if (TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage))
            return;
        // Fetches the user's bound list; the tourist check above must pass before this request is
        // sent.
        HttpRequestUtils.getBindList(getActivity(), new DefaultRequestCallBack(getActivity(), true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                // Round-trips respData through Gson to turn the loosely typed map data into a list
                // of string maps.
                List<Map<String, String>> list = gson.fromJson(gson.toJson(data.get("respData")),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                // An empty or null list sends the user to identity activation; otherwise the user
                // picks a person, with "getNewSocUsers" set to true.
                if (list == null || list.size() == 0) {
                    ActivityUtils.switchActivity(getActivity(), ActivationIdentityActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("getNewSocUsers", true);
                    ActivityUtils.switchActivity(getActivity(), AuthenChoosePersonActivity.class, bundle);
                }
            }
        });
    }

    //客服点击事件
    @OnClick(R.id.ll_contact)
    public void contact(View view) {
        // Opens customer chat directly, without the tourist check that the other entries use.
        ActivityUtils.switchActivity(getActivity(), ConstantImActivity.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 填充广告栏下面的灰色点
     */
    private void fillView() {
        // Clears the footer on every call so that repeated refreshes do not stack indicators;
        // three ads, for example, produce one indicator sized for three.
        ll_footer.removeAllViews();
        if (views != null && views.size() > 1) {
            points = new HomeFragmentPointView(mContext, views.size());
            ll_footer.addView(points);
        }
    }

    public void initViews() {
        //健康服务板块是否可见
        if (ConfigEntity.getInstance().isShowHealth()) {
            ll_healthView.setVisibility(View.VISIBLE);
        }else {
            ll_healthView.setVisibility(View.GONE);
        }

        // Refresh reruns the banner and article requests, then ends the spinner after a fixed 2
        // seconds whether or not the responses have arrived.
        pullScrollView.setOnRefreshListener(new PullScrollView.onRefreshListener() {
            @Override
            public void refresh() {
                initBaner();
                getHotInfo();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullScrollView.stopRefresh();
                    }
                }, 2000);
            }
        });
        pullScrollView.setView(footeImg, footeLoadingImg, footerdesc, footerTime);
        // A vertical list that does not reverse its layout, for the article recycler.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        infoRecycler.setLayoutManager(linearLayoutManager);
        //设置适配器
        homeZxAdapter = new HomeZxAdapter(getActivity());
        infoRecycler.setAdapter(homeZxAdapter);
        //设置间隔线
        infoRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        //解决滑动不流畅问题
        infoRecycler.setNestedScrollingEnabled(false);
        //同时也可以控制动画风格
        infoRecycler.setLoadingMoreProgressStyle(7);
        //关闭下拉
        infoRecycler.setPullRefreshEnabled(false);
        //控制显示更新时间
        infoRecycler.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        infoRecycler.getDefaultFootView().setLoadingHint("自定义加载中提示");
        infoRecycler.getDefaultFootView().setNoMoreHint("自定义加载完毕提示");
        infoRecycler.setLimitNumberToCallLoadMore(2);
        infoRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Must run before the adapter is created, because it replaces the gridList reference that
        // the adapter and the click listener both read.
        getGridList();
        adapter = new HomeGridAdapter(getActivity(), gridList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(gridListener);
        // Sizes the grid to the measured height of its first item, so the whole row shows inside
        // the outer scroll view.
        setGridViewHeight(gridView, 1);

        initBaner();
    }

    /**
     * On success, respData is converted into a BannerAll; a null result, a rejected response or a
     * transport error each fall back to the cached banner file.
     */
    private void initBaner() {
        HttpRequestUtils.getAdvertBanner(getActivity(), new DefaultRequestCallBack(getActivity()) {
            @Override
            protected void responseFalse(String code) {
                super.responseFalse(code);
                getBanerForLocal();
            }
            @Override
            protected void responseError() {
                super.responseError();
                getBanerForLocal();
            }
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // This local Gson shadows the field; the conversion is the same round trip used
                // elsewhere in the class.
                Gson gson = new Gson();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                BannerAll bannerAll = gson.fromJson(gson.toJson(data.get("respData")), BannerAll.class);
                if (bannerAll != null) {
                    setBannerData(bannerAll);
                } else {
                    getBanerForLocal();
                }
            }
        });
    }

    /**
     * Applies all five banner lists, starts the pager and ticker, possibly shows the dialog, and
     * schedules image caching 10 seconds (10 * 1000 ms) later; a null argument does nothing.
     */
    private void setBannerData(BannerAll all) {
        if (all != null) {
            views = all.getFirstBanner();
            bannerImgList = all.getInitBannerList();
            bannerSecondList = all.getSecondBanner();
            bannerTopsList = all.getTopNews();
            bannerDialogList = all.getDialog();

            initAdvertBanner(views);
            initTopsMessage(bannerTopsList);
            // Only the first dialog entry is considered.
            if(bannerDialogList != null && bannerDialogList.size() > 0){
                BannerDialog bannerDialog = bannerDialogList.get(0);
                // Shows the dialog only when no image path is stored or the stored path differs,
                // then stores the new path; stored "a.png" with server "a.png" shows nothing,
                // while server "b.png" shows the dialog once.
                if (TextUtils.isEmpty(PreferencesUtils.getAdvertDialogInfo(getActivity())) || !bannerDialog.getImgPath().equals(PreferencesUtils.getAdvertDialogInfo(getActivity()))){
                    initAdverDialog(bannerDialog.getImgPath(),bannerDialog.getJumpUrl(),bannerDialog.getAdTitle());
                    PreferencesUtils.saveAdvertDialogInfo(getActivity(), bannerDialog.getImgPath());
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveAdvertImg(bannerImgList);
                }
            }, 10 * 1000);
        }
    }

    //弹出广告页
    private void initAdverDialog(String path,String jumpurl,String title) {
        // Builds the advert dialog from the image path, jump URL and title, then pops it up.
        HomeAdvertDialog homeAdvertDialog = new HomeAdvertDialog(getActivity(),path,jumpurl,title);
        homeAdvertDialog.popSelectDialog();
    }

    //广告条
    private void initAdvertBanner(List<AdvertBanner> ads) {
        // A null or empty list returns without touching the banner area, so it is neither shown
        // nor hidden in that case.
        if (ads == null || ads.size() < 1) return;
        rl_recommed.setVisibility(View.VISIBLE);
        // fillView runs first so that points refers to the indicator for this list when it is
        // handed to the pager.
        fillView();
        if (viewPagerUtils == null) {
            viewPagerUtils = new ViewPagerBanner(getActivity(), ads, recommenedViewpager, points);
            viewPagerUtils.IniteViewPager();
        } else {
            viewPagerUtils.setData(ads, points);
        }
    }

    /**
     * A null or empty list returns early, leaving any ticker that is already running untouched.
     */
    private void initTopsMessage(final List<BannerTops> bannerTopses) {
        if (bannerTopses == null || bannerTopses.size() <= 0)
            return;
        sb_topsMessage.setList(bannerTopses);
        sb_topsMessage.startScroll();
        sb_topsMessage.setClickItem(new ScrollBanner.ClickItem() {
            @Override
            public void clickItem(int position) {
                // The click handler captures this call's list, so a position maps to the item from
                // the same load that filled the ticker.
                BannerTops bannerTops = bannerTopses.get(position);
                goToWebView(bannerTops.getUrl(),bannerTops.getTitle());
            }
        });
    }

    /**
     * 下载广告图片到本地
     *
     * @param imgs
     */
    private void saveAdvertImg(List<BannerImg> imgs) {
        // Reads the timestamp stored under "saveadvertTime" in the "Banner" preferences and points
        // at ADVERT_PATH/advert.jpg.
        long adverTime = PreferencesUtils.getLong("Banner", getContext(), "saveadvertTime");
        File file = new File(com.quararex.tools.utils.CommonUtils.ADVERT_PATH + "/advert.jpg");

        if (imgs != null && imgs.size() > 0) {
            final BannerImg img = imgs.get(0);
            // The first image's jump URL and title are stored on every call, even when the image
            // itself is not downloaded again.
            PreferencesUtils.putString("Banner", getActivity(), "advertUrl", img.getJumpUrl());
            PreferencesUtils.putString("Banner", getActivity(), "advertTitle", img.getAdTitle());

            // Downloads again when the server timestamp differs from the stored one or the file is
            // under 100 bytes; File.length is 0 for a missing file, so a missing file also
            // triggers a download. For example, stored 1000, server 1000 and a 50KB file means
            // nothing is downloaded.
            if (img.getAddTimeDate() != adverTime || null == file || (null != file && file.length() < 100)) {
                ImageUtils.saveImg(getContext(), img.getImgPath(), img.getAddTimeDate());
            }
        } else {
            // With no images, the cached advert file is deleted.
            FileUtils.delDir(file);
        }
    }

    /**
     * 点击 健康资讯--更多查看详情
     */
    public void hotHealthInfor() {
        Bundle bundle = new Bundle();
        // Passes the User singleton as a Serializable extra under "userInstance".
        bundle.putSerializable("userInstance", User.getInstance());
        // Closes any open HealthInforActivity by class name before starting a new one, so only the
        // new instance remains.
        ActivityUtils.getInstance().finishActivityForName(HealthInforActivity.class.getName());
        ActivityUtils.switchActivity(getActivity(), HealthInforActivity.class, bundle);
    }

    @Override
    public void switchCall() {
    }

    @Override
    public void desCall() {

    }

    @Override
    public void netError() {
        LogUtils.e(TAG, "net error Receiver");
    }

    /**
     * When connectivity returns and UpdateApkUtils.stopState is false, an APK update check starts.
     */
    @Override
    public void netSuccess() {
        LogUtils.e(TAG, "net conn Receiver");
        if (!UpdateApkUtils.stopState) {
            UpdateManager.getUpdateManager().updateApk();
        }
    }

    /**********
     * 九宫格
     *********/

    private void getGridList() {
        // The fixed ID string yields the grid entries, and gridListener handles exactly these four
        // IDs; an ID added here without a matching case does nothing when tapped.
        String mineStr = "15,18,16,17";
        gridList = FunctionManageUtils.getMainfranmentFunction(mineStr);
        LogUtils.e(TAG, "gridList=============" + gridList.size());
    }

    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), FuncionActivity.class);

            // Maps the tapped entry's button ID to its action: 15 runs activation, 16 opens the
            // health check, 17 opens the calculator and 18 opens the mall. Cases 16 to 18 first
            // log an event tagged with a short code, "v3.4" and the user's ID.
            switch (gridList.get(position).getBtnId()) {
                case 15:
                    Authentication();
                    break;
                case 16:
                    AllMethods.stcsEvents(getActivity(), "jktj", "v3.4", User.getInstance().getSocUserIdNotNull());
                    ActivityUtils.switchActivity(getActivity(), HealthCheckActivity.class);
                    break;
                case 17:
                    AllMethods.stcsEvents(getActivity(), "txjcs", "v3.4", User.getInstance().getSocUserIdNotNull());
                    ActivityUtils.switchActivity(getActivity(), TreatmentCalculate.class);
                    break;
                case 18:
                    AllMethods.stcsEvents(getActivity(), "yxds", "v3.4", User.getInstance().getSocUserIdNotNull());
                    ActivityUtils.switchActivity(getActivity(), MallActivity.class);
                    break;
            }
        }
    };

    /**
     * Sets the grid height to the sum of the first number item views' measured heights; measure(0,
     * 0) passes UNSPECIFIED in both dimensions, so each item reports its natural size. With number
     * 1 and a 120px item, the height becomes 120px. The adapter must hold at least number items.
     */
    private void setGridViewHeight(GridView gridView, int number) {
        ListAdapter listAdapter = gridView.getAdapter();
        // 判断适配器是否为空
        if (listAdapter != null) {
            int toHeight = 0;
            for (int i = 0; i < number; i++) {
                View listitem = listAdapter.getView(i, null, gridView);
                if (null != listitem) {
                    LogUtils.e(TAG, "listitem" + listitem);
                    listitem.measure(0, 0);
                    toHeight += listitem.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = toHeight;
            gridView.setLayoutParams(params);
        }
    }

    private void AddinfoView(final HealthInforEntity info) {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_zx1, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = view1.findViewById(R.id.homezx_title);
        viewHolder.time = view1.findViewById(R.id.homezx_time);
        viewHolder.viewContent1 = view1.findViewById(R.id.homezx_imgContent1);
        viewHolder.viewContent2 = view1.findViewById(R.id.homezx_imgContent2);
        viewHolder.viewContent3 = view1.findViewById(R.id.homezx_imgContent3);
        viewHolder.img1_1 = view1.findViewById(R.id.homezx_img1_1);
        viewHolder.img1_2 = view1.findViewById(R.id.homezx_img1_2);
        viewHolder.img1_3 = view1.findViewById(R.id.homezx_img1_3);
        viewHolder.img2 = view1.findViewById(R.id.homezx_img2);
        viewHolder.img3 = view1.findViewById(R.id.homezx_vediobg);
        viewHolder.click_rate = view1.findViewById(R.id.homezx_clickrate);
        viewHolder.title.setText(info.getArticle_title());
        viewHolder.type.setText(info.getInfoLabelName());
        viewHolder.like.setText(info.getThumb());
        viewHolder.reply.setText(info.getCommentCount());
        viewHolder.time.setText(info.getAdd_time());

        Glide.with(getActivity()).load(info.getCover_img()).into(viewHolder.img2);
        Glide.with(getActivity()).load(info.getCover_img()).into(viewHolder.img3);
        Glide.with(getActivity()).load(info.getCover_img()).into(viewHolder.img1_1);
        Glide.with(getActivity()).load(info.getCover_img2()).into(viewHolder.img1_2);
        Glide.with(getActivity()).load(info.getCover_img3()).into(viewHolder.img1_3);
        viewHolder.click_rate.setText(info.getClick_rate() + "次播放");
        int showType = getShowType(info);
        switch (showType) {
            case 0:
                viewHolder.viewContent2.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent2.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent2.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                break;
        }
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(info.getCover_img_mini())) {
                    goToInfoDetails(info.getJump_url(), info.getArticle_title(), info.getSummary(), info.getCover_img());
                } else {
                    goToInfoDetails(info.getJump_url(), info.getArticle_title(), info.getSummary(), info.getCover_img_mini());
                }
            }
        });
        ll_infoView.addView(view1);
    }

    /**
     * Maps an article to a layout case. No cover gives 3 (text only); info_type 0 or 1 gives 1;
     * any other type with no second cover gives 2; otherwise the result is 0. For example,
     * info_type 2 with a cover but no cover_img2 gives 2.
     */
    private int getShowType(HealthInforEntity info) {
        int showType = 0;
        if (TextUtils.isEmpty(info.getCover_img())) {
            showType = 3;//该资讯啥也没有，只有标题、日期和内容描述,这种情况是存在的
        } else if (info.getInfo_type() == 0 || info.getInfo_type() == 1) {
            showType = 1;//只显示图文信息
        } else {
            if (TextUtils.isEmpty(info.getCover_img2())) {
                showType = 2;//只显示视频信息
            } else {
                showType = 0;//两者都显示
            }
        }
        return showType;
    }

    /**
     * On success, respData is parsed into infoList, the raw object is cached to disk and the
     * adapter is updated; a rejected response or an error falls back to the cached file.
     */
    private void getHotInfo() {
        HttpRequestUtils.infoChannelPopular(getActivity(), 1,
                new com.quararex.tools.http.DefaultRequestCallBack(getActivity()) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                        infoList = gson.fromJson(gson.toJson(data.get("respData")),
                                new TypeToken<List<HealthInforEntity>>() {
                                }.getType());
                        Object obj = data.get("respData");
                        saveHotInfoToLocal(obj);
                        // A null parse becomes an empty list, so the adapter is cleared rather
                        // than left showing older items.
                        if (infoList == null)
                            infoList = new ArrayList<>();
                        if (infoList != null) {
                            ll_infoView.removeAllViews();
                            homeZxAdapter.setData(infoList);
                        }
                    }
                    @Override
                    protected void responseFalse(String code) {
                        super.responseFalse(code);
                        getHotInfoFromLocal();
                    }
                    @Override
                    protected void responseError() {
                        super.responseError();
                        getHotInfoFromLocal();
                    }
                });
    }

    /**
     * Opens the article detail screen with "url", "title", "summary" and "inforImgUrl" in its
     * bundle.
     */
    public void goToInfoDetails(String url, String title, String summary, String inforImgUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("title", title);
        mBundle.putString("summary", summary);
        mBundle.putString("inforImgUrl", inforImgUrl);
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, mBundle);
    }
    /**
     * Same bundle keys as goToInfoDetails, but the target is AdvertDetailsActivity.
     */
    public void goToAdvertInfoDetails(String url, String title, String summary, String inforImgUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("title", title);
        mBundle.putString("summary", summary);
        mBundle.putString("inforImgUrl", inforImgUrl);
        ActivityUtils.switchActivity(getActivity(), AdvertDetailsActivity.class, mBundle);
    }

    class ViewHolder {
        LinearLayout viewContent1, viewContent2;
        FrameLayout viewContent3;
        ImageView img1_1, img1_2, img1_3, img2, img3;
        TextView title, time, click_rate, type, like, reply;
    }

}
