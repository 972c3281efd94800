/*
 * Collects an elderly person's basic profile and submits it before moving on to the contact list.
 * Choice fields are filled from pop-up dialogs. CommonDialog callbacks turn the shown label into
 * the code sent to the server, and DistrictDialog callbacks store the display text and a district
 * id. The service address comes back from HealthSelectAddressActivity through onActivityResult,
 * which fills its text and orderAddressId. Pressing next reads the text fields and checks them in
 * a fixed order. Only when all checks pass does it send insertUserInfo; on success it opens
 * HealthContactListActivity with the address id and the areaCode received at start.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.AddressListEntity;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.CommonDialog;
import com.quararex.health.view.DistrictDialog;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 老人基本信息录入
 */

public class HealthInfoActivity extends AppBaseActivity implements View.OnClickListener {
	private String socialSecurityNumber;// 社保卡号
	private TextView tv_contactAddress;// 选择服务地址
	private String phone;// 老人电话
	private String userName;// 老人名字
	private String identityNo;// 老人身份证号
	private String educationalbackground;// 老人受教育程度
	private String marriage;// 老人婚姻状况or子女状况
	private String sex;// 选择性别
	/**
	 * Both ids stay 0 until a district is picked, and the submit checks do not test them.
	 */
	private int hometownDistrictId, liveDistrictId;// 籍贯、居住地区域id
	/**
	 * Set only from the address returned by the picker, and 0 until then.
	 */
	private int orderAddressId;// 服务地址id
	/**
	 * Read from the launching intent and forwarded unchanged to the next screen.
	 */
	private String areaCode;// 市区编码
	private EditText et_userName, et_identityNo, et_socialSecurityNumber, et_phone, et_liveDetailAddress;// 用户名，身份证，社保卡号，电话，居住详细地址
	private TextView tv_educationalbackground, tv_sex, title, jiguang, tv_juzhu, tv_huji, tv_marriage;// 受教育程度，性别，界面名称，籍贯，居住地，户籍地，婚姻状况
	private Context context;
	private String liveDetailAddress;

	/**
	 * 加载布局文件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthactivity_info);
		// This is null when the caller passed no "areaCode" extra, and null is then what gets
		// forwarded.
		areaCode = getIntent().getStringExtra("areaCode");
		context = this;
		initView();
	}

	/**
	 * 通过findViewById()获取布局控件，并为控件设置事件监听器
	 */

	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
		title.setText("个人资料");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 教育程度选择
		findViewById(R.id.info_educationalbackground).setOnClickListener(this);
		// 籍贯所在地
		findViewById(R.id.info_jiguang).setOnClickListener(this);
		findViewById(R.id.info_marriage).setOnClickListener(this);
		// 性别选择
		findViewById(R.id.info_sex).setOnClickListener(this);
		// 到下一界面
		findViewById(R.id.btn_next).setOnClickListener(this);

