/*
 * Shows the special-area fee held in the User singleton and, on confirm, requests an Alipay order
 * for that amount. The order response is converted into an AlipayEntity and handed to AliPayUtils
 * to start payment. payCanClick blocks a second payment launch until a result callback resets it.
 * Success opens the pay success screen and finishes this one; other outcomes show a toast and keep
 * the user here.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.health.R;
import com.quararex.tools.entity.AlipayEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.utils.alipay.AliPayUtils;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 认证支付
 * 
 */
public class AuthenPayActivity extends BaseActivity {
	private Context context;
	@ViewInject(com.drarazo.R.id.tv_money)
	private TextView tvMoney;
	@ViewInject(com.drarazo.R.id.tv_special_area_pay_title)
	private TextView tvPayTitle;
	private MyRequestOrderCallBack orderInfoCallBack;
	private AliPayUtils utils;
	private double payMoney;
	@ViewInject(R.id.btn_confirm)
	private CustomLoadButton btnConfirm;
	private boolean payCanClick = true;
	private int selectWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drarazo.R.layout.activity_authen_pay);
		ViewUtils.inject(this);
		context = this;
		init();
	}

	private void init() {
		// The fee is a double, so 30 shows as "￥30.0" and the same text fills the title's format
		// placeholder.
		payMoney = User.getInstance().getSpecialAreas().getFeeMoney();
		tvMoney.setText("￥" + payMoney);
		String format = getResources().getString(
				com.drarazo.R.string.special_area_pay_tile);
		tvPayTitle.setText(String.format(format, payMoney + ""));
	}

	@OnClick(R.id.btn_confirm)
	public void confirm(View v) {
		// A new callback is made per click; it shows no progress dialog but does show toasts.
		orderInfoCallBack = new MyRequestOrderCallBack(this, false, true);
		// The amount is sent as the double's string form, for example "30.0".
		HttpRequestUtils.requestOrderInfo(this, String.valueOf(payMoney),
				orderInfoCallBack);

	}

	private class MyRequestOrderCallBack extends DefaultRequestCallBack {

		public MyRequestOrderCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView customLoadView) {
			super(context, isShowDialog, isShowToast, customLoadView);
		}

		public MyRequestOrderCallBack(Context context, boolean isShowDialog,
				boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		public MyRequestOrderCallBack(Context context) {
			super(context);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			Object result = getResultByKey("data");
			// A null "data" shows the failure toast; data that parses to a null entity does
			// nothing.
			if (result != null) {
				Gson gson = new Gson();
				AlipayEntity entity = null;
				entity = gson.fromJson(gson.toJson(result),
						new TypeToken<AlipayEntity>() {
						}.getType());
				if (entity != null) {
					payForAlipay(entity);
				}
			} else {
				showShortToast(com.drarazo.R.string.auth_history_failed_2);
			}
		}

	}

	private void payForAlipay(AlipayEntity alipayEntity) {
		AliPayUtils.PayCallBack callBack = new MyPayCallBack();
		// The utility is rebuilt for each order and kept in a field so checkAccountState can call
		// pay on it again.
		utils = new AliPayUtils(this, alipayEntity, callBack);
		// The flag is cleared before paying, so a second order response cannot launch another
		// payment until a result callback sets it back.
		if (payCanClick) {
			payCanClick = false;
			utils.pay();// 调起支付
		}
	}

	private class MyPayCallBack implements AliPayUtils.PayCallBack {

		@Override
		public void onPaySuccess(String urlQuery) {
			// The flag is reset before leaving, then this screen is finished so back navigation
			// skips it.
			payCanClick = true;
			ActivityUtils.switchActivity(context,	PaySuccessActivity.class);
			finish();
		}

		@Override
		public void onPayFailed(String errorDesc, String urlQuery) {
			payCanClick = true;
			// The library's error text is shown when present, otherwise a generic payment-failed
			// message.
			if (!StringUtils.isEmpty(errorDesc)) {
				showShortToast(errorDesc);
			} else {
				showShortToast("支付失败");
			}
		}

		@Override
		public void inConfirmation(String urlQuery) {
			payCanClick = true;
			showShortToast("支付结果确认中");
		}

		@Override
		public void userCancel(String urlQuery) {
			payCanClick = true;
			showShortToast("用户取消");
		}

		@Override
		public void connectError(String errorCode) {
			payCanClick = true;
			showShortToast("网络连接出错");
		}

		@Override
		public void checkAccountState(boolean isExist) {
			showShortToast("账户检查结果：" + isExist);
			if (isExist) {
				utils.pay();
			} else {
				showShortToast("不存在支付宝账户");
			}
		}

		@Override
		public void onParameterDefect() {
			payCanClick = true;
			showShortToast("参数缺失");
		}

		@Override
		public void onEncodeException(String charset) {
			payCanClick = true;
			showShortToast("转码出现异常");
		}
	}

}
