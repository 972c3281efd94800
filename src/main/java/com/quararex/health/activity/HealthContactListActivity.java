/*
 * Shows the user's contacts and starts a first assessment order for a chosen area. onCreate reads
 * orderAddressId and areaCode from the intent. initView then wires the list, footer and next
 * button, and initData fills the list from queryContact. The next button chains three steps: fetch
 * the assessment goods for areaCode, submit an order for those goods, then open the pay screen
 * with the returned order id.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.adapter.ContactListAdapter;
import com.quararex.health.entity.ContactListEntity;
import com.quararex.health.entity.EvaluateGoodsInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HealthContactListActivity extends AppBaseActivity {

    private TextView titile;
    private ListView listView;
    private ContactListAdapter adapter;
    private List<ContactListEntity> contactListEntityList;
    private Gson gson=new Gson();
    private Context context;
    private String areaCode;                    //选择评估服务的位置区域
    /**
     * Read from the "orderAddressId" extra, with 0 as the default when it is absent, and sent
     * unchanged with the order.
     */
    private int orderAddressId;                 //选择联系地址的id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_contactlist);

        orderAddressId=getIntent().getIntExtra("orderAddressId",0);
        // getStringExtra gives null when the caller omits "areaCode", and that null is then what
        // getEvaluteGoods sends.
        areaCode=getIntent().getStringExtra("areaCode");
        context=this;
        initView();
        initData();
    }

    private void initView() {
        titile=(TextView)findViewById(R.id.title_name);
        titile.setText("个人资料");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView=(ListView)findViewById(R.id.listView);
        adapter=new ContactListAdapter(this);
        listView.setAdapter(adapter);

        View footView= LayoutInflater.from(this).inflate(R.layout.list_footview,null);
        listView.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,HealthAddContactActivity.class));
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEvaluteGoods();
            }
        });

    }

    private void initData() {
        HttpRequestUtils.queryContact(this,new DefaultRequestCallBack(this,true,true){
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String,Object> data=(Map)getResultByKey("data");
                // Round-trips respData through JSON with a TypeToken to get a typed List of
                // ContactListEntity for the adapter.
                contactListEntityList=gson.fromJson(gson.toJson(data.get("respData")),new TypeToken<List<ContactListEntity>>(){}.getType());
                adapter.setData(contactListEntityList);
            }
        });
    }


    //获取当前区域的基础评估的商品id
    private void getEvaluteGoods(){
        HttpRequestUtils.getEvaluteGoods(context, areaCode, new DefaultRequestCallBack(context,true,true){
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String,Object> data=(Map) getResultByKey("data");
                // Only goodsId is read from the parsed EvaluateGoodsInfo; it names the goods to
                // order.
                EvaluateGoodsInfo evaluateGoodsInfo=gson.fromJson(gson.toJson(data.get("respData")),EvaluateGoodsInfo.class);
                //提交评估订单,并获取订单号
                HttpRequestUtils.orderEvaluateCommit(context, "first_evaluation", evaluateGoodsInfo.getGoodsId(), DateUtils.getDateYHDHM(new Date().getTime()) + ":00",
                        orderAddressId, "", new DefaultRequestCallBack(context,true,true){
                            @Override
                            protected void responseTrue() {
                                super.responseTrue();
                               //进入待支付页面
                                Map<String,Object> data=(Map)getResultByKey("data");
                                Map<String,Object> respData=(Map)data.get("respData");
                                // The cast needs orderId to arrive as a Long in the response. It
                                // becomes the "orderId" extra, while the service name and the
                                // price "20" sent to the pay screen are fixed values.
                                long orderId=(long)respData.get("orderId");
                                Intent intent=new Intent(context, healthPayActivity.class);
                                intent.putExtra("orderId",orderId);
                                intent.putExtra("serviceName","健康评估服务");
                                intent.putExtra("price","20");
                                startActivity(intent);
                            }
                        });

            }
        });
    }

}
