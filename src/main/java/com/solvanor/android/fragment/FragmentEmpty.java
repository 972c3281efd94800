/*
 * Shows a paged feed of DynamicInfo entries in an XRecyclerView placed inside a
 * PullScrollRecycleView, loading each page through HttpRequestUtils.getDynamic. onCreateView
 * builds the views, requests page 1 with a dialog and registers with RxBus, and onDestroyView
 * unregisters. The currentPage counter is shared by several paths: pull-to-refresh and the RxBus
 * event reset it to 1, load-more increments it, and the response callbacks compare the requested
 * page against it and roll it back on failure. Tapping an item opens a detail screen for that
 * entry.
 */
package com.solvanor.android.fragment;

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

public class FragmentEmpty extends FragmentBase implements View.OnClickListener {

    private final static String TAG = FragmentFriend.class.getSimpleName();

    private Gson gson = new Gson();

    private HomeAdapter homeAdapter;

    /**
     * Holds every page loaded so far and is handed to the adapter. Item clicks index into it by
     * position, so it must stay in step with what the adapter shows.
     */
    private List<DynamicInfo> dyncmicInfoList = new ArrayList<>();

    private PullScrollRecycleView pullScrollView;

    private ArrowRefreshHeader arrowRefreshHeader;

    private int refreshTime = 0;

    private int times = 0;

    private XRecyclerView homeRecyle;
    private LinearLayoutManager homeLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        initRefreshView(view);
        initView(view);
        currentPage = 1;
        // This runs after initView because a successful response calls homeAdapter.setData, which
        // would fail if the adapter did not exist yet.
        getData(currentPage, true);
        // The check keeps the fragment from being registered twice when its view is created again.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The last page requested. It is raised before a load-more request is sent and lowered again
     * if that request fails.
     */
    private int currentPage = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        switch (obj.what) {
            case 1111:
                // The shown list is emptied at once, before page 1 comes back, so stale entries
                // are not visible while the reload runs.
                dyncmicInfoList.clear();
                homeAdapter.setData(dyncmicInfoList);
                currentPage = 1;
                getData(currentPage, true);

                break;

        }

    }


    private void getData(final int currpage, final boolean isShowDialog) {
        HttpRequestUtils.getDynamic(getActivity(), currpage, new DefaultRequestCallBack(getActivity(), isShowDialog, isShowDialog) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // Drops responses that are now stale. For example, if page 3 is requested and a
                // pull-to-refresh then resets currentPage to 1, the page-3 response arrives with 3
                // > 1. Its data is discarded, and only the load-more footer is finished.
                if (currpage > currentPage) {
                    if (homeRecyle != null) {
                        homeRecyle.loadMoreComplete();
                    }
                    return;
                }

                // These unchecked casts expect a "data" map that contains "respData". When
                // respData is missing, the list is left unchanged.
                Map<String, Object> responMaps = (Map<String, Object>) getResultByKey("data");

                Map<String, Object> respData = (Map<String, Object>) responMaps.get("respData");

                if (respData != null) {
                    // The generic map list is serialized back to JSON and parsed again so that
                    // Gson can build typed DynamicInfo objects.
                    List<DynamicInfo> dynamicInfoPage = gson.fromJson(gson.toJson(respData.get("list")), new TypeToken<List<DynamicInfo>>() {
                    }.getType());
                    // the first page replaces what is shown instead of appending to it
                    if (currpage == 1) {
                        dyncmicInfoList.clear();
                    }
                    dyncmicInfoList.addAll(dynamicInfoPage);
                    homeAdapter.setData(dyncmicInfoList);
                    if (pullScrollView != null) {
                        pullScrollView.stopRefresh();

                    }
                    if (homeRecyle != null) {
                        homeRecyle.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void responseFalse(String msg) {
                super.responseFalse(msg);
                // Undoes the increment from onLoadMore so the next scroll retries the same page.
                // If page 3 fails while currentPage is still 3, it becomes 2. Page 1 is never
                // decremented, and the counter is left alone if another request has already moved
                // it.
                if (currpage > 1 && currpage == currentPage) currentPage--;
                if (pullScrollView != null) {
                    pullScrollView.stopRefresh();
                }
                if (homeRecyle != null) {
                    homeRecyle.loadMoreComplete();
                }
            }

            @Override
            protected void responseError() {
                super.responseError();
                if (currpage > 1 && currpage == currentPage) currentPage--;
                if (pullScrollView != null) {
                    pullScrollView.stopRefresh();
                }
                if (homeRecyle != null) {
                    homeRecyle.loadMoreComplete();
                }
            }
        });
    }

    private void initView(View view) {

        homeRecyle = (XRecyclerView) view.findViewById(R.id.home_recyle);
        homeAdapter = new HomeAdapter(getActivity());
        homeLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        homeRecyle.setLayoutManager(homeLayoutManager);
        homeRecyle.setAdapter(homeAdapter);
        homeRecyle.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        homeRecyle.setLoadingMoreProgressStyle(7);
        // Refresh comes from the surrounding PullScrollRecycleView instead, which is why onRefresh
        // below is empty.
        homeRecyle.setPullRefreshEnabled(false);
        homeAdapter.setListener(new HomeAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
                Bundle bundle = new Bundle();
                // The position indexes dyncmicInfoList directly, so the entry is passed to the
                // detail screen under the key "dymicinfo".
                bundle.putSerializable("dymicinfo", (Serializable) dyncmicInfoList.get(position));
                ActivityUtils.switchActivity(getActivity(), DynamicDetailisActivity.class, bundle);
            }
        });
        view.findViewById(R.id.btn_creat).setOnClickListener(this);
        homeRecyle.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        homeRecyle.getDefaultFootView().setLoadingHint("自定义加载中提示");
        homeRecyle.getDefaultFootView().setNoMoreHint("自定义加载完毕提示");
        homeRecyle.setLimitNumberToCallLoadMore(2);
        homeRecyle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // The page number is raised before the request goes out. Without a dialog, the
                // footer spinner is the only progress shown.
                currentPage++;
                getData(currentPage, false);

            }
        });
    }

    private void initRefreshView(View view) {
        arrowRefreshHeader = (ArrowRefreshHeader) view.findViewById(R.id.refresh_head);
        pullScrollView = (PullScrollRecycleView) view.findViewById(R.id.pull_to_refresh);
        pullScrollView.setOnRefreshListener(new PullScrollRecycleView.onRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes any later-page responses still in flight count as stale.
                // The page-1 response then replaces the list instead of appending to it.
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
                // The create screen opens only when the tourist-mode check returns false;
                // otherwise that check handles the tap itself.
                if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
                    ActivityUtils.switchActivity(getActivity(), DynamicCreateActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registration in onCreateView, so that events such as 1111 do not reach a
        // fragment whose views are gone.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }

    }
}
