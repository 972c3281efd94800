/*
 * A three-level place picker: it lists provinces, then the cities of the chosen province, then the
 * zones of the chosen city, all in one ListView. Each level is read from DBLocUtils on a
 * background thread, and the result is posted to handler. handler runs on the UI thread, stores
 * the list, refreshes the adapter and sets clickable. MyLocAdapter and the click listener both
 * branch on getInfoFlag to decide which list they use. A final pick returns the joined place name
 * as "userArea" and its id as "threeAreaId" through setResult(0, ...). goBackClick moves up one
 * level.
 */
package com.solvanor.android.ui.activation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.entity.LocZone;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DBLocUtils;
import com.quararex.tools.utils.LogUtils;

import java.util.List;

public class LocationActivity extends BaseActivity {

	private static final String TAG = LocationActivity.class.getSimpleName();

	@ViewInject(R.id.loc_gv)
	private ListView locListView;

	@ViewInject(R.id.tv_show_province)
	private TextView tvChoosedProv;

	@ViewInject(R.id.tv_show_city)
	private TextView tvChoosedCity;

	@ViewInject(R.id.tv_show_zone)
	private TextView tvChoosedZone;

	@ViewInject(R.id.loc_all_text)
	private TextView tvAllLoction;

	private MyLocAdapter myLocAdapter;

	private List<LocProvince> provinces;
	private List<LocCity> citys;
	private List<LocZone> zones;

