/*
 * Lets the user pick an assessment district and hands it back to the caller. initData loads the
 * city list with getCity and gives it to the grid adapter. Tapping a cell returns the City at that
 * position under "city" with result code 102 and closes the screen.
 */
package com.quararex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.adapter.GridAddressAdapter;
import com.quararex.health.entity.City;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;

import java.util.List;
import java.util.Map;

/**
 * 选择评估位置
 */

public class HealthAssessAddressActivity extends AppBaseActivity {


    private TextView currentAddress;
    private GridView gridView;
    private List<City> cityList;
    private GridAddressAdapter adapter;
    private Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_assessaddressselect);
        initView();
        initData();
    }

    private void initView() {
        adapter=new GridAddressAdapter(this);
        currentAddress=(TextView)findViewById(R.id.currentAddress);


        gridView=(GridView)findViewById(R.id.grid_view);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent as the result intent; the extras added here are what
                // HealthAppointAssessActivity reads in onActivityResult.
                Intent intent=getIntent();
                Bundle bundle=new Bundle();
                // position indexes into cityList, so the adapter must be fed this same list, as
                // initData does.
                bundle.putSerializable("city",cityList.get(position));
                intent.putExtras(bundle);
                setResult(102,intent);
                finish();
            }
        });
    }

    private void initData() {
        HttpRequestUtils.getCity(this,new DefaultRequestCallBack(this,true,true){
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String,Object> data=(Map)getResultByKey("data");
                // Serializing respData back to JSON and parsing it with a TypeToken turns the
                // untyped response into a List of City objects.
                cityList=gson.fromJson(gson.toJson(data.get("respData")),new TypeToken<List<City>>(){}.getType());
                adapter.setData(cityList);
            }
        });
    }
}
