/*
 * Lists services in a pull-to-refresh list and opens the detail screen for the tapped item. The
 * list is fetched once from onCreate; the success callback parses the reply into goodsListEntities
 * and gives it to the adapter, and item taps read from that same list by position. Pull-to-refresh
 * and load-more only close their indicators after a delay and do not fetch again.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.adapter.ServiceOrderAdapter;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.XListView;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;

import java.util.List;
import java.util.Map;

/**
 * 上门康复
 */
public class HealthProtectionActivity extends AppBaseActivity implements XListView.IXListViewListener {

    private TextView titile;
    private Context context;
    /**
     * It stays null until the first successful reply, which then replaces it whole; item clicks
     * index into it, so it must match what the adapter shows.
     */
    private List<GoodsListEntity> goodsListEntities;
    private ServiceOrderAdapter adapter;
    private XListView xListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_huli);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.listView);
        adapter = new ServiceOrderAdapter(this);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带头部，position 需减 1
                GoodsListEntity entity = goodsListEntities.get(position - 1);
                Intent intent = new Intent(HealthProtectionActivity.this, HealthOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", entity);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("上门康复");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        HttpRequestUtils.getHealthProtectionOrderList(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson = new Gson();
                Map<String, Object> map = (Map<String, Object>) getResultByKey("data");
                // The reply is nested as data, then respData, then list; the list is turned back
                // into JSON and parsed with a TypeToken, because generic erasure means
                // List<GoodsListEntity> cannot be written as a plain class literal.
                Map<String, Object> map1 = (Map<String, Object>) map.get("respData");
                goodsListEntities = gson.fromJson(gson.toJson(map1.get("list")), new TypeToken<List<GoodsListEntity>>() {
                }.getType());
                // The adapter gets this list, which the click handler also reads by position.
                adapter.updateView(goodsListEntities);
            }

            @Override
            protected void responseFalse(String json) {
                super.responseFalse(json);
            }

            @Override
            protected void responseError() {
                super.responseError();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the looper of the thread that calls onRefresh, and the indicator
        // stops after 1000 ms; no request is made, so the list content never changes here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Like onRefresh, this stops the footer after 1000 ms without loading any more items.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopLoadMore();
            }
        }, 1000);
    }
}
