/*
 * Collects the user's profile, a home address and an evaluation type, then places an assessment
 * order through a chain of network calls and opens the payment screen. onCreate binds the views
 * and fires two requests: one fills the profile fields, the other loads the evaluation types whose
 * names feed the selection dialog. Tapping the address opens HealthSelectAddressActivity, and the
 * address it returns sets both the shown text and orderAddressId. Commit checks phone, address and
 * type. It then resolves an area id from the stored coordinates, fetches the goods for that area,
 * submits the order and hands the returned order id to healthPayActivity.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.R;
import com.quararex.health.entity.AddressListEntity;
import com.quararex.health.entity.CqhlUserInfo;
import com.quararex.health.entity.EvaluateGoodsInfo;
import com.quararex.health.entity.Evaluation;
import com.quararex.health.entity.LocationInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.CommonDialog;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HealthReAssessActivity extends AppBaseActivity implements View.OnClickListener {

    private Context context;
    private TextView titile;
    //用户信息
    private TextView tv_userName;

    private TextView tv_sex;

    private TextView tv_identityNo;//身份证号

    private TextView tv_socialSecurityNumber;//社保卡号


    private TextView tv_address;
    private EditText et_address;
    private EditText et_phone;



    //评估类型
    private List<Evaluation> evaluationList;
    private String evaluationName;

    //用户信息
    private CqhlUserInfo userInfo;
    /**
     * Shared by every callback to turn the untyped respData map back into JSON and then into a
     * typed entity.
     */
    private Gson gson = new Gson();
    /**
     * Names of the evaluation types in server order, handed to CommonDialog each time it is built;
     * it stays empty until the type request succeeds.
     */
    ArrayList<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_reassess);
        context = this;
        initView();
        initData();
    }


    private void initView() {

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("个人资料");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_userName = (TextView) findViewById(R.id.info_name);

        tv_sex = (TextView)findViewById(R.id.info_sex);

        tv_identityNo = (TextView) findViewById(R.id.info_idno);
        tv_socialSecurityNumber = (TextView) findViewById(R.id.info_socialSecurityNumber);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_detailAddress);
        et_phone = (EditText) findViewById(R.id.info_phone);


        findViewById(R.id.commit).setOnClickListener(this);

        findViewById(R.id.ll_evaluation).setOnClickListener(this);
        tv_evaluation = (TextView) findViewById(R.id.tv_evaluation);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view: the address row, the evaluation row or the commit button.
        int resId = view.getId();
        if (resId == R.id.tv_address) {
            Intent intent1 = new Intent(context, HealthSelectAddressActivity.class);
            // Request code 101 is the one onActivityResult accepts together with result code 102.
            startActivityForResult(intent1, 101);
        } else if (resId == R.id.ll_evaluation) {
            CommonDialog marriageDialog = new CommonDialog(this, new CommonDialog.Callback() {
                @Override
                public void setStr(String msg) {
                   // The chosen text goes straight into tv_evaluation, which commit later reads
                   // back as evaluationName.
                   tv_evaluation.setText(msg);
                }
            }, 2, list);
            marriageDialog.popSelectDialog();
        } else if (resId == R.id.commit) {
            // Values are read from the views at commit time, so the checks see what is on screen
            // now.
            phone = et_phone.getText().toString();
            distrct = tv_address.getText().toString();

            evaluationName = tv_evaluation.getText().toString();

            // Checks run in the order phone, address, evaluation type; the first empty one shows
            // its toast and returns, so no request is sent.
            if(TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast(context, "请输入联系电话");
                return;
            }

            if (TextUtils.isEmpty(distrct)) {
                ToastUtil.showShortToast(context, "请选择居住地址");
                return;
            }



            if (TextUtils.isEmpty(evaluationName)) {
                ToastUtil.showShortToast(context, "请选择评估类型");
                return;
            }

            placeAnOrder();
        }
    }

    private String phone;
    private String distrct;


    private void initData() {

        // respData is re-encoded to JSON and parsed as CqhlUserInfo before the profile fields are
        // filled.
        HttpRequestUtils.getCqhlUserInfo(this, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                userInfo = gson.fromJson(gson.toJson(data.get("respData")), CqhlUserInfo.class);
                tv_identityNo.setText(userInfo.getIdentityNo());
                tv_socialSecurityNumber.setText(userInfo.getSocialSecurityNumber());
                et_phone.setText(userInfo.getPhone());
                tv_userName.setText(userInfo.getUserName());

                // Any sex value other than "man", including null, shows the second label.
                if ("man".equals(userInfo.getSex())) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
            }
        });


        HttpRequestUtils.getEvaluationType(this, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                // evaluationList is kept so getEvaluateType can map the picked name back to its
                // code.
                evaluationList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<Evaluation>>() {}.getType());
                for (Evaluation evaluation : evaluationList) {

                    list.add(evaluation.getName());

                }
            }
        });

    }


    private int orderAddressId;
    private TextView tv_evaluation;
    //下单
    private void placeAnOrder() {
        // Builds a "latitude,longitude" string from the User singleton for the area lookup.
        String location = User.getInstance().getLocationLatitude() + "," + User.getInstance().getLocationLongitude();
        HttpRequestUtils.getLocationId(context, location, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                LocationInfo locationInfo = gson.fromJson(gson.toJson(data.get("respData")), LocationInfo.class);
                // The area id is turned into a String by appending "" and passed on as the area
                // code.
                getEvaluteGoods(locationInfo.getAreaId() + "");
            }
        });
    }

    private void getEvaluteGoods(String areaCode) {

        HttpRequestUtils.getEvaluteGoods(context, areaCode, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                EvaluateGoodsInfo evaluateGoodsInfo = gson.fromJson(gson.toJson(data.get("respData")), EvaluateGoodsInfo.class);

                // Order fields are the type code for the picked name, the goods id for the area,
                // the current time from DateUtils.getDateYHDHM with ":00" appended as seconds, and
                // orderAddressId, which stays 0 until an address comes back from the picker.
                HttpRequestUtils.orderEvaluateCommit(context, getEvaluateType(evaluationName), evaluateGoodsInfo.getGoodsId(), DateUtils.getDateYHDHM(new Date().getTime()) + ":00",
                        orderAddressId, "", new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                        Map<String, Object> map = (Map<String, Object>) data.get("respData");
                        // The new order id from respData is passed to the payment screen together
                        // with a fixed service name and price string.
                        long orderId = (Long) map.get("orderId");
                        Intent intent = new Intent(context, healthPayActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("serviceName","健康评估服务");
                        intent.putExtra("price","20");
                        startActivity(intent);
                    }
                });

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's reply is handled; its select path sets 102, while leaving that
        // screen by any other path leaves these fields unchanged.
        if (requestCode == 101 && resultCode == 102) {
            AddressListEntity addressListEntity = (AddressListEntity) data.getExtras().getSerializable("address");
            tv_address.setText(addressListEntity.getDetailAddress());
            // This id, not the displayed address text, is what orderEvaluateCommit sends.
            orderAddressId = addressListEntity.getAddressId();
        }
    }


    /**
     * Linear search by display name that returns the code of the first matching type, or "" when
     * no name matches.
     */
    private String getEvaluateType(String name) {
        for(Evaluation evaluation : evaluationList) {
            if(name.equals(evaluation.getName())){
                return evaluation.getCode();
            }
        }
        return "";
    }





}
