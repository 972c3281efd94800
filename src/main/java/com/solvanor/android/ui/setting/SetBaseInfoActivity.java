/*
 * Collects four profile values (sex, age, nickname and current location), prefilled from the
 * server, and saves them together. getUserInfo fetches the profile, copies it into the fields and
 * the User singleton, then setData paints the rows. Sex comes from SexDialog, and age from a
 * full-screen PopupWindow holding a NumberPicker limited to 45–100. Nickname and location come
 * back from SetNicknameActivity and LocationSettingActivity through startActivityForResult and
 * onActivityResult. The finish button requires all four values before commit sends them with
 * modifyUserInfo, caches them in User and moves on to UserHobbyActivity with type 1.
 */
package com.solvanor.android.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.dialog.SexDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.LocationSettingActivity;
import com.solvanor.android.ui.UserHobbyActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.NumberPicker;

import java.util.Map;

public class SetBaseInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_nickname;
    private TextView tv_location;
    private PopupWindow pw;
    private Button pw_btn_done;
    private Button pw_btn_last;
    /**
     * Static, so it is shared by every instance of this activity and keeps its value after one
     * finishes; the finish check and commit both read it.
     */
    private static String currentAge;
    /**
     * Fallback age, used as the picker's starting value and by the done button when neither a
     * scrolled value nor a stored age exists.
     */
    private String defaultAge = "55";
    private View view;
    /**
     * The last value the picker reported, as a string; it stays null until the first change and
     * keeps its value across later openings of the popup.
     */
    private String currentValue;
    /**
     * "1" is shown as 男 and any other non-empty value as 女; an empty value blocks the finish
     * button.
     */
    private String sexType;
    /**
     * setSex overwrites this with the stored sex before handing it to SexDialog as the
     * preselection.
     */
    private String currentSex = "2";
    private ImageView imageView;
  
    /**
     * Taken from ll_popwindow in initView; setAge changes its height and applies it back.
     */
    ViewGroup.LayoutParams layoutParams;
    private LinearLayout ll_popwindow;  
    private String location;
    private String nickName;
    /**
     * Request codes matched in onActivityResult to tell which screen has returned.
     */
    private static int NAME_REQUSETCODE = 100;
    private static int ADRESS_REQUSETCODE = 101;
    
	private NumberPicker numberPicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setbaseinfo);
		 // initView runs first because the getUserInfo callback writes into the views it looks up.
		 initView();  
		 getUserInfo();
	}
	private void initView() {
		ll_popwindow = (LinearLayout) findViewById(R.id.ll_popwindow2);
		layoutParams = ll_popwindow.getLayoutParams();
		setPWView();
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_nickname=(TextView)findViewById(R.id.tv_nickname);
		tv_location=(TextView)findViewById(R.id.tv_location);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.rl_age).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);
		findViewById(R.id.rl_location).setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in a fixed order and stop at the first empty value. For example,
				// with sex, age and nickname set but no location, only "请选择现居地址" is shown and
				// commit is not called.
				if (TextUtils.isEmpty(sexType)) {
					showShortToast("请选择性别");
				} else if (TextUtils.isEmpty(currentAge)) {
					showShortToast("请选择年龄");
				} else if(TextUtils.isEmpty(nickName)){
					showShortToast("请输入昵称");
				} else if (TextUtils.isEmpty(location)){
					showShortToast("请选择现居地址");
				}else {
					commit();
				}

			}
		});
	}
	  private void setPWView() {
		view = LayoutInflater.from(this).inflate(R.layout.pwpupwindow2, null,
					false);
			// Both dimensions are MATCH_PARENT, so the popup covers the screen; blank_area, done
			// and cancel all route to this activity's onClick.
			pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			pw_btn_done = (Button) view.findViewById(R.id.done);
			pw_btn_last = (Button) view.findViewById(R.id.cancel);
			imageView = (ImageView) view.findViewById(R.id.blank_area);
			pw_btn_done.setOnClickListener(this);
			pw_btn_last.setOnClickListener(this);
			imageView.setOnClickListener(this);
			numberPicker = (NumberPicker) view.findViewById(R.id.numberpicker);
			// Without wrapping, scrolling stops at the limits instead of jumping from 100 back to
			// 45.
			numberPicker.setWrapSelectorWheel(false);
			numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal, EditText editText) {
					// Stored as a string because the done button assigns it directly to
					// currentAge.
					currentValue = "" + picker.getValue();
				}
			});
			
		
	 }
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.cancel:
				pw.dismiss();
				break;
			case R.id.rl_nickname:
	             Intent intent = new Intent(SetBaseInfoActivity.this,SetNicknameActivity.class);
	             startActivityForResult(intent, NAME_REQUSETCODE);
				break;
			case R.id.rl_sex:
				setSex();
				
				break;
			case R.id.rl_age:
				setAge();
				
				break;
			case R.id.rl_location:
			    Intent loacationintent = new Intent(SetBaseInfoActivity.this,LocationSettingActivity.class);
			    startActivityForResult(loacationintent, ADRESS_REQUSETCODE);
				
				break;
			case R.id.done:
				// Precedence is scrolled value, then stored age, then defaultAge. For example,
				// with nothing scrolled and a stored age of "60", the row shows 60; with neither,
				// it shows 55.
				if(!StringUtils.isEmpty(currentValue)){
					currentAge = currentValue;
				}else if(!StringUtils.isEmpty(User.getInstance().getUserAge())){
					currentAge = User.getInstance().getUserAge();
				}else{
					currentAge = defaultAge;
				}
				tv_age.setText(currentAge);
				pw.dismiss();
				break;
			case R.id.blank_area:
				pw.dismiss();
		        break;
				default:
					break;
			}
		}
		/**
		 * The dialog's callback only updates sexType and the label; nothing is written to User
		 * until commit succeeds.
		 */
		public void setSex() {
			currentSex = User.getInstance().getUserSex();
			SexDialog mDialog = new SexDialog(SetBaseInfoActivity.this,currentSex,new SexDialog.Callback() {

				@Override
				public void setSex(String sex) {
				    sexType = sex;
				    if(sexType.equals("1")){
				    	tv_sex.setText("男");
				    }else{
				    	tv_sex.setText("女");
				    }
				}
			});
			mDialog.popSelectDialog();

		}
		public void setAge() {
			if (pw.isShowing()) {
				// When the popup is already showing, only the inner layout is resized to 200dp and
				// the picker keeps its value.
				layoutParams.height = dp2px(200);
				ll_popwindow.setLayoutParams(layoutParams);   
			} else {
				pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				numberPicker.setVisibility(View.VISIBLE);
				// The maximum is set before the minimum, giving a range of 45 to 100.
				numberPicker.setMaxValue(100);
				numberPicker.setMinValue(45);
				if(!StringUtils.isEmpty(User.getInstance().getUserAge())){
					// The stored age must be a numeric string here, because Integer.parseInt
					// throws NumberFormatException otherwise.
					numberPicker.setValue(Integer.parseInt(User.getInstance().getUserAge()));
				}else{
					numberPicker.setValue(Integer.parseInt(defaultAge));
				}
			}
		}
	
		
		private void commit() {
			// Sends nickname, sex, location and age in that order, with an empty string as the
			// last argument.
			HttpRequestUtils.modifyUserInfo(SetBaseInfoActivity.this, nickName, sexType, location, currentAge, "", new DefaultRequestCallBack(
					SetBaseInfoActivity.this, true, true) {

						@Override
						protected void responseTrue() {
							super.responseTrue();
							// The values are cached in User only after the server accepts them;
							// UserHobbyActivity then receives type 1 in its bundle.
							User.getInstance().setUserNickname(nickName);
							User.getInstance().setUserSex(sexType);
							User.getInstance().setUserLocation(location);
							User.getInstance().setUserAge(currentAge);
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							switchActivity(UserHobbyActivity.class, bundle);
						}
						@Override
						protected void responseError() {
							super.responseError();
							showShortToast("用户信息保存失败");
						}
					});
		}
		private int dp2px(float value) {
		    // Converts dp to pixels with rounding; for example, at density 1.5, 200dp gives
		    // (int)(300 + 0.5) = 300 and at density 2.0 gives 400.
		    float f = this.getResources().getDisplayMetrics().density;
		    return (int) (value * f + 0.5f);
	    }
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes an open age popup and consumes the key; otherwise it is handled
			// normally.
			if (keyCode == KeyEvent.KEYCODE_BACK && pw.isShowing()) {
				pw.dismiss();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) { 	
			// Each request code is checked on its own; a result other than RESULT_OK, or null
			// data, leaves the current value unchanged.
			if (requestCode == ADRESS_REQUSETCODE && resultCode == Activity.RESULT_OK) {
				if (null != data) {
					location = data.getStringExtra("location");
					tv_location.setText(location);
				}
			}
			if (requestCode == NAME_REQUSETCODE && resultCode == Activity.RESULT_OK) {
				if (null != data) {
					nickName = data.getStringExtra("nickname");
					tv_nickname.setText(nickName);
				}
			}
		}
		/**
		 * Reloads all four fields from User, showing un_entry for an empty nickname, sex or age
		 * and please_choosed for an empty location.
		 */
		public void setData() {
			nickName = User.getInstance().getUserNickname();
			if (!StringUtils.isEmpty(nickName)) {
				tv_nickname.setText(nickName);
			} else {
				tv_nickname.setText(R.string.un_entry);
			}
			sexType = User.getInstance().getUserSex();
			if (!StringUtils.isEmpty(sexType)) {
				if(sexType.equals("1")){
					tv_sex.setText("男");
				}else{
					tv_sex.setText("女");
				}
			} else {
				tv_sex.setText(R.string.un_entry);
			} 
			currentAge = User.getInstance().getUserAge();
			if (!StringUtils.isEmpty(currentAge)) {
				tv_age.setText(currentAge);
			} else {
				tv_age.setText(R.string.un_entry);
			}
			location = User.getInstance().getUserLocation();
			if (!StringUtils.isEmpty(location)) {
				tv_location.setText(location);
			} else {
				tv_location.setText(R.string.please_choosed);
			}
		}
		private void getUserInfo() {
			HttpRequestUtils.getUserInfo(this, new DefaultRequestCallBack(this,true,true) {
				@SuppressWarnings("unchecked")
				@Override
				protected void responseTrue() {
					super.responseTrue();										
					// The profile sits at data → respData; getResultByKey("data") and its respData
					// entry must both be maps, or the casts throw ClassCastException.
					Map<String, String> respData = ( Map<String, String> )((Map<String, Object>)getResultByKey("data")).get("respData");
					currentAge = respData.get("age");
					nickName = respData.get("nick");
					location = respData.get("position");
					sexType = respData.get("sex");
					User.getInstance().setUserNickname(nickName);
					User.getInstance().setUserSex(sexType);
					User.getInstance().setUserLocation(location);
					User.getInstance().setUserAge(currentAge);
					// setData reads back the same values that were just written to User.
					setData();
				}
				@Override
				protected void responseFalse(String code) {
					super.responseFalse(code);
				}
			});
		}
}
