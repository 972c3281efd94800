/*
 * Lets the user choose a community, either near their detected position or within a city they
 * pick. On resume, startLocation runs the LocationHelper, and its MyLocationCallBack fills in the
 * city and asks the server for nearby communities. MyCommunityListCallback then puts the results
 * into communityList, which backs lv_community. The user can instead pick a city from a
 * NumberPicker in a full-screen popup, whose city list is fetched on the first tap, or open the
 * search screen. Tapping a community selects it on the server, stores it in UserManager and
 * finishes with RESULT_OK. currentCity holds the confirmed city, while defaultCity holds the
 * picker's pending choice.
 */
package com.quararex.community.ui.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.CommunityAdapter;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.City;
import com.quararex.community.entity.Community;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.LocationHelper;
import com.quararex.community.log.Logger;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.StringUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.NumberPicker;
import com.quararex.community.view.OnValueChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {
	static final String TAG = LocationActivity.class.getSimpleName();
	Context context;
	Button pw_btn_done, pw_btn_last;
	TextView tv_location_status, tv_reset_location, tv_city;
	private ImageView img_location_status;
	NumberPicker numberPicker;
	RelativeLayout rel_location_fail, rel_right_city;
	LinearLayout lin_search;
	/**
	 * Holds either a status string (positioning, failure or service unavailable) or the composed
	 * address after a successful fix; startLocation compares it against the status strings to
	 * decide whether to locate again.
	 */
	String currentLocation = "";
	/**
	 * The confirmed city, used for by-city queries and passed to the search screen; it changes
	 * only on Done with network available or on a location fix.
	 */
	String currentCity = "北京市";
	String phone = "";
	float mLatitude;
	float mLongitude;
	List<City> cityList;
	ListView lv_community;
	List<Community> communityList;
	CommunityAdapter comAdapter;
	
	private boolean isManger;
	ImageView Img_blank_area;
	View view;
	PopupWindow pw;
	private LocationHelper locUtil;
	private AnimationDrawable animationDrawable;// 定位中动画源
	private FrameLayout fre_prompt_info;
	private TextView tv_fail_message, tv_prompt_info;
	private int[] imgs = {
			// 定位失败，未开通社区，警告
			DrawableRes.sns_location_fail,
			DrawableRes.sns_not_open_community_city,
			DrawableRes.sns_warning_sign };
	/**
	 * The pending picker choice, copied into currentCity only when Done is pressed while the
	 * network is available.
	 */
	String defaultCity = "北京市";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_location);
		context = this;
		isManger =UserManager.getInstance().isManager();
		init();
	}

	private void init() {
		phone = CUser.getInstance().getPhone();
		// Location results arrive in MyLocationCallBack, which writes this activity's fields
		// directly and calls its layout methods.
		locUtil = new LocationHelper(context, new MyLocationCallBack(this));
		UserManager.init(context);
		initView();
		initAdapter();
	}

	public void initView() {
		tv_fail_message = (TextView) super
				.findViewById(IdRes.tv_fail_message);
		tv_prompt_info = (TextView) super.findViewById(IdRes.tv_prompt_info);
		tv_city = (TextView) findViewById(IdRes.tv_city);
		tv_city.setText(currentCity);
		tv_location_status = (TextView) super
				.findViewById(IdRes.tv_location_status);
		tv_reset_location = (TextView) super
				.findViewById(IdRes.tv_reset_location);
		tv_reset_location.setOnClickListener(mClickListener);
		img_location_status = (ImageView) super
				.findViewById(IdRes.img_location_status);
		rel_right_city = (RelativeLayout) findViewById(IdRes.rel_right_city);
		rel_right_city.setOnClickListener(mClickListener);

		lin_search = (LinearLayout) super.findViewById(IdRes.lin_search);
		lin_search.setOnClickListener(mClickListener);
		rel_location_fail = (RelativeLayout) super
				.findViewById(IdRes.rel_location_fail);
		fre_prompt_info = (FrameLayout) findViewById(IdRes.fre_prompt_info);
		lv_community = (ListView) super.findViewById(IdRes.lv_community);
		lv_community.setOnItemClickListener(mOnItemClickListener);
		// Inflated once with no parent and reused by the single popup for every showing.
		view = LayoutInflater.from(this).inflate(LayoutRes.sns_pwpupwindow, null);
		setPWView();
	}

	private void setPWView() {
		// The popup covers the screen, so the blank area above the picker can catch taps to dismiss
		// it.
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pw_btn_done = (Button) view.findViewById(IdRes.done);
		pw_btn_done.setOnClickListener(mClickListener);
		pw_btn_last = (Button) view.findViewById(IdRes.cancel);
		pw_btn_last.setOnClickListener(mClickListener);
		Img_blank_area = (ImageView) view.findViewById(IdRes.blank_area);
		Img_blank_area.setOnClickListener(mClickListener);
		numberPicker = (NumberPicker) view.findViewById(IdRes.numberpicker);
		numberPicker.setOnValueChangedListener(mNumberPieckerListener);
		// 设置循环参数
		numberPicker.setWrapSelectorWheel(false);
	}

	/**
	 * The adapter wraps communityList itself, so the callbacks change that list in place and call
	 * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
	 */
	private void initAdapter() {
		cityList = new ArrayList<City>();
		communityList = new ArrayList<Community>();
		comAdapter = new CommunityAdapter(context,  1,communityList);
		lv_community.setAdapter(comAdapter);
	}

	/**
	 * Converts dp with DensityUtil.dip2px and sets only the top margin, zeroing the other three; a
	 * view whose params are not MarginLayoutParams is left unchanged.
	 */
	public void setMargins(View v, int dp) {
		int size = DensityUtil.dip2px(context, dp);
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(0,
					size, 0, 0);
			v.requestLayout();
		}

	}



	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves both the activity views and the popup buttons, telling them
			// apart by identity against the stored view fields.
			if (v == tv_reset_location)// 重新定位
			{
				startLocation();
			} else if (v == lin_search)// 搜索
			{
				Bundle b = new Bundle();
				b.putString("cityName", currentCity);
				// Request code 0; a RESULT_OK from the search screen is handled in
				// onActivityResult.
				switchActivityForResult(SearchCommunityActivity.class, b, 0);
			} else if (v == pw_btn_done)// 确定
			{
				// Without network, the pending choice is reverted to the confirmed city, so the
				// next opening of the picker starts from it.
				if (!NetworkUtil.isNetworkAvailable(context)) {
					pw.dismiss();
					defaultCity = currentCity;
					ToastUtil.show(context, ResString.sns_internet_error);
				} else {
					// The pending choice becomes confirmed and the list is re-fetched by city
					// name, with an empty string as the extra argument.
					currentCity = defaultCity;
					tv_city.setText(currentCity);
					MyCommunityListCallback comCallback = new MyCommunityListCallback( LocationActivity.this,context);
					CommunityApi.getCommunityListByCity(context, phone, currentCity, "", comCallback);
					pw.dismiss();
				}

			} else if (v == pw_btn_last)// 取消
			{
				pw.dismiss();
			}
			else if (v == rel_right_city) {
				if (!NetworkUtil.isNetworkAvailable(context))
					ToastUtil.show(context, ResString.sns_internet_error);
				else {
					// The city list is fetched only while empty: the first tap sends the request
					// and the popup is shown from getCityListCallback, and later taps reuse the
					// cached list.
					if (cityList.size() == 0) {
						CommunityApi.getCityList(context, getCityListCallback);
					} else {
						// Resets the pending choice before showing, so scrolling that was ended by
						// Cancel or by a blank-area tap is discarded.
						defaultCity = currentCity;
						setNbpDefaultValue();// 设置选择器默认值
						pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					}

				}
			} else if (v == Img_blank_area) {
				pw.dismiss();
			}
		}
	};
	
	/*** 获取城市列表回调 */
	com.quararex.httputils.HttpRequestCallback getCityListCallback = new HttpCallback(this, true, true) {
		@Override
		protected void responseTrue() {
			super.responseTrue();
			Gson gson = new Gson();
			List<City> gCityList = gson.fromJson(gson.toJson(getResultByKey("cities")), new TypeToken<List<City>>() {
			}.getType());
			if (gCityList != null && gCityList.size() > 0) {
				cityList.clear();
				cityList.addAll(gCityList); 
				String[] cities = new String[cityList.size()];
				for (int i = 0; i < cityList.size(); i++) {
					cities[i] = cityList.get(i).getName();
				}
				numberPicker.setDisplayedValues(cities);
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(cityList.size() - 1);
				// 设置默认值
				setNbpDefaultValue();
				pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			} else {
				ToastUtil.showMessage(context, "获取城市列表失败，请重试。。");
			}
		}
	};
	
	/****
	 * 选择器选择城市监听
	 */
	private OnValueChangeListener mNumberPieckerListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText mTextView) {
			// Uses picker.getValue() as an index into cityList, which relies on the picker's order
			// matching cityList; changes reported with an oldVal of -1 are ignored.
			if (oldVal > -1)
				defaultCity = cityList.get(picker.getValue()).getName();
		}
	};


	/**
	 * Scans every city, so the last name equal to currentCity wins; for example, [A, B, C] with
	 * currentCity B gives 1. If no name matches, -1 is passed to setValue.
	 */
	final void setNbpDefaultValue() {
		int defValue = -1;
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).getName().equals(currentCity))
				defValue = i;
		}
		numberPicker.setValue(defValue);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// The community's name and id are read at position again when the response arrives,
			// not when the tap happens.
			if (communityList != null && communityList.size() > 0) {
				if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastUtil.show(context, ResString.sns_internet_error);
				} else {
					CommunityApi.selectCommunity(context, communityList.get(position).getId(), phone, new HttpCallback(context, true, true) {
						@Override
						protected void responseTrue() {
							super.responseTrue();
							UserManager.getInstance().setCommunityName(communityList.get(position).getName());
							UserManager.getInstance().setCommunityId(communityList.get(position).getId());
							// Tells the caller that a community was chosen and stored in
							// UserManager.
							setResult(RESULT_OK);
							finish();
						}
					});
				}
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is passed on to this activity's caller and this screen closes; other
		// results keep it open.
		if (resultCode == RESULT_OK) {
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Restarts locating only when there is no result yet, after a failure, or while still
	 * positioning; after a successful fix or the service-unavailable state, onResume does not
	 * locate again.
	 */
	final void startLocation() {
		if (StringUtil.isEmpty(currentLocation) // 还没定位
				|| currentLocation// 定位失败
						.equals(getResources().getString(
								ResString.sns_location_fail))
				|| currentLocation// 还在定位中
						.equals(getResources().getString(
								ResString.sns_positioning))) {
			locUtil.start();
			tv_location_status.setText(ResString.sns_positioning);
			setPositioningLayout();
		}
	}

	final void stopAnimation() {
		if (animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
	}

	/**
	 * Storing the failure text in currentLocation lets the reset button and the next onResume
	 * retry through startLocation.
	 */
	final void setLocationFailLayout() {
		currentLocation = getResources().getString(
				ResString.sns_location_fail);
		stopAnimation();
		tv_location_status.setText(ResString.sns_location_fail);
		tv_fail_message.setText(ResString.sns_location_fail_message);
		img_location_status.setImageResource(imgs[0]);
		tv_prompt_info.setVisibility(View.GONE);
		tv_reset_location.setVisibility(View.VISIBLE);
		setMargins(tv_fail_message, 30);
		setMargins(img_location_status, 58);
		setMargins(fre_prompt_info, 30);
	}

	/**
	 * The sns_location_animation drawable must be an AnimationDrawable for the cast; stopAnimation
	 * stops it again on failure, on a fix, on no community and in onPause.
	 */
	private void setPositioningLayout() {
		currentLocation = getResources().getString(
				ResString.sns_positioning);
		tv_fail_message.setText(ResString.sns_positioning);
		tv_prompt_info.setVisibility(View.GONE);
		tv_reset_location.setVisibility(View.GONE);
		img_location_status
				.setImageResource(DrawableRes.sns_location_animation);
		animationDrawable = (AnimationDrawable) img_location_status
				.getDrawable();
		animationDrawable.start();
		setMargins(tv_fail_message, 22);
		setMargins(img_location_status, 105);
	}

	/**
	 * The stored status does not match any string startLocation checks, so locating is not retried
	 * automatically, and the reset button is hidden.
	 */
	final void setNoOpenedLocationServer() {
		currentLocation = getResources().getString(
				ResString.sns_service_available);
		tv_location_status.setText(ResString.sns_service_available);
		tv_fail_message.setText(ResString.sns_service_available);
		tv_prompt_info.setText(ResString.sns_prompt_message1);
		tv_prompt_info.setVisibility(View.VISIBLE);
		tv_reset_location.setVisibility(View.GONE);
		img_location_status.setImageResource(imgs[2]);
		setMargins(tv_fail_message, 49);
		setMargins(img_location_status, 58);
		setMargins(fre_prompt_info, 17);
	}

	/**
	 * Keeps currentLocation as it is, so after a fix the status line still shows the address while
	 * the no-community panel appears.
	 */
	final void setNoOpenedCommunity() {
		rel_location_fail.setVisibility(View.VISIBLE);
		stopAnimation();
		tv_location_status.setText(currentLocation);
		img_location_status.setImageResource(imgs[1]);
		tv_fail_message.setText(ResString.sns_no_opened_city);
		tv_prompt_info.setText(ResString.sns_prompt_message3);
		tv_prompt_info.setVisibility(View.VISIBLE);
		tv_reset_location.setVisibility(View.GONE);
		setMargins(img_location_status, 58);
		setMargins(tv_fail_message, 49);
		setMargins(fre_prompt_info, 17);
	}

	@Override
	protected void onStop() {
		super.onStop();
		locUtil.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Locating and the animation stop here; onResume calls startLocation again, and onStop
		// releases the helper.
		locUtil.stop();
		stopAnimation();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		startLocation();
	}
}
