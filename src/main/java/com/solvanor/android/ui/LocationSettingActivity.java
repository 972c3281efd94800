/*
 * Location picker: it starts a location fix, shows the detected province and city, and lists
 * provinces from the local location database. Tapping a province swaps the list for that
 * province's cities, and tapping a city returns "province + city" as the activity result. One
 * ListView and one adapter serve both levels, switched by getInfoFlag. Database reads run on a
 * worker thread and reach the main thread through handler. Back from the city level returns to the
 * provinces, and back from the province level finishes the activity.
 */
package com.solvanor.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DBLocUtils;
import com.solvanor.android.utils.LocationUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.view.CustomActionBar;

import java.util.List;

public class LocationSettingActivity extends BaseActivity {

	/**
	 * Message code for handler. A message with a null obj refreshes the provinces; one carrying a
	 * list replaces the cities.
	 */
	protected static final int UPDATE_DATA = 0;
	private static final String SIGN_LOCATION = "1";
	private static final String AUTO_LOCATION = "0";
	private LocationUtils locationUtils;
	private String location;
	private List<LocProvince> provinces;
	private List<LocCity> citys;
	private MyLocAdapter myLocAdapter;
	private DBLocUtils db;
	/**
	 * Stays -1 until intit sets GET_PROVINCE. getCount, getView, item clicks and back handling all
	 * branch on it.
	 */
	private int getInfoFlag = -1;
	private static final int GET_PROVINCE = 0;
	private static final int GET_CITY = 1;
	private String provId;
	private String locatag;
	private MyLocationCallBack callBack;
	/**
	 * True while a fix is pending. Every location callback clears it, and an item click stops
	 * location only while it is true.
	 */
	private boolean isLocationFlag = false;// 是否定位

	private static final String TAG = LocationSettingActivity.class.getSimpleName();

	/**
	 * Index of the province currently marked checked, or -1 if none.
	 */
	private int lastProvCheckd = -1;
	@ViewInject(R.id.lv_loc)
	private ListView lvLoc;

	@ViewInject(R.id.loc_tv_current)
	private TextView tvCurrentLoc;

	@ViewInject(R.id.loc_tv_province)
	private TextView tvChoosedProv;

	@ViewInject(R.id.loc_tv_city)
	private TextView tvChoosedCity;

	@ViewInject(R.id.loc_all_text)
	private TextView tvAllLoction;

	@ViewInject(R.id.tv_locating_prov)
	private TextView locatingProv;

	@ViewInject(R.id.tv_locating_city)
	private TextView locatingCity;

	@ViewInject(R.id.ll_choosed_loc)
	private LinearLayout llChoosedLoc;

	@ViewInject(R.id.view_line)
	private View viewLine;

	@ViewInject(R.id.rl_locating)
	private RelativeLayout rlLocation;

	@ViewInject(R.id.tv_locating)
	private TextView locating;

	@ViewInject(R.id.tv_locating_desc)
	private TextView locatingDesc;

	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;// 标题,返回键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_setting);

		// Must run before intit, because the @ViewInject fields are null until injection.
		ViewUtils.inject(this);

