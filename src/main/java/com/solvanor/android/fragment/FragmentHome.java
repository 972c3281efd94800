/*
 * Builds the home screen: a header with a function grid, an advert carousel, a scrolling headline
 * strip and entry links, above a paged list of popular health articles. onCreateView builds the
 * header first, then the list, which takes that header and requests page 1. Articles are loaded by
 * page number into HomeZxAdapter, and currentPage is shared between the load-more listener, the
 * pull-to-refresh listener and the request callbacks. Banner data comes from the server, or from a
 * local cache file when the request fails. The first dialog advert may then pop up, and saving the
 * launch advert image is scheduled on a Handler.
 */
package com.solvanor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarazo.R;
import com.solvanor.android.adapter.HomeGridAdapter;
import com.solvanor.android.adapter.HomeZxAdapter;
import com.solvanor.android.dialog.HomeAdvertDialog;
import com.solvanor.android.entity.BannerAll;
import com.solvanor.android.entity.BannerDialog;
import com.solvanor.android.entity.BannerImg;
import com.solvanor.android.entity.BannerSecond;
import com.solvanor.android.entity.BannerTops;
import com.solvanor.android.entity.HealthInforEntity;
import com.solvanor.android.entity.HomeGridEntity;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.FuncionActivity;
import com.solvanor.android.ui.HealthCheckActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MallActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.ui.treatmentcalculate.TreatmentCalculate;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.FunctionManageUtils;
import com.solvanor.android.utils.TouristModeUtils;
import com.solvanor.android.view.HomeFragmentPointView;
import com.solvanor.android.view.ScrollBanner;
import com.solvanor.android.view.ViewPagerBanner;
import com.solvanor.android.view.banner.BaseViewPager;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.AdvertBanner;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.ImageUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.PullScrollRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentHome extends FragmentBase implements View.OnClickListener {
    HomeGridAdapter adapter;
    private ViewPagerBanner viewPagerUtils;
    private HomeFragmentPointView points;
    private RelativeLayout titleView;
    private ScrollBanner sb_topsMessage;
    private LinearLayout ll_footer;
    private PullScrollRecycleView pullScrollView;
    private GridView gridView;
    private View headView;
    private BaseViewPager recommenedViewpager;
    private ArrowRefreshHeader arrowRefreshHeader;
    private XRecyclerView xRecyclerView;
    HomeZxAdapter homeZxAdapter;
    /**
     * Only the pull-to-refresh listener and getHotInfoFromLocal touch this list; getHotInfo hands
     * its pages straight to homeZxAdapter.
     */
    private List<HealthInforEntity> infoList = new ArrayList<>();
    private List<HealthInforEntity> currentList;
    private List<HomeGridEntity> gridList = new ArrayList<>();
    /**
     * Last page requested for the article list, starting at 1. Load-more advances it, refresh
     * resets it to 1, and a failed load-more moves it back.
     */
    private int currentPage = 1;
    private Gson gson;
    private List<AdvertBanner> views;
    private List<BannerSecond> bannerSecondList;
    private List<BannerImg> bannerImgList;
    private List<BannerTops> bannerTopsList;
    private List<BannerDialog> bannerDialogList;
    /**
     * Runs the delayed advert-image save on the main thread; setBannerData and onDestroyView clear
     * it before or instead of posting.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // gson must exist before any request callback parses a response, and headView must be
        // built before initView adds it as the list header.
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        gson = new Gson();
        initHeadView();
        initView(view);
        return view;
    }

    private void initView(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(18);
        xRecyclerView.addHeaderView(headView);
        homeZxAdapter = new HomeZxAdapter(getActivity());
        // XRecyclerView's own onRefresh is empty; pull-to-refresh goes through pullScrollView, and
        // this list only pages forward.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setAdapter(homeZxAdapter);
        xRecyclerView.getDefaultFootView().setLoadingHint("数据加载中");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多数据了");
        homeZxAdapter.setClickBack(new HomeZxAdapter.ItemClickBack() {
            @Override
            public void click(HealthInforEntity healthInforEntity) {
                // Prefers the mini cover image for the detail page and falls back to the full
                // cover when the mini one is empty.
                if (TextUtils.isEmpty(healthInforEntity.getCover_img_mini())) {
                    goToInfoDetails(healthInforEntity.getJump_url(), healthInforEntity.getArticle_title(),
                            healthInforEntity.getSummary(), healthInforEntity.getCover_img());

                } else {
                    goToInfoDetails(healthInforEntity.getJump_url(), healthInforEntity.getArticle_title(),
                            healthInforEntity.getSummary(), healthInforEntity.getCover_img_mini());

                }
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and responseTrue reads the requested
                // page to decide whether to replace the list or append to it.
                currentPage++;
                getHotInfo(currentPage);

            }
        });
        arrowRefreshHeader = (ArrowRefreshHeader) view.findViewById(R.id.refresh_head);
        pullScrollView = (PullScrollRecycleView) view.findViewById(R.id.pull_to_refresh);
        pullScrollView.setOnRefreshListener(new PullScrollRecycleView.onRefreshListener() {
            @Override
            public void refresh() {
                // A refresh starts paging again from 1 and clears the "no more" footer so
                // load-more works again. It also reloads the banners, because they sit in the same
                // header.
                infoList.clear();
                currentPage = 1;
                getHotInfo(currentPage);
                xRecyclerView.setNoMore(false);
                initBaner();
            }
        });
        // The pull view drives the arrow header, so the arrow shows pull state while the header
        // content scrolls with the list.
        pullScrollView.setView(arrowRefreshHeader);
        getHotInfo(currentPage);
    }

    private void initHeadView() {
        // The header is inflated with no parent because XRecyclerView adds it later as a header
        // view.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_homehead, null);
        headView.findViewById(R.id.ll_contact).setOnClickListener(this);
        headView.findViewById(R.id.rl_healthInfo).setOnClickListener(this);
        recommenedViewpager = (BaseViewPager) headView.findViewById(R.id.chosenViewpager);
        ll_footer = (LinearLayout) headView.findViewById(com.quararex.health.R.id.ll_footer);
        gridView = (GridView) headView.findViewById(R.id.fragmentmain_gridview);
        sb_topsMessage = (ScrollBanner) headView.findViewById(R.id.sb_topsMessage);
        getGridList();
        adapter = new HomeGridAdapter(getActivity(), gridList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(gridListener);
        // Fixes the grid to the height of its first item, so it takes one item's height in the
        // list header.
        setGridViewHeight(gridView, 1);
        initBaner();
    }

    /**
     * 健康资讯
     */
    public void hotHealthInfor() {
        Bundle bundle = new Bundle();
        // The detail activity gets the current User singleton as a serializable extra under
        // "userInstance".
        bundle.putSerializable("userInstance", User.getInstance());
        // Any HealthInforActivity already open is finished by class name before a new one starts,
        // so only one stays on the stack.
        ActivityUtils.getInstance().finishActivityForName(HealthInforActivity.class.getName());
        ActivityUtils.switchActivity(getActivity(), HealthInforActivity.class, bundle);
    }

    /**
     * 获取热门资讯
     *
     * @param page
     */
    private void getHotInfo(final int page) {
        // Pages load one request at a time per call. Replies may arrive late, so the callbacks
        // compare their own page with currentPage before using it.
        HttpRequestUtils.infoChannelPopular(getActivity(), page, new DefaultRequestCallBack(getActivity()) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // Drops a late reply for a page beyond the current one. Example: pages up to 3 are
                // loaded, the user pulls to refresh so currentPage becomes 1, and the page-3 reply
                // then arrives; 3 > 1, so it is ignored.
                if (page > currentPage) return;
                Map<String, Object> map = (Map<String, Object>) getResultByKey("data");
                Map<String, Object> respData = (Map<String, Object>) map.get("respData");
                // The respData list comes back as generic maps. A toJson/fromJson round trip turns
                // it into typed HealthInforEntity objects.
                currentList = (List<HealthInforEntity>) gson.fromJson(gson.toJson(respData.get("list")), new TypeToken<List<HealthInforEntity>>() {
                }.getType());
                // A null or empty page marks the end of the list, and an empty first page clears
                // what the adapter holds.
                if (currentList == null || currentList.size() == 0) {
                    if (page == 1) {
                        homeZxAdapter.setData(new ArrayList<HealthInforEntity>());
                    }
                    xRecyclerView.setNoMore(true);
                    homeZxAdapter.notifyDataSetChanged();
                    pullScrollView.stopRefresh();
                } else {
                    if (page == 1) {
                        // Page 1 replaces the adapter's data; any later page is added to it.
                        homeZxAdapter.setData(currentList);
                    } else {
                        homeZxAdapter.addData(currentList);
                    }
                    pullScrollView.stopRefresh();
                    xRecyclerView.loadMoreComplete();
                }

            }

            @Override
            protected void responseFalse(String code) {
                super.responseFalse(code);
                // Rolls back the load-more increment, so the next load-more asks for the same page
                // again. Example: load-more sets currentPage to 4, the request fails, currentPage
                // goes back to 3, and the next onLoadMore requests 4 again. Page 1 is never rolled
                // back.
                if (page > 1 && page == currentPage) currentPage--;
                pullScrollView.stopRefresh();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            protected void responseError() {
                super.responseError();
                // Same rollback as for a false response, so a network error also lets the failed
                // page be retried.
                if (page > 1 && page == currentPage) currentPage--;
                pullScrollView.stopRefresh();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 从本地读取热门资讯
     */
    private void getHotInfoFromLocal() {
        // Reads the cached article list as text; a null read leaves infoList as it was.
        String jsonStr = FileUtils.FileToString(CommonUtils.HOT_INFO_CACHE, "UTF-8");
        if (jsonStr != null)
            infoList = (List<HealthInforEntity>) gson.fromJson(jsonStr, new TypeToken<List<HealthInforEntity>>() {
            }.getType());
        if (infoList != null) infoList.size();
        if (infoList != null)
            homeZxAdapter.setData(infoList);
    }


    /*
    初始化gridview数据源
     */
    private void getGridList() {
        // Button ids for the grid; each of 15 to 18 has a case in gridListener, and any other id
        // does nothing on click.
        String mineStr = "15,18,16,17";
        gridList = FunctionManageUtils.getMainfranmentFunction(mineStr);
    }

    //gridview高度设为前beishu个Item高度之和
    private void setGridViewHeight(GridView gridView, int beishu) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int toHeight = 0;
        for (int i = 0; i < beishu; i++) {
            View listitem = listAdapter.getView(i, null, gridView);
            if (listitem == null) {
                continue;
            }
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each item measures to its
            // natural size.
            listitem.measure(0, 0);
            toHeight += listitem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = toHeight;
        gridView.setLayoutParams(params);
    }

    //点击功能按钮后跳转对应页面
    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            intent = new Intent(getActivity(), FuncionActivity.class);
            // The switch goes on the entry's button id, not its position, so reordering gridList
            // leaves each button's action unchanged.
            switch (gridList.get(position).getBtnId()) {
                case 15:
                    // Identity verification opens its next screen only after a network check, so
                    // it is logged after the call starts. The other cases log before they switch
                    // screens.
                    Authentication();
                    AllMethods.stcsEvents(getActivity(), "sbrz", "v3.4", User.getInstance().getSocUserIdNotNull());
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
                    // The mall button switches screens without logging an event.
                    ActivityUtils.switchActivity(getActivity(), MallActivity.class);
                    break;

                default:
                    break;
            }

        }

    };

    private void initBaner() {
        // Any failure, and any success whose respData cannot form a BannerAll, falls back to the
        // locally cached banners.
        HttpRequestUtils.getAdvertBanner(getActivity(),new com.solvanor.android.https.DefaultRequestCallBack(getActivity()){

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
                Gson gson=new Gson();
                Map<String,Object> map=(Map<String,Object>) getResultByKey("data");
                // As in getHotInfo, respData is turned into the typed BannerAll with a JSON round
                // trip.
                BannerAll bannerSave=gson.fromJson(gson.toJson(map.get("respData")),BannerAll.class);
                if (bannerSave!=null){
                    setBannerData(bannerSave);
                }else{
                    getBanerForLocal();
                }
            }
        });
    }

    //异常的时候   读取本地缓存的数据   设置数据
    private void getBanerForLocal() {
        // Reads the cached banner JSON. A missing or bad cache either throws inside the try or
        // yields null, and setBannerData ignores null, so the header keeps what it already shows.
        String jsonStr = FileUtils.FileToString(CommonUtils.HOME_BANER, "UTF-8");
        try {
            BannerAll bannerSave=gson.fromJson(jsonStr,BannerAll.class);
            setBannerData(bannerSave);
        }catch (Exception e){}
    }

    private void setBannerData(BannerAll bannerSave) {
        if (bannerSave!=null){
            views = bannerSave.getFirstBanner();
            bannerImgList=bannerSave.getInitBannerList();
            bannerSecondList=bannerSave.getSecondBanner();
            bannerTopsList=bannerSave.getTopNews();
            bannerDialogList=bannerSave.getDialog();
            // The carousel and headline methods each check for null or empty lists themselves.
            initAdvertBanner(views);
            initTopsMessage(bannerTopsList);
            if (bannerDialogList!=null&&bannerDialogList.size()>0){
                BannerDialog bannerDialog=bannerDialogList.get(0);
                // The dialog is shown only when no image path is stored yet or the stored one
                // differs from the first dialog's path. Example: stored path A and new path A
                // means no dialog; a new path B shows it once and stores B.
                if (TextUtils.isEmpty(PreferencesUtils.getAdvertDialogInfo(getActivity()))||!bannerDialog.getImgPath().equals(PreferencesUtils.getAdvertDialogInfo(getActivity()))){
                    initAdverDialog(bannerDialog.getImgPath(),bannerDialog.getJumpUrl(),bannerDialog.getAdTitle());
                    PreferencesUtils.saveAdvertDialogInfo(getActivity(),bannerDialog.getImgPath());
                }
            }
            // Saving the advert image is delayed by 10 * 1000 ms, which is 10 seconds. The
            // Runnable reads the bannerImgList field when it fires, so a newer setBannerData call
            // within that window changes what gets saved. Each call replaces the pending save.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveAdvertImg(bannerImgList);
                }
            }, 10*1000);
        }
    }

    /**
     * 弹出对话框
     * @param path
     */
    private void initAdverDialog(String path,String jumpurl,String title) {
        HomeAdvertDialog homeAdvertDialog=new HomeAdvertDialog(getActivity(),path,jumpurl,title);
        homeAdvertDialog.popSelectDialog();
    }

    /**
     * 保存广告图片
     * @param bannerImgs
     */
    private void saveAdvertImg(List<BannerImg> bannerImgs) {
        // The stored time belongs to the image saved before and is compared with the first image's
        // add time to decide whether to download again.
        long adverTime= PreferencesUtils.getLong("Banner",getContext(),"saveadvertTime");
        File file=new File(com.quararex.tools.utils.CommonUtils.ADVERT_PATH+"/advert.jpg");
        if (bannerImgs!=null&&bannerImgs.size()>0){
                BannerImg bannerImg=bannerImgs.get(0);
                // Jump URL and title for the launch advert are stored in the "Banner" preferences
                // every time, even when the image itself is kept.
                PreferencesUtils.putString("Banner",getActivity(),"advertUrl",bannerImg.getJumpUrl());
                PreferencesUtils.putString("Banner",getActivity(),"advertTitle",bannerImg.getAdTitle());
                // Downloads again when the add time has changed or the file is under 100 bytes;
                // File.length returns 0 for a missing file, so a missing image is also fetched.
                if (bannerImg.getAddTimeDate()!=adverTime||file==null||file.length()<100){
                    ImageUtils.saveImg(getContext(),bannerImg.getImgPath(),bannerImg.getAddTimeDate());
                }

        }else{
            // With no launch image in the data, the saved advert file is deleted.
            FileUtils.delDir(file);
        }
    }

    private void initAdvertBanner(List<AdvertBanner> views) {
        // At least one banner is needed. fillView runs first so that points holds the indicator
        // for this banner count before the pager gets it.
        if (views != null && views.size() >= 1) {
            fillView();
            // The pager is created once; later banner loads, such as after a refresh, pass the new
            // list to the existing one.
            if (viewPagerUtils == null) {
                viewPagerUtils = new ViewPagerBanner(getActivity(), views, recommenedViewpager, points);
                viewPagerUtils.IniteViewPager();
            } else {
                viewPagerUtils.setData(views, points);
            }
        }
    }

    private void initTopsMessage(final List<BannerTops> bannerTopses) {
        if (bannerTopses != null && bannerTopses.size() > 0) {
            // The click callback captures bannerTopses, so each position indexes into the list
            // that was set here.
            sb_topsMessage.setList(bannerTopses);
            sb_topsMessage.startScroll();
            sb_topsMessage.setClickItem(new ScrollBanner.ClickItem() {
                @Override
                public void clickItem(int position) {
                    BannerTops bannerTops = bannerTopses.get(position);
                    goToWebView(bannerTops.getUrl(), bannerTops.getTitle());
                }
            });
        }
    }


    private void goToWebView(String url, String title) {
        // An empty URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            Bundle b = new Bundle();
            b.putString("url", url);
            b.putString("title", title);
            // URLs that begin with the mall route prefix open MallActivity, but only when
            // goBackLoginActivity returns false; every other URL opens the article detail page.
            if (url.startsWith(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, ""))) {
                if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(),MainActivity.currentPage))
                    ActivityUtils.switchActivity(getActivity(), MallActivity.class, b);
            } else {
                ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, b);
            }
        }
    }


    private void fillView() {
        // The indicator is rebuilt each time and added only for two or more banners, sized to the
        // banner count.
        ll_footer.removeAllViews();
        if (views != null && views.size() > 1) {
            points = new HomeFragmentPointView(getContext(), views.size());
            ll_footer.addView(points);
        }

    }

    private void saveHotInfoToLocal(Object obj) {
        // Serialises any object to JSON and writes it to the same cache file that
        // getHotInfoFromLocal reads.
        String jsonStr = gson.toJson(obj);
        FileUtils.writeStrToFile2(jsonStr, CommonUtils.HOT_INFO_CACHE, "UTF-8");
    }

    public void Authentication() {
        // The bind-list request is sent only when goBackLoginActivity returns false.
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage))
            HttpRequestUtils.getBindList(getActivity(), new com.solvanor.android.https.DefaultRequestCallBack(getActivity(), true, true) {
                @Override
                protected void responseTrue() {
                    super.responseTrue();
                    Map<String, Object> map = (Map<String, Object>) getResultByKey("data");
                    List<Map<String, Object>> respData = gson.fromJson(gson.toJson(map.get("respData")), new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    // With no bound entries the user starts activation with isFirst set to 1;
                    // otherwise the person picker opens with getNewSocUsers set to true.
                    if (respData == null || respData.size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFirst", 1);
                        ActivityUtils.switchActivity(getActivity(), ActivationIdentityActivity.class, bundle);
                    } else {

                        Bundle b = new Bundle();
                        b.putBoolean("getNewSocUsers", true);
                        ActivityUtils.switchActivity(getActivity(), AuthenChoosePersonActivity.class, b);
                    }

                }
            });
    }
    @Override
    public void onDestroyView() {
        // Drops the pending advert save, so the Runnable does not run with this fragment's context
        // after its view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ll_contact:
                ActivityUtils.switchActivity(getActivity(), ConstantImActivity.class);
                break;
            case R.id.rl_healthInfo:
                hotHealthInfor();
                break;
            default:
                break;
        }
    }


    /**
     * 跳转资讯详情页
     *
     * @param url
     * @param title
     * @param inforImgUrl
     */
    public void goToInfoDetails(String url, String title, String summary, String inforImgUrl) {
        // Each value goes under a fixed key, and InformationDetailsActivity receives the bundle
        // with its url, title, summary and inforImgUrl.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", inforImgUrl);
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, bundle);


    }
}
