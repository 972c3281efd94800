/*
 * Receives LocationHelper results for LocationActivity and updates its fields and views directly.
 * A fix sets both the confirmed and pending city, shows the composed address, stores the
 * coordinates and, when online, requests communities by location. A failure chooses between the
 * failure layout and the service-unavailable layout.
 */
package com.quararex.community.ui.location;

import android.view.View;

import com.quararex.community.ResString;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.util.LocationListener;
import com.quararex.community.log.Logger;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;

class MyLocationCallBack implements LocationListener {

	final LocationActivity activity;

	MyLocationCallBack(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(String city, String street, String number,
			float longitude, float latitude) {
		Logger.debug(LocationActivity.TAG, "定位成功当前城市为：" + city);
		activity.currentCity = city;
		// Aligns the picker's pending choice with the located city, so opening the picker starts
		// there.
		activity.defaultCity = activity.currentCity;
		activity.tv_city.setText(city);
		// 拼接当前位置数据
		activity.currentLocation = "当前位置:" + city + street + number;// 当前位置
		activity.mLongitude = longitude;
		activity.mLatitude = latitude;
		activity.tv_location_status.setText(activity.currentLocation);
		activity.rel_location_fail.setVisibility(View.GONE);
		activity.stopAnimation();
		// Without network, the address is still shown but no community list is requested.
		if (!NetworkUtil.isNetworkAvailable(activity.context)) {
			ToastUtil.show(activity.context, ResString.sns_internet_error);
		} else {
			MyCommunityListCallback comCallback = new MyCommunityListCallback(
					activity, activity.context);
			CommunityApi.getCommunityListByLocation(activity.context, activity.phone,
					activity.currentCity, activity.mLongitude,
					activity.mLatitude, comCallback);
		}
	}

	@Override
	public void onUnReceiveLocation(int error) {
		// 错误码62且网络可用时提示定位服务不可用，其余情况显示定位失败
		if (error == 62) {
			if (NetworkUtil.isNetworkAvailable(activity.context)) {
				activity.setNoOpenedLocationServer();
			} else {
				activity.setLocationFailLayout();
			}
		} else {
			activity.setLocationFailLayout();
		}
	}
}