	/**
	 * Current level: GET_PROVINCE, GET_CITY or GET_ZONE. The adapter, the click listener and
	 * goBackClick all branch on it. It holds -1 only until intit runs.
	 */
	private int getInfoFlag = -1;
	/**
	 * Province id from the "provId" extra. If it matches a loaded province, prepositionProv moves
	 * that province to the top of the list.
	 */
	private String choosedProvId = null;
	/**
	 * False while a level is loading. handler sets it true once the list is redrawn. onItemClick
	 * sets it false before it starts the next load, and getLocInfo only starts a thread while it
	 * is false.
	 */
	private boolean clickable = false;
	/**
	 * These values are also the Message.what codes. handler only checks GET_CITY and GET_ZONE, to
	 * pick up a list carried in msg.obj.
	 */
	private final static int GET_PROVINCE = 0;
	private final static int GET_CITY = 1;
	private final static int GET_ZONE = 2;
	/**
	 * The province and city chosen at the previous levels. The worker thread in getLocInfo reads
	 * them, so they must be set before it starts.
	 */
	private String provId;
	private String cityId;
	// 最终返回的完整地址
	private String location;
	// 最终返回的id
	private String locationId;
	private DBLocUtils db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ViewUtils.inject(this);
		intit(this);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void intit(Context context) {

		// The same helper serves the loader thread and the synchronous isHaveZones check.
		db = DBLocUtils.getDBLocUtils(this);
		locListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		locListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		locListView.setDivider(null);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			choosedProvId = bundle.getString("provId");
		}
		// clickable is still false here, so this first call does start the province load.
		getInfoFlag = GET_PROVINCE;
		getLocInfo(getInfoFlag);
		locListView.setOnItemClickListener(new MyLocOnItemClickListener());

	}

	/**
	 * Runs the query for the given level off the UI thread and posts the result to handler. If the
	 * query returns null or an empty list, no message is sent. The adapter and clickable then stay
	 * as they were.
	 */
	private void getLocInfo(final int getInfoFlag) {
		if (!clickable) {
			new Thread() {

				public void run() {
					switch (getInfoFlag) {
					case GET_PROVINCE:
						// The province list is written to the field on the worker thread. Its
						// message carries no obj, so handler and the adapter read the field.
						provinces = db.findProvince2();
						if (provinces != null && provinces.size() > 0) {
							// The list is reordered before the message is posted, so the first
							// draw already shows the chosen province on top.
							prepositionProv(choosedProvId);
							handler.sendEmptyMessage(GET_PROVINCE);
						}
						break;
					case GET_CITY:
						List<LocCity> cityList = db.findCity(provId);
						cityList = db.filterSpecialCity(cityList);
						if (cityList != null && cityList.size() > 0) {
							handler.obtainMessage(GET_CITY, cityList).sendToTarget();
						}
						break;
					case GET_ZONE:
						List<LocZone> zoneList = db.findZone(cityId);
						if (zoneList != null && zoneList.size() > 0) {
							handler.obtainMessage(GET_ZONE, zoneList).sendToTarget();
						} else {
							// An empty zone list is only logged. Normally onItemClick checks
							// isHaveZones first and finishes at the city level when a city has no
							// zones.
							LogUtils.e(TAG, "特殊城市，没有下一级的区县=======>");
						}
						break;
					default:
						break;
					}
				}
			}.start();
		}
	}

	/**
	 * Created on the UI thread, so the list is redrawn there. A loaded city or zone list comes in
	 * msg.obj and is set here, before the adapter is told; the adapter reads getInfoFlag.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GET_CITY && msg.obj != null) {
				citys = (List<LocCity>) msg.obj;
			} else if (msg.what == GET_ZONE && msg.obj != null) {
				zones = (List<LocZone>) msg.obj;
			}
			if (myLocAdapter == null) {
				myLocAdapter = new MyLocAdapter();
				locListView.setAdapter(myLocAdapter);
			} else {
				myLocAdapter.notifyDataSetChanged();
			}
			// Each new level starts scrolled to the top.
			locListView.setSelection(0);
			clickable = true;// 只有更新完毕后，才可以点击。
		};
	};

	/**
	 * 根据已选择省份的id，把省份提前
	 * 
	 * @param choosedProvId
	 */
	protected void prepositionProv(String choosedProvId) {
		// After the loop, index also holds the last position visited when nothing matched, so temp
		// is what tells whether there was a match. Example: with [A, B, C] and C's id, index is 2,
		// C is removed and re-inserted at 0, giving [C, A, B]. A null id moves nothing.
		int index = -1;
		LocProvince temp = null;
		for (LocProvince loc : provinces) {
			index++;
			if (choosedProvId != null && choosedProvId.equals(loc.getProvId())) {
				temp = loc;
				break;
			}
		}
		if (index != -1 && temp != null) {
			provinces.remove(index);
			provinces.add(0, temp);
		}
	}

	/**
	 * Queries the zones synchronously on the calling (UI) thread, only to decide whether a city is
	 * the last level.
	 */
	private boolean isHaveZones(String cityId) {
		boolean haveZones = false;
		List<LocZone> zones = db.findZone(cityId);
		if (zones != null && zones.size() > 0) {
			haveZones = true;
		}
		return haveZones;
	}

	/**
	 * Item点击进行切换
	 * 
	 */
	private class MyLocOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks that arrive while a level is still loading are ignored.
			if (clickable) {
				clickable = false;
				if (getInfoFlag == GET_PROVINCE) {
					provId = provinces.get(position).getProvId();
					getInfoFlag = GET_CITY;
					// After the flag switch and until the city list arrives, getCount reads citys
					// as it stands: 0 if it is null, otherwise the earlier list.
					myLocAdapter.notifyDataSetChanged();
					tvAllLoction.setVisibility(View.GONE);
					// The header text is stored here and read back later to build the returned
					// name.
					tvChoosedProv.setText(provinces.get(position).getProvName());
					getLocInfo(getInfoFlag);
				} else if (getInfoFlag == GET_CITY) {
					cityId = citys.get(position).getCityId();
					if (isHaveZones(cityId)) {
						getInfoFlag = GET_ZONE;
						myLocAdapter.notifyDataSetChanged();
						getLocInfo(getInfoFlag);
						tvChoosedCity.setText(citys.get(position).getCityName());
					} else {
						// The city ends the pick. For province "P" and city "C", userArea is "PC"
						// and threeAreaId is the city id.
						String prov = tvChoosedProv.getText().toString();
						String city = citys.get(position).getCityName();
						location = prov + city;
						locationId = citys.get(position).getCityId();
						Intent intent = new Intent();
						intent.putExtra("userArea", location);
						intent.putExtra("threeAreaId", locationId);
						setResult(0, intent);
						finish();
					}
				} else if (getInfoFlag == GET_ZONE) {
					String prov = tvChoosedProv.getText().toString();
					String city = tvChoosedCity.getText().toString();
					// Strips the full-width space from the zone name. The returned name is
					// province + city + zone, all taken from the header texts.
					String zone = zones.get(position).getZoneName().replace("　", "");// 去除空格问题。
					location = prov + city + zone;
					locationId = zones.get(position).getZoneId();
					Intent intent = new Intent();
					intent.putExtra("userArea", location);
					intent.putExtra("threeAreaId", locationId);
					setResult(0, intent);
					finish();
				}
			}
		}

	}

	/** 适配器 **/
	private class MyLocAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns the size of the list for the current level, or 0 if that list is null.
			return getInfoFlag == GET_PROVINCE && provinces != null ? provinces.size() : getInfoFlag == GET_CITY && citys != null ? citys.size() : getInfoFlag == GET_ZONE && zones != null ? zones
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Nothing uses the item lookups; the click listener indexes the lists by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder = null;
			View view = null;
			if (convertView != null) {
				holder = new GridViewHolder();
				view = LayoutInflater.from(LocationActivity.this).inflate(R.layout.item_location, null);
				holder.tv = (TextView) view.findViewById(R.id.loc_tv_value);
				view.setTag(holder);
			} else {
				holder = new GridViewHolder();
				view = LayoutInflater.from(LocationActivity.this).inflate(R.layout.item_location, null);
				holder.tv = (TextView) view.findViewById(R.id.loc_tv_value);
				view.setTag(holder);
			}
			// The row text comes from the list that matches the current level.
			if (getInfoFlag == GET_PROVINCE) {
				holder.tv.setText(provinces.get(position).getProvName());
			} else if (getInfoFlag == GET_CITY) {
				holder.tv.setText(citys.get(position).getCityName());
			} else if (getInfoFlag == GET_ZONE) {
				holder.tv.setText(zones.get(position).getZoneName());
			}
			return view;
		}

	}

	private static class GridViewHolder {
		private TextView tv;

	}

	// 通过判断标志位，然后进行切换
	@Override
	protected void goBackClick() {
		if (getInfoFlag == GET_PROVINCE) {
			finish();
			provinces.clear();
			provinces = null;
		} else if (getInfoFlag == GET_CITY) {
			getInfoFlag = GET_PROVINCE;
			handler.sendEmptyMessage(GET_PROVINCE);
			tvChoosedProv.setText(null);
			tvAllLoction.setVisibility(View.VISIBLE);
			citys.clear();
			citys = null;
		} else if (getInfoFlag == GET_ZONE) {
			getInfoFlag = GET_CITY;
			handler.sendEmptyMessage(GET_CITY);
			tvChoosedZone.setText(null);
			tvChoosedCity.setText(null);
			zones.clear();
			zones = null;
		}
	}

	/**
	 * 更改性为 ：具体化分发触摸事件，如果在更新完毕后才可以进行点击，否则无效
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false while clickable is false drops every touch on the window until the
		// current level has finished loading.
		if (clickable) {
			return super.dispatchTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Drops the adapter and list references when the screen is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		myLocAdapter = null;
		provinces = null;
		citys = null;
		zones = null;
	}

}
