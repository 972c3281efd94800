/*
 * Shows the user's home care service orders in an XListView and opens HealthOrderDetailsActivity
 * for a tapped order. initData fetches the list once on create and replaces the adapter contents.
 * Pull-to-refresh and load-more request no data; each only stops its indicator after one second.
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

public class HealthServiceActivity extends AppBaseActivity implements XListView.IXListViewListener {

    private TextView titile;
    private XListView xListView;
    private Context context;
    private ServiceOrderAdapter adapter;
    /**
     * Holds the last fetched orders; item clicks index into it, so it must match what the adapter
     * shows.
     */
    private List<GoodsListEntity> goodsListEntities;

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
                // The click position is offset by one from the list index, so tapping position 1
                // opens goodsListEntities.get(0).
                GoodsListEntity goodsListEntity = goodsListEntities.get(position - 1);
                Intent intent = new Intent(HealthServiceActivity.this, HealthOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The order is sent under the "order" key as a Serializable.
                bundle.putSerializable("order", goodsListEntity);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        xListView.setAdapter(adapter);
        // Load-more is enabled even though onLoadMore only hides its footer.
        xListView.setPullLoadEnable(true);

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("上门护理");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        HttpRequestUtils.getHealthServiceOrderList(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson = new Gson();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                Map<String, Object> dataList = (Map<String, Object>) data.get("respData");
                // The orders sit under respData.list; the parsed list replaces the previous one
                // rather than being appended.
                goodsListEntities = gson.fromJson(gson.toJson(dataList.get("list")), new TypeToken<List<GoodsListEntity>>() {
                }.getType());
                adapter.updateView(goodsListEntities);

            }

            @Override
            protected void responseFalse(String msg) {
                super.responseFalse(msg);
            }

            @Override
            protected void responseError() {
                super.responseError();
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 1000 ms the refresh header is stopped; no new request is made, so the list is
        // unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After 1000 ms the load-more footer is stopped; no further page is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopLoadMore();
            }
        }, 1000);
    }


}
