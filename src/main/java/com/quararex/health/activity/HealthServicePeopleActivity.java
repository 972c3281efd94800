/*
 * Lists the user's service objects fetched from the server and lets each row be edited, deleted,
 * made the default, or picked and returned to the caller. initView builds the adapter, whose
 * callbacks read addressList by row position, and initData fills addressList and the adapter from
 * the server. The list is reloaded on every onResume and after each successful default or delete
 * request, so after each change the rows come from the server again. Picking a row returns it
 * under the key "address" with result code 102 and closes the screen.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.adapter.SelectPeopleAdapter;
import com.quararex.health.entity.Serviceobject;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;

import java.util.List;
import java.util.Map;

/**
 * 服务对象
 */
public class HealthServicePeopleActivity extends AppBaseActivity {
    private TextView titile;
    private ListView listView;
    private SelectPeopleAdapter adapter;
    private List<Serviceobject> addressList;
    /**
     * Set to true when the list request ends, in both the success and the error branch.
     */
    private boolean defaultAddress = false;//默认地址请求标志
    private boolean selectAddress = false;//选择地址请求标志
    private Context context;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_selectaddress);
        context = this;
        // initView must run first, because the list callback in initData calls adapter.setData and
        // the adapter is created in initView.
        initView();
        initData();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("服务对象");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);

        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HealthAddPeopleActivity.class));
            }
        });
        adapter = new SelectPeopleAdapter(this, new SelectPeopleAdapter.ClickCallBack() {
            @Override
            public void edit(int position) {
                Intent intent = new Intent(context, HealthAddPeopleActivity.class);
                Bundle bundle = new Bundle();
                // The Serviceobject at the tapped row goes to the edit screen under "address".
                // This screen then finishes without setting a result, so a caller waiting for code
                // 102 gets nothing from an edit.
                bundle.putSerializable("address", addressList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void updateSelectAddress(int position) {
                // Only the server default changes here; on success setDefaultAddressCallBack
                // refetches the list.
                HttpRequestUtils.setDefaultServiceObject(context, addressList.get(position).getServiceObjectId(),
                        setDefaultAddressCallBack);
            }

            @Override
            public void select(int position) {
                //设置返回值
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", addressList.get(position));
                intent.putExtras(bundle);
                // Code 102 is what the booking screen's onActivityResult checks for a
                // service-object pick; the launching intent is reused to carry the result.
                setResult(102, intent);
                finish();
            }

            @Override
            public void delete(int position) {
                HttpRequestUtils.deleteServiceObject(context, addressList.get(position).getServiceObjectId(),
                        deleteAddressCallBack);
            }
        });
        listView.setAdapter(adapter);
    }

    private void initData() {
        //请求获取数据
        HttpRequestUtils.getServiceObject(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                defaultAddress = true;
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                // respData arrives as generic maps, so it is written back to JSON and reparsed
                // with a TypeToken to get typed Serviceobject elements. A missing respData turns
                // into "null" and parses to null, which then goes to setData.
                addressList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<Serviceobject>>() {
                }.getType());

                adapter.setData(addressList);
            }

            @Override
            protected void responseError() {
                super.responseError();
                defaultAddress = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start requests the list twice;
        // later resumes, such as returning from the add screen, pick up new or changed entries.
        initData();
    }

    //设置默认地址
    DefaultRequestCallBack setDefaultAddressCallBack = new DefaultRequestCallBack(HealthServicePeopleActivity.this, true, true) {
        // Built in a field initializer, before onCreate, and shared by every set-default request;
        // success reloads the list so the new default shows.
        @Override
        protected void responseTrue() {
            super.responseTrue();
            initData();
        }

        @Override
        protected void responseError() {
            super.responseError();
        }
    };
    /**
     * Shared by every delete request; on success the list is refetched so the removed row
     * disappears.
     */
    DefaultRequestCallBack deleteAddressCallBack = new DefaultRequestCallBack(HealthServicePeopleActivity.this, true, true) {
        @Override
        protected void responseTrue() {
            super.responseTrue();
            initData();
        }

        @Override
        protected void responseError() {
            super.responseError();
        }
    };
}