		tv_contactAddress = (TextView) findViewById(R.id.info_contactAddress);
		// Same view as the info_jiguang clickable registered above, kept in a field so the
		// district callback can write its text.
		jiguang = (TextView) findViewById(R.id.info_jiguang);
		tv_huji = (TextView) findViewById(R.id.tv_huji);
		tv_juzhu = (TextView) findViewById(R.id.tv_juzhu);
		tv_huji.setOnClickListener(this);
		tv_juzhu.setOnClickListener(this);
		tv_contactAddress.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.info_sex);
		tv_marriage = (TextView) findViewById(R.id.info_marriage);
		tv_educationalbackground = (TextView) findViewById(R.id.info_educationalbackground);
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_identityNo = (EditText) findViewById(R.id.et_idNo);
		et_socialSecurityNumber = (EditText) findViewById(R.id.et_socialSecurityNumber);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_liveDetailAddress = (EditText) findViewById(R.id.et_detailAddress);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 老人受教育程度
		if (id == R.id.info_educationalbackground) {
			// Labels appear in the dialog in this order, and each one must also match a branch of
			// the mapping below.
			final ArrayList<String> mList = new ArrayList<String>();
			mList.add("小学");
			mList.add("初中");
			mList.add("高中");
			mList.add("大学");
			mList.add("研究生");
			mList.add("博士");
			new CommonDialog(HealthInfoActivity.this, new CommonDialog.Callback() {
				@Override
				public void setStr(String str) {
					tv_educationalbackground.setText(str);
					if (str.equals("小学")) {
						educationalbackground = "primary";
					} else if (str.equals("初中")) {
						educationalbackground = "junior_high";
					} else if (str.equals("高中")) {
						educationalbackground = "senior_high";
					} else if (str.equals("大学")) {
						educationalbackground = "university";
					} else if (str.equals("研究生")) {
						educationalbackground = "postgraduate";
					} else {
						educationalbackground = "doctor";
					}
				}
			}, 3, mList).popSelectDialog();
		// 籍贯
		} else if (id == R.id.info_jiguang) {
			new DistrictDialog(HealthInfoActivity.this, new DistrictDialog.Callback() {

				@Override
				public void setStr(String str) {
					jiguang.setText(str);
				}

				// The chosen id is sent as the native place (hometownDistrictId) with the insert
				// request.
				@Override
				public void setLocationId(int locationId) {
					hometownDistrictId = locationId;
				}
			}).popSelectDialog();
		} else if (id == R.id.tv_juzhu) {
			new DistrictDialog(HealthInfoActivity.this, new DistrictDialog.Callback() {

				@Override
				public void setStr(String str) {
					tv_juzhu.setText(str);
				}

				@Override
				public void setLocationId(int locationId) {
					// The residence district id is what the insert request sends as
					// liveDistrictId.
					liveDistrictId = locationId;
				}
			}).popSelectDialog();
		} else if (id == R.id.tv_huji) {
			new DistrictDialog(HealthInfoActivity.this, new DistrictDialog.Callback() {

				@Override
				public void setStr(String str) {
					tv_huji.setText(str);
				}

				@Override
				public void setLocationId(int locationId) {
				}
			}).popSelectDialog();
		// 服务地址
		} else if (id == R.id.info_contactAddress) {
			// Request code 101 is matched in onActivityResult together with result code 102.
			startActivityForResult(new Intent(context, HealthSelectAddressActivity.class), 101);
		// 婚姻状况or子女状况
		} else if (id == R.id.info_marriage) {
			final ArrayList<String> mList2 = new ArrayList<String>();
			mList2.add("未婚");
			mList2.add("已婚");
			new CommonDialog(HealthInfoActivity.this, new CommonDialog.Callback() {
				@Override
				public void setStr(String str) {
					tv_marriage.setText(str);
					// Any label other than 已婚 maps to "unmarried".
					if (str.equals("已婚")) {
						marriage = "married";
					} else {
						marriage = "unmarried";
					}
				}
			}, 2, mList2).popSelectDialog();
		// 性别选择
		} else if (id == R.id.info_sex) {
			final ArrayList<String> mList3 = new ArrayList<String>();
			mList3.add("男");
			mList3.add("女");
			new CommonDialog(HealthInfoActivity.this, new CommonDialog.Callback() {
				@Override
				public void setStr(String str) {
					tv_sex.setText(str);
					// Any label other than 男 maps to "woman".
					if (str.equals("男")) {
						sex = "man";
					} else {
						sex = "woman";
					}
				}
			}, 2, mList3).popSelectDialog();
		// 到下一界面
		} else if (id == R.id.btn_next) {
			// Text fields are read again on every press, so edits made after a failed check are
			// picked up.
			userName = et_userName.getText().toString();
			identityNo = et_identityNo.getText().toString();
			socialSecurityNumber = et_socialSecurityNumber.getText().toString();
			phone = et_phone.getText().toString();
			liveDetailAddress = et_liveDetailAddress.getText().toString();
			// Checks run in this order, and only the first one that fails shows a toast. For
			// example, with sex chosen but marriage unset, only 请选择婚姻状态 appears even if the name
			// is also empty.
			if (TextUtils.isEmpty(sex)) {
				ToastUtil.showShortToast(context, "请选择性别");
			} else if (TextUtils.isEmpty(marriage)) {
				ToastUtil.showShortToast(context, "请选择婚姻状态");
			} else if (TextUtils.isEmpty(educationalbackground)) {
				ToastUtil.showShortToast(context, "请选择教育背景");
			} else if (TextUtils.isEmpty(userName)) {
				ToastUtil.showShortToast(context, "用户名不能为空");
			} else if (TextUtils.isEmpty(identityNo)) {
				ToastUtil.showShortToast(context, "身份证号不能为空");
			} else if (TextUtils.isEmpty(socialSecurityNumber)) {
				ToastUtil.showShortToast(context, "社保卡号不能为空");
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtil.showShortToast(context, "联系电话不能为空");
			} else if (TextUtils.isEmpty(liveDetailAddress)) {
				ToastUtil.showShortToast(context, "居住详细地址不能为空");
			} else if (TextUtils.isEmpty(tv_contactAddress.getText())) {
				ToastUtil.showShortToast(context, "请选择服务地址");
			} else {
				// 插入用户基本信息
				HttpRequestUtils.insertUserInfo(context, userName, identityNo, socialSecurityNumber, sex, hometownDistrictId, educationalbackground, marriage, tv_huji.getText().toString(), liveDistrictId,
						liveDetailAddress, phone, "200000", new DefaultRequestCallBack(context, true, true) {
							// The next screen opens only after the server accepts the profile; no
							// other callback here navigates away.
							@Override
							protected void responseTrue() {
								super.responseTrue();
								Intent intent = new Intent(context, HealthContactListActivity.class);
								intent.putExtra("orderAddressId", orderAddressId);
								intent.putExtra("areaCode", areaCode);
								startActivity(intent);
							}

							@Override
							protected void responseError() {
								super.responseError();
							}

						});
			}
		}
	}

	/* 判断服务取的地址是否选择 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 102 from the address picker is read; any other result leaves the
		// previously chosen address in place.
		if (requestCode == 101 && resultCode == 102) {
			AddressListEntity addressListEntity = (AddressListEntity) data.getExtras().getSerializable("address");
			tv_contactAddress.setText(addressListEntity.getDetailAddress());
			// This id is what the next screen receives as orderAddressId.
			orderAddressId = addressListEntity.getAddressId();
		}
	}
}
