/*
 * Shows unfinished orders in a paged XListView with pull-down refresh and load more. A resume or
 * refresh clears the list and asks for page 1; a load more asks for the next page. initData sends
 * the page number to HttpRequestUtils.getNoFinishOrder, and every callback path ends in addData.
 * addData stops the matching indicator and appends any parsed orders to orderInfoList, which the
 * adapter shows and both click handlers read. A row tap opens HealthOrderCompleteActivity and the
 * adapter's assess callback opens HealthServiceAssessActivity, each with the OrderInfo as the
 * "orderInfo" extra.
 */
package com.quararex.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.activity.HealthOrderCompleteActivity;
import com.quararex.health.activity.HealthServiceAssessActivity;
import com.quararex.health.adapter.OrderAdapter;
import com.quararex.health.entity.OrderInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.XListView;
import com.quararex.tools.http.DefaultRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderNoCompleteFragment extends Fragment implements XListView.IXListViewListener {
    private XListView xListView;
    /**
     * All orders received since the last reset, in arrival order; after each page the whole list
     * is passed to the adapter.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private Gson gson = new Gson();
    /**
     * Page number sent to the server. It starts at 1, goes back to 1 on resume and refresh, goes
     * up by one on each load more and back down by one when that page fails.
     */
    private int index = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The finished-orders fragment uses the same layout; only the request and the adapter type
        // differ.
        View view = inflater.inflate(R.layout.healthfragment_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.listView);
        // type_1 is the adapter mode used here; the finished-orders fragment passes type_2.
        orderAdapter = new OrderAdapter(getActivity(), OrderAdapter.type_1);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view, so item positions start at 1
                OrderInfo entity = orderInfoList.get(position - 1);
                Intent intent = new Intent(getActivity(), HealthOrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", entity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        orderAdapter.setAssessCallback(new OrderAdapter.AssessCallback() {
            @Override
            public void assess(int position) {
                // Here the position indexes orderInfoList directly, with no header offset
                // subtracted.
                OrderInfo entity = orderInfoList.get(position);
                Intent intent = new Intent(getActivity(), HealthServiceAssessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", entity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload from the first page so entries are not appended twice
        orderInfoList.clear();
        index = 1;
        initData();
    }

    private void initData() {
        // index must already hold the wanted page, because it is read here as the page the server
        // is asked for.
        HttpRequestUtils.getNoFinishOrder(getActivity(), index, new DefaultRequestCallBack(getActivity(), true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map data = (Map) getResultByKey("data");
                Map<String, Object> respdata = (Map) data.get("respData");
                // The generic maps and lists of the response list are written back to JSON and
                // read with a TypeToken to get typed OrderInfo objects. If the list is missing,
                // the JSON text is "null", it parses to null, and addData adds nothing.
                List<OrderInfo> list = gson.fromJson(gson.toJson(respdata.get("list")), new TypeToken<List<OrderInfo>>() {
                }.getType());
                addData(list);
            }

            @Override
            protected void responseFalse(String msg) {
                super.responseFalse(msg);
                // A failed page stops its indicator and is asked for again on the next load more.
                addData(null);
                // addData runs before the decrement so it sees the page that failed: a failed page
                // 2 makes addData call stopLoadMore, and only then does index drop to 1. Page 1 is
                // never decremented, so index stays at least 1.
                if (index > 1) index--;
            }

            @Override
            protected void responseError() {
                super.responseError();
                // As on failure, the indicator for this page stops first and the page number steps
                // back after.
                addData(null);
                if (index > 1) index--;
            }
        });
    }


    private void addData(List<OrderInfo> list) {
        // At index 1 the response answers a resume or refresh, so the refresh indicator stops; a
        // higher page answers a load more.
        if (index == 1) {
            xListView.stopRefresh();
        } else {
            xListView.stopLoadMore();
        }
        if (list != null) {
            // This method only appends; onResume and onRefresh are where the list is cleared.
            orderInfoList.addAll(list);
            orderAdapter.setData(orderInfoList);
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so the page 1 response replaces the old rows
        // rather than following them.
        orderInfoList.clear();
        index = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so initData fetches the next page; a failed request
        // decrements it again.
        index++;
        initData();
    }
}
