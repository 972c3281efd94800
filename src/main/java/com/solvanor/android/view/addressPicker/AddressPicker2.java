/*
 * Builds the province list once in the constructor, then lays out two or three WheelViews when the
 * popup is shown. Picking a province refills the city wheel, and picking a city refills the county
 * wheel from the database, each through a wheel listener. The chosen indices and county text are
 * kept in fields, which submitting reads to report the names, the city id and the support flag.
 */
package com.solvanor.android.view.addressPicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.quararex.tools.utils.FileUtils;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.entity.LocZone;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.DBLocUtils;
import com.solvanor.android.view.familyPicker.FamilyConfirmPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市（、区县）联动的地址选择框，数据来自位置数据库；确定时告知所选城市是否已开通认证服务
 */
public class AddressPicker2 extends FamilyConfirmPopup {

	/** 省份及其城市 */
	public static class Province {
		LocProvince province;
		List<LocCity> cities;
	}

	public interface OnAddressPickListener {
		void onAddressPicked(String province, String city, String county, String cityId, boolean over);
	}

	private final List<Province> provinces = new ArrayList<Province>();
	private boolean hideCounty = false;
	private OnAddressPickListener onAddressPickListener;
	private WheelView provinceView, cityView, countyView;
	private int provinceIndex, cityIndex;
	private String county = "";

	public AddressPicker2(Activity activity) {
		super(activity);
		FileUtils.CheckExistsAndCopy(activity, new File(CommonUtils.getLocationDbPath(activity)));
		DBLocUtils db = DBLocUtils.getDBLocUtils(activity);
		for (LocProvince p : db.findProvince()) {
			Province item = new Province();
			item.province = p;
			item.cities = db.findCity(p.getProvId());
			// Dropping empty provinces means every kept province has at least one city, which
			// showCities and onSubmit index into without checks.
			if (!item.cities.isEmpty()) {
				provinces.add(item);
			}
		}
	}

	/**
	 * Read by makeCenterView, so it takes effect only when set before show.
	 */
	public void setHideCounty(boolean hideCounty) {
		this.hideCounty = hideCounty;
	}

	public void setOnAddressPickListener(OnAddressPickListener listener) {
		this.onAddressPickListener = listener;
	}

	@Override
	protected View makeCenterView() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Each wheel gets an equal share of the screen width; for example, 1080 px over three
		// columns is 360 px.
		int columns = hideCounty ? 2 : 3;
		provinceView = makeWheel(layout, screenWidthPixels / columns);
		cityView = makeWheel(layout, screenWidthPixels / columns);
		if (!hideCounty) {
			countyView = makeWheel(layout, screenWidthPixels / columns);
		}
		List<String> names = new ArrayList<String>();
		for (Province p : provinces) {
			names.add(p.province.getProvName());
		}
		provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
				provinceIndex = selectedIndex;
				showCities();
			}
		});
		cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
				cityIndex = selectedIndex;
				showCounties();
			}
		});
		if (countyView != null) {
			countyView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
					county = item;
				}
			});
		}
		// This comes after the listeners so that selecting province 0 cascades: the city wheel is
		// filled and its index 0 selected, which then fills the counties. With no provinces,
		// nothing is selected and no cascade runs.
		provinceView.setItems(names, 0);
		return layout;
	}

	private WheelView makeWheel(LinearLayout layout, int width) {
		WheelView view = new WheelView(activity);
		// Two blank rows above and below make each wheel five rows tall.
		view.setOffset(2);
		layout.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private void showCities() {
		List<String> names = new ArrayList<String>();
		for (LocCity c : provinces.get(provinceIndex).cities) {
			names.add(c.getCityName());
		}
		cityView.setItems(names, 0);
	}

	private void showCounties() {
		if (countyView == null) {
			return;
		}
		// Cleared first because an empty county list selects nothing and so never calls the county
		// listener; the county reported then stays empty.
		county = "";
		List<String> names = new ArrayList<String>();
		for (LocZone z : DBLocUtils.getDBLocUtils(activity).findZone(provinces.get(provinceIndex).cities.get(cityIndex).getCityId())) {
			names.add(z.getZoneName());
		}
		countyView.setItems(names, 0);
	}

	@Override
	protected void onSubmit() {
		// With no listener or no provinces, nothing is reported. When counties are hidden, the
		// county argument is empty.
		if (onAddressPickListener != null && !provinces.isEmpty()) {
			Province p = provinces.get(provinceIndex);
			LocCity city = p.cities.get(cityIndex);
			// 城市开通标志为A时表示已开通认证服务
			onAddressPickListener.onAddressPicked(p.province.getProvName(), city.getCityName(), county, city.getCityId(), "A".equals(city.getIsSupport()));
		}
	}
}
