/*
 * Books a service for the goods item passed in as the "order" extra: it shows the item, then
 * gathers a contact, a service time and a service object before submitting the order. The contact
 * and service object come from server defaults on the first onResume, or from pickers launched
 * with request codes 101 and 102 whose results arrive in onActivityResult. The time comes from
 * CustomDatePicker. Commit checks the three choices, sends them with goodsId and the remark, and
 * on success opens healthPayActivity with the new orderId, the name and the price, then finishes.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.quararex.health.R;
import com.quararex.health.entity.AddressListEntity;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.health.entity.Serviceobject;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.CustomDatePicker;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.GlideRoundTransform;
import com.quararex.tools.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 预约服务
 */
public class HealthappointServiceActivity extends AppBaseActivity implements View.OnClickListener {

    private ImageView iv_img;
    private CustomDatePicker customDatePicker;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_content;
    private TextView tv_price;
    private TextView tv_serviceTime;
    private EditText et_remark;
    /**
     * Read from the remark box only at commit time.
     */
    private String remark;
    private TextView tv_plan;
    private String plan;
    private CheckBox cb_agree;
    private TextView tv_serviceContact;
    private TextView tv_people;
    private Button commitBtn;
    private TextView titile;
    private Context context;
    private GoodsListEntity entity;
    private int goodsId; //商品Id
    /**
     * orderAddressId/orderAddress and serviceObjectId/serviceObject are always set in pairs, from
     * the defaults or from a picker. Commit checks the name strings for emptiness and sends the
     * ids.
     */
    private int orderAddressId;
    private String orderAddress;
    /**
     * Null until a time is picked, which blocks commit.
     */
    private String appointmentServiceTime;
    private String serviceObject;
    private int serviceObjectId;
    private Gson gson = new Gson();
    /**
     * Starts true so the first onResume loads the defaults. onActivityResult, which runs before
     * onResume, clears it so a fresh pick is not overwritten; onResume clears it after the first load.
     */
    private boolean isGetDefalut = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_appointmentservice);
        // The caller must put a GoodsListEntity under "order"; with no extras at all this line
        // throws.
        entity = (GoodsListEntity) getIntent().getExtras().getSerializable("order");
        context = this;
        // initDatePicker may run before initView because its handler only touches tv_serviceTime
        // when a time is picked, and initView has set that view by then. initView must precede
        // initData, which writes into the views.
        initDatePicker();
        initView();
        initData();
    }

    private void initView() {
        iv_img = (ImageView) findViewById(R.id.service_img);
        tv_title = (TextView) findViewById(R.id.service_title);
        tv_type = (TextView) findViewById(R.id.service_type);
        tv_content = (TextView) findViewById(R.id.service_content);
        tv_price = (TextView) findViewById(R.id.service_pay);
        et_remark = (EditText) findViewById(R.id.service_remark);
        tv_plan = (TextView) findViewById(R.id.service_plan);
        cb_agree = (CheckBox) findViewById(R.id.cb_checkBox);
        commitBtn = (Button) findViewById(R.id.btn_commit);
        tv_people = (TextView) findViewById(R.id.service_people);
        tv_people.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Commit is enabled only while the agreement box is checked.
                commitBtn.setEnabled(isChecked);
            }
        });

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("预约服务");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_serviceTime = (TextView) findViewById(R.id.service_time);
        tv_serviceContact = (TextView) findViewById(R.id.service_contact);
        tv_serviceTime.setOnClickListener(this);
        tv_serviceContact.setOnClickListener(this);
    }

    private void initDatePicker() {
        //当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        //10年以后
        Date date = new Date();
        // Date years count from 1900, so adding 10 to getYear moves the upper limit ten years
        // ahead; the picker range runs from now to that point.
        date.setYear(date.getYear() + 10);
        String end = sdf.format(date);
        //初始化
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_serviceTime.setText(time);
                // The picker gives minutes only, so seconds are appended: a pick ending 09:30 is
                // stored ending 09:30:00, the form sent with the order.
                appointmentServiceTime = time + ":00";
            }
        }, now, end);
        customDatePicker.showSpecificTime(true);//是否精确到分钟
        customDatePicker.setIsLoop(true);//是否循环
    }

    private void initData() {
        tv_title.setText(entity.getGoodsName());
        // Concatenating with "" passes a String to setText, so a null description shows as the
        // text null.
        tv_type.setText("" + entity.getGoodsStateDesc());
        tv_content.setText(entity.getGoodsIntro());
        // Shown as ¥, the price, then 元; the same price goes on to the pay screen.
        tv_price.setText("¥" + entity.getGoodsPrice() + "元");
        // The same drawable is shown while loading and on failure; ALL caches both the source and
        // the transformed image on disk.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.healthcare_yl)
                .error(R.drawable.healthcare_yl)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(entity.getGoodsCover()).apply(myOptions).into(iv_img);
        // Kept separately because commit sends it with the order.
        goodsId = entity.getGoodsId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGetDefalut) {
            getDefalutServiceProject();
        }
        // The defaults are fetched only once, so a later resume keeps any manual choice.
        isGetDefalut = false;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.service_time) {
            //当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // The picker reopens at the current time on each tap, not at the last pick.
            String now = sdf.format(new Date());
            //显示时间选择器
            customDatePicker.show(now);
        } else if (resId == R.id.service_contact) {
            //联系方式
            Intent intentContact = new Intent(context, HealthSelectAddressActivity.class);
            // HealthSelectAddressActivity must answer with result code 102 and an
            // AddressListEntity under "address" for the pick to be taken up.
            startActivityForResult(intentContact, 101);
        } else if (resId == R.id.service_people) {
            //服务对象
            Intent intentPeople = new Intent(context, HealthServicePeopleActivity.class);
            // HealthServicePeopleActivity's select answers with code 102 and a Serviceobject under
            // "address".
            startActivityForResult(intentPeople, 102);
        } else if (resId == R.id.btn_commit) {
            //提交
            remark = et_remark.getText().toString();
            // The checks run contact, then time, then object; the first empty one shows a toast
            // and nothing is sent.
            if (TextUtils.isEmpty(orderAddress)) {
                ToastUtil.showShortToast(context, "请选择联系人");
            } else if (TextUtils.isEmpty(appointmentServiceTime)) {
                ToastUtil.showShortToast(context, "请选择服务时间");
            } else if (TextUtils.isEmpty(serviceObject)) {
                ToastUtil.showShortToast(context, "请选择服务对象");
            } else {
                // The ids start at 0, but they are set together with the names checked above, so
                // commit never sends them unset. The remark may be empty.
                HttpRequestUtils.orderCommit(context, "", serviceObjectId, goodsId, appointmentServiceTime,
                        orderAddressId, remark, new DefaultRequestCallBack(context, true, true) {
                            @Override
                            protected void responseTrue() {
                                super.responseTrue();
                                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                                long orderId;
                                // orderId is read from data.respData.orderId; the cast requires
                                // the value to be a Long, since a cast does not convert other
                                // number types.
                                orderId = (Long) ((Map<String, Object>) data.get("respData")).get("orderId");
                                Intent intent = new Intent(context, healthPayActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("serviceName", entity.getGoodsName());
                                // The price travels as a string, which the pay screen shows as
                                // received.
                                intent.putExtra("price", entity.getGoodsPrice() + "");
                                startActivity(intent);
                                // Finishing removes the booking screen, so going back from payment
                                // does not return to it.
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers answer with code 102 and the key "address" but with different types, so
        // requestCode tells them apart. Any other result, such as leaving a picker with back,
        // keeps the current choice.
        if (requestCode == 101 && resultCode == 102) {
            AddressListEntity addressListEntity = (AddressListEntity) data.getExtras().getSerializable("address");
            tv_serviceContact.setText(addressListEntity.getUserName());
            orderAddress = addressListEntity.getUserName();
            orderAddressId = addressListEntity.getAddressId();
            isGetDefalut = false;
        } else if (requestCode == 102 && resultCode == 102) {
            Serviceobject serviceobject = (Serviceobject) data.getExtras().getSerializable("address");
            tv_people.setText(serviceobject.getServiceObject());
            serviceObject = serviceobject.getServiceObject();
            serviceObjectId = serviceobject.getServiceObjectId();
            isGetDefalut = false;
        }
    }

    /**
     * Sends two independent requests whose callbacks may finish in either order. Each fills only
     * its own view and fields, and only a successful response changes them.
     */
    private void getDefalutServiceProject() {
        //获取默认服务项目
        HttpRequestUtils.getDefaultServiceProject(this, new DefaultRequestCallBack(this, false, false) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                Serviceobject serviceobject = gson.fromJson(gson.toJson(data.get("respData")),
                        Serviceobject.class);
                // A null respData parses to null, leaving the service object unset so the user has
                // to pick one.
                if (serviceobject != null) {
                    tv_people.setText(serviceobject.getServiceObject());
                    serviceObject = serviceobject.getServiceObject();
                    serviceObjectId = serviceobject.getServiceObjectId();
                }

            }
        });
        //获取默认预约地址
        HttpRequestUtils.getDefaultSelectAddress(this, new DefaultRequestCallBack(this, false, false) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                AddressListEntity addressListEntity = gson.fromJson(gson.toJson(data.get("respData")), AddressListEntity.class);
                // Same handling as above, for the contact.
                if (addressListEntity != null) {
                    tv_serviceContact.setText(addressListEntity.getUserName());
                    orderAddress = addressListEntity.getUserName();
                    orderAddressId = addressListEntity.getAddressId();
                }

            }
        });
    }
}
