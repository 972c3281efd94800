/*
 * Shows a pull-to-refresh list of home-care service orders fetched from the server, and opens a
 * detail screen for a tapped row. onCreate builds the views first, then initData starts the
 * request. The success callback turns the response's respData.list into GoodsListEntity objects,
 * stores them in goodsListEntities and passes them to the adapter. The row click handler reads
 * that same list, so taps depend on the response having arrived. Refresh and load-more gestures
 * only end their indicators after a delay.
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

public class HealthAccompanyActivity extends AppBaseActivity implements XListView.IXListViewListener{
    private TextView titile;
    private ServiceOrderAdapter adapter;
    private XListView xListView;
    /**
     * Filled only by the list response, and the click handler indexes into it, so it stays null
     * until the request succeeds.
     */
    private List<GoodsListEntity> goodsListEntities;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_huli);
        context = this;
        initView();
        initData();
    }

    private void initView(){
        xListView = (XListView) findViewById(R.id.listView);
        adapter = new ServiceOrderAdapter(this);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                GoodsListEntity entity = goodsListEntities.get(position-1);
                Intent intent = new Intent(HealthAccompanyActivity.this, HealthOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The whole entity is passed as a Serializable extra, and it can be read back only
                // under the key "order".
                bundle.putSerializable("order", entity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xListView.setAdapter(adapter);
        // Enables the footer load-more gesture, which calls onLoadMore below.
        xListView.setPullLoadEnable(true);
        titile = (TextView)findViewById(R.id.title_name);
        titile.setText("居家陪护");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        HttpRequestUtils.getHealthAccompanyOrderList(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Gson gson = new Gson();
                // The body is read as nested maps, data then respData then list; if a level is
                // missing, get returns null and the next cast or call throws.
                Map<String, Object> dataList = (Map<String, Object>) ((Map<String, Object>) getResultByKey("data")).get("respData");
                // The list is turned back into JSON and parsed again so that Gson can convert the
                // generic map entries into typed GoodsListEntity objects.
                goodsListEntities = (List<GoodsListEntity>) gson.fromJson(gson.toJson(dataList.get("list")), new TypeToken<List<GoodsListEntity>>() {
                }.getType());
                adapter.updateView(goodsListEntities);


            }

            @Override
            protected void responseFalse(String resultByKey) {
                super.responseFalse(resultByKey);
            }

            @Override
            protected void responseError() {
                super.responseError();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded here. A Handler made on the main thread stops the refresh header
        // 1000 ms after the pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // As with refresh, only the load-more footer is stopped, one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopLoadMore();
            }
        }, 1000);
    }
}
