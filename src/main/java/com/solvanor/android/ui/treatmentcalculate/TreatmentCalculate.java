/*
 * Collects the inputs for a pension estimate, sends them to the server and shows the returned
 * amount. The retirement age comes from TcAgeDialog, and the insured area from TcChooseAddress,
 * which is started for result with request code 101. Its returned locationId is kept in areaId,
 * and the city name is shown in the address field. Submitting runs checkMessageCommplete, which
 * stops at the first empty field with a toast. Only after that does it build a TreatmentEntity
 * from the fields' text and call HttpRequestUtils.getTreatment; the amount in the response is
 * shown in TrResultDialog.
 */
package com.solvanor.android.ui.treatmentcalculate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.TreatmentEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.view.CustomActionBar;

import java.util.Map;

/**
 * 退休金预估
 * 
 * 
 */
public class TreatmentCalculate extends BaseActivity implements View.OnClickListener {
	private CustomActionBar title;
	private EditText payYear;
	private EditText age;
	private TextView retireAge;
	private EditText socialPercent;
	private EditText workYear98;
	private EditText payPercent;
	private TextView address;
	private EditText pay;
	private TcAgeDialog tcAgeDialog;//年龄选择
	private TrResultDialog trResultDialog;// 金额结果
	/**
	 * Id of the chosen city, set only by the area chooser's result; the completeness check looks
	 * at the address text, not this field.
	 */
	private String areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatmentcalculate);
		initView();
	}

	private void initView() {
		// The address text view itself is clickable and opens the area chooser.
		findViewById(R.id.treatmentcalculate_address)
				.setOnClickListener(this);
		payYear = (EditText) findViewById(R.id.payYear);
		age = (EditText) findViewById(R.id.age);
		retireAge = (TextView) findViewById(R.id.retireAge);
		socialPercent = (EditText) findViewById(R.id.socialPercent);
		payPercent = (EditText) findViewById(R.id.payPercent);
		workYear98 = (EditText) findViewById(R.id.workYear98);
		pay = (EditText) findViewById(R.id.pay);
		address = (TextView) findViewById(R.id.treatmentcalculate_address);
		findViewById(R.id.treatmentcalculate_commit).setOnClickListener(this);
		findViewById(R.id.tc_rightimg).setOnClickListener(this);
		retireAge.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tc_rightimg:// 指标介绍
			ActivityUtils.switchActivity(this, TcIntroduceActivity.class);
			break;
		case R.id.treatmentcalculate_address:// 地区
			Intent intent = new Intent(this, TcChooseAddress.class);
			// 101 must match the request code checked in onActivityResult.
			startActivityForResult(intent, 101);
			break;
		case R. id.retireAge:
			showAgedialog();
			break;
		case R.id.treatmentcalculate_commit:// 提交
			// Nothing is sent unless every checked field is non-empty; the values are not parsed
			// or range-checked before sending.
			if (checkMessageCommplete()) {
				commitData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测提交的消息是否完整
	 * 
	 * @return
	 */
	private boolean checkMessageCommplete() {
		// Fields are checked in a fixed order and only the first empty one is reported. Example:
		// with both pay and age empty, only the pay message appears. workYear98 is not checked, so
		// it may be sent as an empty string.
		boolean ret = false;
		if (TextUtils.isEmpty(payPercent.getText())) {
			showShortToast("月缴费工资增长率不能为空");
		} else if (TextUtils.isEmpty(address.getText())) {
			showShortToast("参保地区不能为空");
		} else if (TextUtils.isEmpty(pay.getText())) {
			showShortToast("月缴费工资不能为空");
		} else if (TextUtils.isEmpty(payYear.getText())) {
			showShortToast("预计缴费年限不能为空");
		} else if (TextUtils.isEmpty(age.getText())) {
			showShortToast("当前年龄不能为空");
		} else if (TextUtils.isEmpty(retireAge.getText())) {
			showShortToast("退休年龄不能为空");
		} else if (TextUtils.isEmpty(socialPercent.getText())) {
			showShortToast("社评价工资增长率不能为空");
		} else if (TextUtils.isEmpty(retireAge.getText())) {
			showShortToast("月缴费工资增长率不能为空");
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * 向服务端提交数据
	 */
	private void commitData() {
		// All values go into the entity as the raw strings typed or chosen, and areaId is whatever
		// the last area result set.
		TreatmentEntity entity = new TreatmentEntity();
		entity.setAreaId(areaId);
		entity.setAge(age.getText().toString());
		entity.setPay(pay.getText().toString());
		entity.setPayPercent(payPercent.getText().toString());
		entity.setPayYear(payYear.getText().toString());
		entity.setSocialPercent(socialPercent.getText().toString());
		entity.setWorkYear98(workYear98.getText().toString());
		entity.setRetireAge(retireAge.getText().toString());
		HttpRequestUtils.getTreatment(this, entity,
				new DefaultRequestCallBack(this, true, true) {
					protected void responseTrue() {
						super.responseTrue();
						// The amount is read from the respData entry of the data map. If it is
						// missing or not a number, the exception is caught and 0.0 is shown.
						// Example: a respData of 1234.5 becomes the string "1234.5".
						Map respData = (Map) getResultByKey("data");
						double money = 0;
						try{
							money = ((Number) respData.get("respData")).doubleValue();
						}
						catch(Exception e){
							
						}
						showResult("" + money);
					}
				});
	}

	/**
	 * 受理Active返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the area chooser's result is handled; a back press there returns RESULT_CANCELED,
		// which does not match 151, so the previous area stays.
		if (requestCode == 101 && resultCode == 151) {
			Bundle bundle = data.getExtras();
			areaId = bundle.getString("locationId");
			String cnm = bundle.getString("city");
			address.setText(cnm);
		}
	}

	/**
	 * 展示结果
	 * 
	 * @param moneyResult
	 *            计算得出的金额
	 */
	private void showResult(String moneyResult) {
		 // A new dialog is built for every result, so it always starts hidden and the else branch
		 // shows it.
		 trResultDialog = new TrResultDialog(this,
				moneyResult);
		if (trResultDialog.isShowing()) {
			trResultDialog.dismiss();
		} else {
			trResultDialog.show();
		}
	}
	private void showAgedialog() {
		// The age dialog is created once and reused; its callback writes the chosen label into
		// retireAge and closes the dialog.
		if (this.tcAgeDialog == null) {
			this.tcAgeDialog = new TcAgeDialog(this,
					new TcAgeDialog.MyBottomClickCallBack() {
						@Override
						public void choseAge(String age) {
							retireAge.setText(age);
							tcAgeDialog.dismiss();
						}
					});
		}
		// Outside-touch cancelling is enabled before each show, replacing TcAgeDialog's default of
		// off; if the dialog is already open, this call closes it instead.
		this.tcAgeDialog.setCanceledOnTouchOutside(true);
		if (this.tcAgeDialog.isShowing()) {
			this.tcAgeDialog.dismiss();
		} else {
			this.tcAgeDialog.show();
		}
	}
}
