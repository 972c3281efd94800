/*
 * Shows the current service user's name, id number, area, insured types, address and emergency
 * mobile before authentication, and lets the user edit the address and mobile in separate screens
 * whose results come back through onActivityResult. onCreate reads the current SocUser once into
 * socUser, and initView fills every view from it and wires the click handlers. The done button
 * either starts AuthenticationStart at once when the user has exactly one insured type, or first
 * asks for one through showInsuranceDialog, which stores the chosen code on the current SocUser
 * before starting. A preference flag written in onDestroy hides the tip image on later visits.
 */
package com.solvanor.android.ui.authentication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.adapter.InsuranceAdapter;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.ui.setting.SettingAddressActivity;
import com.solvanor.android.ui.setting.SettingMobileActivity;
import com.solvanor.android.utils.StyleUtils;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.User;

import java.util.List;

public class AuthenticationInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to each AuthenticationStart built here as the caller's tag.
     */
    private String TAG = AuthenticationInfoActivity.class.getSimpleName();

    private TextView address, name, idNo, tv_insurance, tv_nowAddress, tv_detailsAddress;
    private TextView tv_mobile;
    private ImageView iv_tips;
    /**
     * These request codes let onActivityResult tell the address editor's result (101) from the
     * mobile editor's (102), so they must stay different.
     */
    private static int ADRESS_REQUSETCODE = 101;// 地址返回标识
    private static int MOBILE_REQUSETCODE = 102;
    private TextView demo_hint;

    private SocUser socUser;
    private String detailsAddress;
    private String nowAddress;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticationinfo);
        // socUser is read once here, and initView dereferences it without a null check, so a
        // current SocUser must exist when this screen opens.
        socUser = User.getInstance().getCurrentSocUser();
        initView();
    }


    private void initView() {
        demo_hint = (TextView) findViewById(R.id.demo);
        StyleUtils.setTextWithUnderLine(demo_hint.getText().toString(), demo_hint, 0
                , demo_hint.length(), getResources().getColor(com.quararex.tools.R.color.acc_green_08bba5));
        demo_hint.setOnClickListener(this);

        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        idNo = (TextView) findViewById(R.id.idNo);
        tv_insurance = (TextView) findViewById(R.id.insurance);
        tv_nowAddress = (TextView) findViewById(R.id.nowAddress);
        tv_detailsAddress = (TextView) findViewById(R.id.detailsAddress);
        iv_tips = (ImageView) findViewById(R.id.iv_tips);
        tv_mobile = (TextView) findViewById(R.id.mobile);
        tv_mobile.setOnClickListener(this);
        name.setText(socUser.getUserName());
        idNo.setText(socUser.getCardnum());
        address.setText(socUser.getAreaName());
        iv_tips.setOnClickListener(this);
        tv_mobile.setText(socUser.getEmergencyMob());
        // Only onDestroy sets this flag, and only to "1", so the tip stays visible until this
        // screen has been destroyed once.
        String showBg = PreferencesUtils.getString("settings", this, "showInfoTip");
        if("1".equals(showBg)){
            iv_tips.setVisibility(View.GONE);
        }

        // Joins the insured type names with "/" into the insurance field: names A and B build
        // "A/B/", then trim and the substring drop the trailing slash to give "A/B". A null list
        // leaves the field empty and the text view untouched.
        List<SocUser.SysCodeNameListBean> list = socUser.getSysCodeNameList();
        if (list != null) {
            for (SocUser.SysCodeNameListBean entity : list) {
                insurance = insurance + entity.getSysName() + "/";
            }
        }
        if (!TextUtils.isEmpty(insurance)) {
            insurance = insurance.trim();
            insurance = insurance.substring(0, insurance.length() - 1);
            tv_insurance.setText(insurance);
        }

        if (!TextUtils.isEmpty(socUser.getAddr())) {
            // The stored address has the form "current@details": "X@Y" fills both views and "@Y"
            // leaves the current one blank. Any other shape, including "X@" (split drops trailing
            // empty strings) or one with more than one "@", goes whole into the details view.
            String[] strAddress = socUser.getAddr().split("@");
            if (strAddress.length == 2) {
                tv_nowAddress.setText(strAddress[0]);
                tv_detailsAddress.setText(strAddress[1]);
                if (TextUtils.isEmpty(strAddress[0])) {
                    tv_nowAddress.setText("");
                }
                if (TextUtils.isEmpty(strAddress[1])) {
                    tv_detailsAddress.setText("");
                }
            } else {
                tv_detailsAddress.setText(socUser.getAddr());
            }
        }

        tv_nowAddress.setOnClickListener(this);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one insured type no choice is needed, so authentication starts at
                // once; with more than one the user picks first; with a null or empty list the
                // button does nothing.
                if(null != socUser.getSysCodeNameList() && 1==socUser.getSysCodeNameList().size()){
                    new AuthenticationStart(AuthenticationInfoActivity.this,TAG,true).getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);
                }
                if (null != socUser.getSysCodeNameList() && socUser.getSysCodeNameList().size() > 1) {
                    showInsuranceDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tips:
                iv_tips.setVisibility(View.GONE);
                break;
            case R.id.nowAddress:
                // The editor receives the current raw address string, and its answer returns under
                // ADRESS_REQUSETCODE.
                Intent intent = new Intent(this, SettingAddressActivity.class);
                intent.putExtra("addr",socUser.getAddr());
                startActivityForResult(intent, ADRESS_REQUSETCODE);
                break;
            case R.id.mobile:
                Intent intentMobile = new Intent(this, SettingMobileActivity.class);
                intentMobile.putExtra("mobile",socUser.getEmergencyMob());
                startActivityForResult(intentMobile, MOBILE_REQUSETCODE);
                break;
            case R.id.demo:
                // The demo URL is read from the config parameter "identify.video.detail.url" and
                // opens in the details page with a fixed title and an empty summary and image.
                String demoUrl = ConfigEntity.getInstance().getParamValue("identify.video.detail.url");
                goToInfoDetails(demoUrl,"认证范例","","");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks its own request code and RESULT_OK and ignores a missing Intent. The
        // returned values change only the displayed text, not socUser.
        if (requestCode == ADRESS_REQUSETCODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            nowAddress = data.getStringExtra("address");

            detailsAddress = data.getStringExtra("detailsaddress");

            tv_nowAddress.setText(nowAddress);

            tv_detailsAddress.setText(detailsAddress);
        }
        if(requestCode==MOBILE_REQUSETCODE&&resultCode==RESULT_OK){
            if(data ==null){
                return;
            }
            mobile = data.getStringExtra("mobile");

            tv_mobile.setText(mobile);
        }
    }

    /**
     * Field initializers run at construction, so insurance already holds "" when initView appends
     * to it, even though it is declared down here.
     */
    private String insurance="";
    private InsuranceAdapter insuranceAdapter;

    private void showInsuranceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_insurance, null);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // The content view is set on the window after show(), once the AlertDialog has built its
        // own layout, so the inflated list is what appears.
        dialogWindow.setContentView(contentView);
        RecyclerView recyclerView = (RecyclerView) dialogWindow.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        insuranceAdapter = new InsuranceAdapter();
        recyclerView.setAdapter(insuranceAdapter);
        // This is the same list that made the done button call this method, so it holds more than
        // one entry.
        insuranceAdapter.setData(socUser.getSysCodeNameList());
        insuranceAdapter.setCallBack(new InsuranceAdapter.ItemCallBack() {
            @Override
            public void click(SocUser.SysCodeNameListBean sysCodeNameListBean) {

                // The choice is written to the singleton's current SocUser before
                // AuthenticationStart runs.
                User.getInstance().getCurrentSocUser().setSyscode(sysCodeNameListBean.getSysCode());
                dialog.dismiss();

               new AuthenticationStart(AuthenticationInfoActivity.this,TAG, true).getActiveState(AuthenticationStart.FLAG_TURN_TO_PAGE);

            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the tip as seen, so initView hides it the next time this screen is created.
        PreferencesUtils.putString("settings", this, "showInfoTip","1");
    }
    /**
     * 跳转到认证范例详情页
     */
    public void goToInfoDetails(String url, String title, String summary, String inforImgUrl) {
        // Packs the four values under fixed keys into one Bundle that ActivityUtils.switchActivity
        // passes to InformationDetailsActivity.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", inforImgUrl);
        ActivityUtils.switchActivity(this, InformationDetailsActivity.class, bundle);
    }
}
