/*
 * Shows the health assessment screen, whose content depends on two chained requests. onCreate
 * calls getEvaluteStatus. If the server reports waitService as true, the appointment view is
 * shown; otherwise initData loads the score and care level and shows either the report or the
 * empty state with the area picker. The area picker returns a City through onActivityResult, which
 * replaces areaCode. The bottom button uses score and areaCode to choose between a re-assessment
 * and a new appointment.
 */
package com.quararex.health.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quararex.health.R;
import com.quararex.health.entity.City;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Description  预约评估界面
 *
 */

public class HealthAppointAssessActivity extends AppBaseActivity implements View.OnClickListener {


    private TextView titile;
    private LinearLayout ll_address;
    private RelativeLayout rl_empty;
    private Button bottomBtn;
    private Gson gson = new Gson();
    private Dialog mDialog = null;
    private IWXAPI api;
    private TextView currentAddress;
    private Context context;
    private LinearLayout ll_report;
    private TextView tv_level;
    private TextView tv_score;
    /**
     * Stays 0 until initData gets a result; onClick treats any value above 0 as an existing
     * report.
     */
    private long score = 0L;
    private LinearLayout ll_appointAssess_view;
    /**
     * Starts from the user's stored area code and is replaced by the district id of a City picked
     * in the area screen.
     */
    private String areaCode = User.getInstance().getAreaCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_healthassess);
        context=this;
        initView();

        //获取当前的评估状态
        getEvaluteStatus();
    }

    private void initView() {
        titile=(TextView)findViewById(R.id.title_name);
        titile.setText("健康评估");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_appointAssess_view=(LinearLayout) findViewById(R.id.appointAssess_view);

        ll_address=(LinearLayout) findViewById(R.id.assess_address);

        rl_empty=(RelativeLayout) findViewById(R.id.empt_view);

        ll_report=(LinearLayout) findViewById(R.id.reportview);
        tv_level=(TextView) findViewById(R.id.tv_level);
        tv_score=(TextView) findViewById(R.id.tv_score);

        bottomBtn=(Button) findViewById(R.id.appointAssess_btn);
        bottomBtn.setOnClickListener(this);
        findViewById(R.id.assess_address).setOnClickListener(this);

        currentAddress=(TextView)findViewById(R.id.currentAddress);
        currentAddress.setText(User.getInstance().getLocationCity());
    }

    private void initData() {
        HttpRequestUtils.getEvaluateInfo(this,new DefaultRequestCallBack(this,true,true){
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // Expects data.respData to be a map holding score as a Long and careLevel as a
                // String. Any other numeric type for score makes the cast throw.
                Map<String,Object> data=(Map)getResultByKey("data");
                Map<String,Object> respdata=(Map)data.get("respData");
                score = ((Long) respdata.get("score"));
                tv_score.setText(score+"");
                String careLevel=(String) respdata.get("careLevel");
                tv_level.setText(careLevel);
                // For example, a score of 0 shows the area picker and the empty state, and makes
                // the button start a new appointment. A score of 85 shows the report and makes the
                // button start a re-assessment.
                if(score>0){
                    //有评估结果
                    ll_report.setVisibility(View.VISIBLE);
                }else {
                    //暂无评估结果页面
                    ll_address.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void getEvaluteStatus() {
        HttpRequestUtils.getEvaluateStatus(context, new DefaultRequestCallBack(context, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String,Object> data=(Map) getResultByKey("data");
                Map<String,Object> respData=(Map)data.get("respData");
                // Unboxing to boolean throws if waitService is missing from the response.
                boolean status=(boolean)respData.get("waitService");
                // Only the false branch requests the report, so for a user who is waiting for
                // service the appointment view is shown and score stays 0.
                if (status){
                    //显示预约评估界面
                    ll_appointAssess_view.setVisibility(View.VISIBLE);
                }else {
                    //加载评估报告
                    initData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request started from the area item, and 102 is the code
        // HealthAssessAddressActivity sets when a city is tapped. Backing out returns
        // RESULT_CANCELED, so areaCode keeps its value.
        if(requestCode==101){
            if(resultCode==102){
                City city=(City)data.getExtras().getSerializable("city");
                // The district id is stored as text; for example, district id 12 becomes "12", the
                // form that HealthInfoActivity receives.
                areaCode=city.getDistrictId()+"";
                currentAddress.setText(city.getDistrictName());

            }
        }
    }

    /**
     * Builds a dialog from pop_weixinpay that spans the screen width, wraps its height, sits at
     * the bottom of the screen and closes on a tap outside it.
     */
    public void showPoP() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_weixinpay, null);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        getWindowManager();
        //初始化 dialog
        mDialog = new Dialog(this, R.style.MyDialog);
        mDialog.setContentView(contentView);
        //点击外部关闭dialog
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置dialog 从底部弹出
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.appointAssess_btn) {
               // A positive score means a report exists, so the user goes to re-assessment.
               // Otherwise a new appointment is started, and it needs an area code.
               if (score>0){
                   //重新预约评估
                   Intent intent=new Intent(this, HealthReAssessActivity.class);
                   startActivity(intent);
               }else {
                   //新的预约评估
                   if (TextUtils.isEmpty(areaCode)){
                       ToastUtil.showShortToast(context,"请选择评估区域");
                       return;
                   }
                   Intent intent = new Intent(HealthAppointAssessActivity.this, HealthInfoActivity.class);
                   intent.putExtra("areaCode", areaCode);
                   startActivity(intent);
               }
        } else if (id == R.id.assess_address) {
                Intent intent = new Intent(HealthAppointAssessActivity.this, HealthAssessAddressActivity.class);
                startActivityForResult(intent, 101);
        }
    }


    private void orderPay() {
    }
}
