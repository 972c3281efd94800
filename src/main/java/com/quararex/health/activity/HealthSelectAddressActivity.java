/*
 * Lists the user's addresses and lets each row be deleted, edited, made the default or picked.
 * Picking returns the address to the caller with result code 102 and closes the screen. The list
 * is fetched in initData, which runs on create, on every resume and after a delete or set-default
 * request succeeds. The row callbacks index addressList by position, so it must match the
 * adapter's data.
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
import com.quararex.health.adapter.SelectAddressAdapter;
import com.quararex.health.entity.AddressListEntity;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HealthSelectAddressActivity extends AppBaseActivity {

    private Context context;
    private TextView titile;
    private ListView listView;
    private SelectAddressAdapter adapter;

    private boolean defaultAddress = false;
    private boolean selectAddress = false;

    private Gson gson = new Gson();

    /**
     * Replaced as a whole on each successful load; the same list object is given to the adapter so
     * row positions match.
     */
    private List<AddressListEntity> addressList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_selectaddress);
        context = this;
        initView();
        initData();
    }

    private void initView() {

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("选择联系人");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        listView = (ListView) findViewById(R.id.listView);


        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,HealthAddAddressActivity.class));

            }
        });


        adapter = new SelectAddressAdapter(this, new SelectAddressAdapter.ClickCallBack() {
            @Override
            public void delete(int position) {
                // Deletes by the row's addressId; on success deleteAddressCallBack reloads the
                // list.
                HttpRequestUtils.deleteAddress(context, addressList.get(position).getAddressId(), deleteAddressCallBack);
            }

            @Override
            public void edit(int position) {
                Intent intent = new Intent(context, HealthAddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", (Serializable) addressList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                // The editor is opened and this screen closed without setResult, so the caller
                // gets no address from this path.
                finish();
            }

            @Override
            public void updateSelectAddress(int position) {
                HttpRequestUtils.setDefaultAddress(context, addressList.get(position).getAddressId(), setDefaultAddressCallBack);
            }

            @Override
            public void select(int position) {
                // Reuses the launching intent as the result, adding the address under the
                // "address" key that HealthReAssessActivity.onActivityResult reads with result
                // code 102.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", (Serializable) addressList.get(position));
                intent.putExtras(bundle);
                setResult(102, intent);
                finish();

            }
        });

        listView.setAdapter(adapter);
    }

    private void initData() {
        HttpRequestUtils.getDefaultAddress(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseError() {
                super.responseError();
                defaultAddress = true;
            }

            @Override
            protected void responseTrue() {
                super.responseTrue();
                defaultAddress = true;
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                // respData is a JSON array of AddressListEntity objects; parsing it replaces
                // addressList before the adapter is refreshed.
                addressList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<AddressListEntity>>() {}.getType());
                adapter.setData(addressList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows addresses added or edited in HealthAddAddressActivity
        // once the user comes back.
        initData();
    }

    /**
     * Built when the activity is constructed, so it can be passed straight to setDefaultAddress;
     * success reloads the list so the new default shows.
     */
    DefaultRequestCallBack setDefaultAddressCallBack = new DefaultRequestCallBack(HealthSelectAddressActivity.this, true, true) {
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
     * Success reloads the list so the deleted row disappears.
     */
    DefaultRequestCallBack deleteAddressCallBack = new DefaultRequestCallBack(HealthSelectAddressActivity.this, true, true) {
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