		intit(this);
	}

	private void intit(Context context) {
		db = DBLocUtils.getDBLocUtils(LocationSettingActivity.this);// 查找地址

		lvLoc.setSelector(new ColorDrawable(Color.TRANSPARENT));// listview点击时不显黄色背景
		lvLoc.setOverScrollMode(lvLoc.OVER_SCROLL_NEVER);// 禁用list顶端、底端断的滑动效果

		callBack = new MyLocationCallBack();
		// 定位
		locationUtils = new LocationUtils(LocationSettingActivity.this, callBack, null);
		locationUtils.startLocation();
		isLocationFlag = true;
		locating.setVisibility(View.VISIBLE);
		locatingProv.setText(null);
		locatingCity.setText(null);

		getInfoFlag = GET_PROVINCE;
		getLocInfo(getInfoFlag);// 获取省

		lvLoc.setOnItemClickListener(new MyLocOnItemClickListener());
	}

	private class MyLocAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows the current level and is 0 when that level's list is null, for
			// example after goBackClick has set citys to null.
			if (getInfoFlag == GET_PROVINCE && provinces != null) {
				return provinces.size();
			} else if (getInfoFlag == GET_CITY && citys != null) {
				return citys.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int poi) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView != null) {
				// A recycled view is reused only when the item at this position is unchecked. A
				// checked item always gets a freshly inflated row with a new holder.
				if (getInfoFlag == GET_PROVINCE && !provinces.get(position).isChecked()) {
					holder = (ViewHolder) convertView.getTag();
				} else if (getInfoFlag == GET_CITY && !citys.get(position).isChecked()) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(LocationSettingActivity.this).inflate(R.layout.item_location,
							null);
					holder.tv = (TextView) convertView.findViewById(R.id.loc_tv_value);
					convertView.setTag(holder);
				}
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LocationSettingActivity.this).inflate(R.layout.item_location, null);
				holder.tv = (TextView) convertView.findViewById(R.id.loc_tv_value);
				convertView.setTag(holder);
			}
			if (getInfoFlag == GET_PROVINCE) {
				holder.tv.setText(provinces.get(position).getProvName());
			} else if (getInfoFlag == GET_CITY) {
				holder.tv.setText(citys.get(position).getCityName());
			}
			return convertView;
		}

	}

	private class MyLocOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// After a manual pick, later location updates are no longer taken.
			if (isLocationFlag) {// 如果在定位中,手动选择了地区,就不再接受定位消息
				locationUtils.stopLocation();
			}
			if (getInfoFlag == GET_PROVINCE) {
				getInfoFlag = GET_CITY;
				viewLine.setVisibility(View.VISIBLE);
				// provId is set before getLocInfo, because the worker thread reads the field when
				// it queries the cities.
				provId = provinces.get(position).getProvId();
				rlLocation.setVisibility(View.GONE);
				tvCurrentLoc.setVisibility(View.GONE);
				tvAllLoction.setVisibility(View.GONE);
				llChoosedLoc.setVisibility(View.VISIBLE);
				tvChoosedProv.setText(provinces.get(position).getProvName());// name
				provinces.get(position).setChecked(true);
				getLocInfo(getInfoFlag);
				tvChoosedCity.setText(null);

				// 与上次选择的省级地址不同时,将上次的省 设置成 未选择，否则 listview 那处不变颜色
				if (lastProvCheckd != -1 && lastProvCheckd != position) {
					provinces.get(lastProvCheckd).setChecked(false);
				}

				lastProvCheckd = position;
				myLocAdapter.notifyDataSetChanged();
			} else if (getInfoFlag == GET_CITY) {
				// A city tap completes the selection; useChoosedLocation sets the result and
				// finishes.
				tvChoosedCity.setText(citys.get(position).getCityName());
				citys.get(position).setChecked(true);
				myLocAdapter.notifyDataSetChanged();

				useChoosedLocation();
			}
		}
	}

	private static class ViewHolder {
		private TextView tv;
	}

	private void getLocInfo(final int getInfoFlag) {
		// The parameter shadows the field, so the thread works with the flag value passed at call
		// time.
		new Thread() {
			@Override
			public void run() {
				switch (getInfoFlag) {
					case GET_PROVINCE:
						provinces = db.findProvince2();// 省
						// The province list is posted only when non-empty; otherwise the list view
						// gets no adapter.
						if (provinces.size() > 0) {
							handler.sendEmptyMessage(UPDATE_DATA);
						}
						break;
					case GET_CITY:
						List<LocCity> list = db.findCity(provId);
						// When the filtered city list is empty, the selection finishes at once
						// with the chosen province and no city list.
						list = db.filterSpecialCity(list);// 舍弃统筹区
						if (list.size() > 0) {
							handler.obtainMessage(UPDATE_DATA, list).sendToTarget();// 列表在主线程换上
						}
						else
							useChoosedLocation();
						break;
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_DATA:
					// A null obj means a province message, and citys is left unchanged. The
					// adapter is created on the first message and only refreshed after that.
					if (msg.obj != null) {
						citys = (List<LocCity>) msg.obj;
					}
					if (myLocAdapter == null) {
						myLocAdapter = new MyLocAdapter();
						lvLoc.setAdapter(myLocAdapter);
					} else {
						myLocAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void goBackClick() {
		// At the city level, back returns to the province list without finishing. lastProvCheckd
		// and the province's checked flag are kept.
		if (getInfoFlag == GET_PROVINCE) {
			finish();
			if (provinces != null) {
				provinces.clear();
			}
			provinces = null;
		} else if (getInfoFlag == GET_CITY) {
			getInfoFlag = GET_PROVINCE;
			myLocAdapter.notifyDataSetChanged();
			tvChoosedCity.setText(null);
			tvChoosedProv.setText(null);
			llChoosedLoc.setVisibility(View.GONE);
			tvAllLoction.setVisibility(View.VISIBLE);
			if (citys != null) {
				citys.clear();
			}
			citys = null;
		}
	}

	/**
	 * 使用当前所在地作为位置
	 * 
	 * @param view
	 */
	@OnClick(R.id.loc_tv_current)
	public void useCurrentLocation(View view) {
		// TODO 加入定位失败提示
		String prov = locatingProv.getText().toString().trim();
		String city = locatingCity.getText().toString().trim();
		// Both texts must be non-empty. They are joined without a separator; province "A" and city
		// "B" give "AB", returned in the launching intent's extras.
		if (!StringUtils.isEmpty(prov) && !StringUtils.isEmpty(city)) {
			location = locatingProv.getText().toString().trim() + locatingCity.getText().toString().trim();
			Intent intent = getIntent();
			intent.putExtra("location", location);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			LogUtils.e(TAG, "此时定位获取到的位置为null");
		}
	}

	/**
	 * 使用手动选定的地址作为位置
	 */
	private void useChoosedLocation() {
		locatag = SIGN_LOCATION;
		// The chosen province text and city text are joined, so an empty city text yields only the
		// province name.
		location = tvChoosedProv.getText().toString() + tvChoosedCity.getText().toString();
		Intent intent = getIntent();
		intent.putExtra("location", location);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 定位监听器
	 */
	private class MyLocationCallBack implements LocationUtils.LocationCallBack {
		@Override
		public void onReceiveLocation(String province, String city, String zone) {
			isLocationFlag = false;
			locatingDesc.setVisibility(View.VISIBLE);
			locating.setVisibility(View.GONE);
			// When province and city match, the case the original comment calls a municipality,
			// the city is shown as the province and the zone as the city. Province "X", city "X",
			// zone "Y" show as "X" and "Y".
			if (province.equals(city)) {// 直辖市
				locatingProv.setText(city);
				locatingCity.setText(zone);
			} else {
				locatingProv.setText(province);
				locatingCity.setText(city);
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			isLocationFlag = false;
		}

		@Override
		public void onUnReceiveLocation() {
			// Failure shows the failure text and clears both texts, so useCurrentLocation does
			// nothing afterward.
			isLocationFlag = false;
			locatingDesc.setVisibility(View.GONE);
			locating.setText(getResources().getString(R.string.location_failed));
			locatingProv.setText(null);
			locatingCity.setText(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The location helper is released before its reference and the list data are set to null.
		locationUtils.release();
		locationUtils = null;
		myLocAdapter = null;
		provinces = null;
		citys = null;
	}
}
