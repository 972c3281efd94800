/*
 * Handles a user's request to add an insured place. On confirm, the trimmed input is matched
 * against the supported city names and then the province names, both loaded from AddressDao in
 * onCreate. The first match returns result code 200, with the province and either the city or
 * "-1", and closes the screen. Only when nothing matches is the text sent with applyArea; the
 * screen closes only on a successful reply. Empty input just shows a toast.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dao.AddressDao;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交建议 申请增加参保地
 *
 */
public class AdvicePlaceActivity extends BaseActivity {
    private static final String TAG = AdvicePlaceActivity.class.getSimpleName();
    @ViewInject(R.id.ed_place)
    private EditText ed_place;
    private AdviceCallBack adviceCallBack;
    public static final int SELECT_ADDRESS = 151;

    private List<LocCity> citys;//所有的城市
    private List<LocProvince> provinces;//所有的省的列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        ViewUtils.inject(this);
        adviceCallBack = new AdviceCallBack(this, true, true);
        // Both lists are loaded once and then only read by confirm. Provinces are copied into a
        // new ArrayList rather than held as the list AddressDao returns.
        citys = AddressDao.getCitysSupport(this);
        provinces = new ArrayList<>();
        provinces.addAll(AddressDao.getProvData(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(View v) {
        String place = ed_place.getText().toString().trim();
        if (!StringUtils.isEmpty(place)) {

            //判断当前 提交的地方 是不是已经开通地区了
            for (LocCity obj : citys) {
                // indexOf matches the input anywhere inside a city name, so a partial name is
                // enough and the first city in list order wins. Cities are checked before
                // provinces, so input found in both resolves to a city.
                if (obj.getCityName().indexOf(place) != -1) {
                    String proviceName = AddressDao.getProvNameSupport(this, obj.getCityName());
                    // replace removes every "省" character, so a province name ending in 省 is
                    // returned without it.
                    if (proviceName.contains("省")) {
                        proviceName = proviceName.replace("省", "");
                    }
                    ToastUtil.showShortToast(this, "该城市已开通了哦");
                    Intent intent = new Intent();
                    intent.putExtra("province", proviceName);
                    intent.putExtra("city", obj.getCityName());
                    // 200 is a custom result code, not RESULT_OK (which is -1), so the caller must
                    // check for 200 itself.
                    setResult(200, intent);
                    finish();
                    return;
                }
            }

            for (LocProvince loc : provinces) {
                if (loc.getProvName().indexOf(place) != -1) {
                    String privinceName = loc.getProvName();
                    if (privinceName.contains("省")) {
                        privinceName = privinceName.replace("省", "");
                    }
                    ToastUtil.showShortToast(this, "该省已开通了哦");
                    Intent intent = new Intent();
                    intent.putExtra("province", privinceName);
                    // "-1" tells the caller that the match was a whole province and no specific
                    // city was found.
                    intent.putExtra("city", "-1");
                    setResult(200, intent);
                    finish();
                    return;
                }
            }

            //当前地方好像没开。。。那就加入建议吧
            HttpRequestUtils.applyArea(this, place, adviceCallBack);

        } else {
            ToastUtil.showShortToast(this, "参保地不能为空！");
        }
    }

    /**
     * The activity finishes only in responseTrue. Error and false responses just defer to
     * DefaultRequestCallBack, so the screen stays open and the user can submit again.
     */
    private class AdviceCallBack extends DefaultRequestCallBack {

        public AdviceCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            ToastUtil.showShortToast(AdvicePlaceActivity.this, "已提交");
            AdvicePlaceActivity.this.finish();
        }

        @Override
        protected void responseFalse(String message) {
            super.responseFalse(message);
        }
    }

}
