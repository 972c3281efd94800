/*
 * Wraps one shared Baidu LocationClient that asks for a GPS-enabled fix in bd09ll coordinates with
 * full address every 5 s. Each fix that carries a province is written into the User singleton as
 * province, city and district. onCreate starts the client and requests a fix, and onDestory stops
 * it. The isScan flag decides whether the client stops itself after the first usable fix.
 */
package com.solvanor.android.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quararex.tools.utils.User;

/**
 * 百度定位：页面打开时开始定位，把得到的省、市、区记到当前用户，页面关闭时停止
 */
public class DBlocationUtils {

	/** 持续定位时的间隔（毫秒） */
	private static final int SCAN_SPAN = 5000;

	private static DBlocationUtils instance;

	private LocationClient locationClient;
	private BDLocationListener listener;
	/** true：持续定位；false：拿到一次完整地址就停止 */
	private boolean isScan;

	/**
	 * Only the first call's context is kept, as its application context; every call overwrites
	 * isScan on the shared instance, so the latest caller sets the stop behaviour for all.
	 */
	public static synchronized DBlocationUtils getInstance(Context context, boolean isScan) {
		if (instance == null) {
			instance = new DBlocationUtils(context.getApplicationContext());
		}
		instance.isScan = isScan;
		return instance;
	}

	private DBlocationUtils(Context context) {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(SCAN_SPAN);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		listener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Fixes without a province are ignored, so the stored city and district are never
				// updated from a fix that lacks one.
				if (location == null || location.getProvince() == null) {
					return;
				}
				User.getInstance().setLocationprovince(location.getProvince());
				User.getInstance().setLocationCity(location.getCity());
				User.getInstance().setLocationDistrict(location.getDistrict());
				// Reads the current isScan at callback time, not the value when the listener was
				// made.
				if (!isScan) {
					locationClient.stop();
				}
			}
		};
		locationClient.registerLocationListener(listener);
	}

	/** 开始定位 */
	public void onCreate() {
		locationClient.start();
		locationClient.requestLocation();
	}

	/** 停止定位 */
	public void onDestory() {
		locationClient.stop();
	}
}
