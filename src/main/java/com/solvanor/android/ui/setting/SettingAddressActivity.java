/*
 * Edits an address made of a region part, picked on a location screen, and a typed detail part,
 * stored together as one string joined by '@'. onCreate splits the incoming addr extra into the
 * two fields, and initView fills the views and wires the picker and the save action.
 * onActivityResult replaces the region part. Saving hands both parts back to the caller for the
 * two form types, or, for any other type, first sends the joined string to the server.
 */
package com.solvanor.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.LocationSettingActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

/**
 * 家庭住址设置
 */
public class SettingAddressActivity extends BaseActivity {
	private String address;
	private TextView tv_address;
	private CustomActionBar title;
	private EditText et_address;
	private String type;
	private static int ADRESS_REQUSETCODE = 101;
	private String addr;
	private String details_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_setting);
		type = getIntent().getStringExtra("type");
		addr = getIntent().getStringExtra("addr");
		if(!TextUtils.isEmpty(addr)){
			// Only an exact two-part split is used: "Region@Street 5" gives address "Region" and
			// details "Street 5". A value with no '@', with two of them, or like "Region@" (split
			// drops the trailing empty part) leaves both fields null, so saving is refused until a
			// region is picked.
			String[] strAddress = addr.split("@");
			if(strAddress.length==2){
				address=strAddress[0];
				details_address=strAddress[1];
				if(TextUtils.isEmpty(address)){
					address="";
				}
				if(TextUtils.isEmpty(details_address)){
					details_address="";
				}
			}
		}
		initView();
	}
	private void initView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_address.setText(address);
		et_address.setText(details_address);
		title = (CustomActionBar) findViewById(R.id.title);
		tv_address.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SettingAddressActivity.this, LocationSettingActivity.class);
						startActivityForResult(intent, ADRESS_REQUSETCODE);
					}
				});
		if("createModelhk".equals(type)){
			title.setTitleText("户口所在地");
		}
		if("createModelnow".equals(type)){
			title.setTitleText("现居住地");
		}
		title.setRightText("保存");
		title.setOnRightTextClick(new CustomActionBar.OnRightTextClickListeber() {
			@Override
			public void onRightTextClick() {
				details_address = et_address.getText().toString();
				// The region must have come from the picker or the incoming extra, and the detail
				// text must be non-empty; either gap stops the save with a toast.
				if(TextUtils.isEmpty(address)||TextUtils.isEmpty(et_address.getText())){
					showShortToast("请完善地址信息！");
					return;
				}
				//户口所在地或现居住地直接返回结果
				if(("createModelhk".equals(type))||("createModelnow".equals(type))){
					Intent intent = getIntent();
					// The caller reads the region and the detail text from the 'address' and
					// 'detailsaddress' extras.
					intent.putExtra("address", address);
					intent.putExtra("detailsaddress", et_address.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				}else{//更新地址到服务器
					// The save call also carries the stored emergency mobile unchanged, so only
					// the address differs on the server; the '@'-joined form matches the split
					// done in onCreate.
					HttpRequestUtils.saveMbrUserInfo(SettingAddressActivity.this, User.getInstance().getCurrentSocUser().getEmergencyMob(), address+"@"+details_address, new DefaultRequestCallBack(SettingAddressActivity.this, true, true){
						@Override
						protected void responseTrue() {
							super.responseTrue();
							// The cached user gets the new address only after the server accepts
							// it, so a failed request leaves the local copy as it was.
							User.getInstance().getCurrentSocUser().setAddr(address+"@"+details_address);
							Intent intent = getIntent();
							intent.putExtra("address", address);
							intent.putExtra("detailsaddress", et_address.getText().toString());
							setResult(RESULT_OK, intent);
							finish();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(data!=null){
				// Any OK result with data replaces the region part shown and kept; the typed
				// detail text is left alone.
				address = data.getStringExtra("location");
				tv_address.setText(address);
			}
		}
	}
}
