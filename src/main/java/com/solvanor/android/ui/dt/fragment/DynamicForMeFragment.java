/*
 * Displays a paged list of DynamicInfo items fetched by HttpRequestUtils.getDynamic. The outer
 * PullScrollRecycleView handles pull-to-refresh and the XRecyclerView handles load-more, with the
 * XRecyclerView's own pull refresh turned off. Both gestures, and one RxBus event, call getData
 * with a page number. currentPage is the shared cursor: the load-more listener increments it,
 * refresh and the event reset it to 1, and failure callbacks step it back. Page 1 replaces the
 * accumulated dyncmicInfoList and later pages append to it, and the adapter is handed that same
 * list each time.
 */
package com.solvanor.android.ui.dt.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicInfo;
import com.solvanor.android.fragment.FragmentBase;
import com.solvanor.android.fragment.FragmentFriend;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.dt.DynamicCreateActivity;
import com.solvanor.android.ui.dt.DynamicDetailisActivity;
import com.solvanor.android.ui.dt.adapter.HomeAdapter;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.view.PullScrollRecycleView;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicForMeFragment extends FragmentBase implements View.OnClickListener {
    private static final String TAG = FragmentFriend.class.getSimpleName();
    private PullScrollRecycleView pullScrollView;
    private ArrowRefreshHeader arrowRefreshHeader;
    private XRecyclerView homeRecyle;
    private HomeAdapter homeAdapter;
    private LinearLayoutManager homeLayoutManager;
    private Gson gson = new Gson();
    /**
     * Accumulates every loaded page; item clicks index into it by adapter position, so it must
     * stay in step with what was last passed to homeAdapter.setData.
     */
    private List<DynamicInfo> dyncmicInfoList = new ArrayList<>();
    private int refreshTime = 0;
    private int times = 0;
    /**
     * Page cursor for the most recently requested page; it starts at 1, and a response for any
     * page above it is treated as stale.
     */
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        // Both views must exist before the first request, because the response handlers call
        // homeAdapter.setData and stop the refresh and load-more indicators.
        initRefreshView(view);
        initView(view);
        currentPage = 1;
        // The initial load passes true, which DefaultRequestCallBack receives for both of its flag
        // arguments; the gesture-driven loads pass false.
        getData(currentPage, true);
        // The check keeps a recreated view from registering this instance twice; onDestroyView
        // removes the registration again.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        switch (obj.what) {
            // An event whose what is 1111 empties the list and clears the adapter straight away,
            // then reloads from page 1 with the flags on; any other code is ignored.
            case 1111:
                dyncmicInfoList.clear();
                homeAdapter.setData(dyncmicInfoList);
                currentPage = 1;
                getData(currentPage, true);
                break;
            default:
                break;
        }
    }

    /**
     * 我所有的动态
     *
     * @param page
     * @param isShow
     */
    private void getData(final int page, final boolean isShow) {
        HttpRequestUtils.getDynamic(getActivity(), page, new DefaultRequestCallBack(getActivity(), isShow, isShow) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // Stale-response guard: if a refresh reset currentPage to 1 while page 3 was in
                // flight, then 3 > 1, so page 3's data is dropped and only the load-more footer is
                // released.
                if (page > currentPage) {
                    if (homeRecyle != null)
                        homeRecyle.loadMoreComplete();
                    return;
                }
                // The body is read as nested maps, data then respData then list; the list is
                // round-tripped through JSON so Gson can rebuild it as typed DynamicInfo objects.
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                Map<String, Object> respData = (Map<String, Object>) data.get("respData");
                if (null != respData) {
                    List<DynamicInfo> list = gson.fromJson(gson.toJson(respData.get("list")), new TypeToken<List<DynamicInfo>>() {
                    }.getType());

                    // 刷新第一页时替换原有数据
                    if (page == 1) {
                        dyncmicInfoList.clear();
                    }
                    // Later pages append, so after pages 1 and 2 of ten items each the list holds
                    // 20 entries.
                    dyncmicInfoList.addAll(list);
                    homeAdapter.setData(dyncmicInfoList);
                    if (pullScrollView != null)
                        pullScrollView.stopRefresh();
                    if (homeRecyle != null)
                        homeRecyle.loadMoreComplete();
                }
            }

            @Override
            protected void responseFalse(String errorCode) {
                super.responseFalse(errorCode);
                // Stops both indicators and steps currentPage back so the failed page is retried.
                if (page > 1 && page == currentPage)
                    currentPage = page - 1;
                if (pullScrollView != null)
                    pullScrollView.stopRefresh();
                if (homeRecyle != null)
                    homeRecyle.loadMoreComplete();
            }

            @Override
            protected void responseError() {
                super.responseError();
                // Same rollback as responseFalse: a failed load of page 4 while currentPage is 4
                // sets it to 3, so the next load-more asks for page 4 again; page 1 is never
                // rolled back to 0.
                if (page > 1 && page == currentPage)
                    currentPage = page - 1;
                if (pullScrollView != null)
                    pullScrollView.stopRefresh();
                if (homeRecyle != null)
                    homeRecyle.loadMoreComplete();
            }
        });

    }

    private void initView(View view) {
        homeRecyle = (XRecyclerView) view.findViewById(R.id.home_recyle);
        homeAdapter = new HomeAdapter(getActivity());
        homeLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        homeRecyle.setLayoutManager(homeLayoutManager);
        homeRecyle.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        homeRecyle.setAdapter(homeAdapter);
        homeRecyle.setLoadingMoreProgressStyle(7);
        // Pull refresh comes from the wrapping PullScrollRecycleView instead, which is why the
        // onRefresh callback below is left empty.
        homeRecyle.setPullRefreshEnabled(false);
        // 跳转到动态详情页面
        homeAdapter.setListener(new HomeAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes dyncmicInfoList directly, and the item is cast to
                // Serializable so it can travel in the Bundle under the key dymicinfo.
                bundle.putSerializable("dymicinfo", (Serializable) dyncmicInfoList.get(position));
                ActivityUtils.switchActivity(getActivity(), DynamicDetailisActivity.class, bundle);
            }
        });
        // 发布动态
        view.findViewById(R.id.btn_creat).setOnClickListener(this);

        // 显示默认刷新头的刷新时间
        homeRecyle.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        //设置底部自定义文字
        homeRecyle.getDefaultFootView().setLoadingHint("自定义加载中提示");
        homeRecyle.getDefaultFootView().setNoMoreHint("自定义加载完毕提示");

        //上拉加载更多个数
        homeRecyle.setLimitNumberToCallLoadMore(2);
        homeRecyle.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The cursor advances before the request, so the response's page equals
                // currentPage and passes the stale check; a failure callback steps it back.
                currentPage++;
                getData(currentPage, false);
            }
        });
    }

    private void initRefreshView(View fragmentLayout) {
        // 下拉刷新采用箭头刷新头
        arrowRefreshHeader = (ArrowRefreshHeader) fragmentLayout.findViewById(R.id.refresh_head);
        pullScrollView = (PullScrollRecycleView) fragmentLayout.findViewById(R.id.pull_to_refresh);
        pullScrollView.setOnRefreshListener(new PullScrollRecycleView.onRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes the response clear and replace the list, and any load-more
                // response still in flight then fails the page > currentPage check.
                currentPage = 1;
                getData(currentPage, false);

            }
        });
        pullScrollView.setView(arrowRefreshHeader);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_creat:
                // The create screen opens only when goBackLoginActivity returns false; otherwise
                // nothing is opened here.
                if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
                    ActivityUtils.switchActivity(getActivity(), DynamicCreateActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }
}
