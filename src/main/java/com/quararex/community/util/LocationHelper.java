/*
 * Gets one device location and resolves it to city, street and house number for a listener. start
 * uses the newest last-known fix from any enabled provider, or else subscribes to updates and
 * waits for the first one. report then stops updates and reverse-geocodes on a background thread,
 * and posts the result to the main thread. The started flag, the geocoder thread reference and the
 * main-thread handler are shared state that stop() and release() reset so stale results are
 * dropped. Failures post onUnReceiveLocation with 62 or 63.
 */
package com.quararex.community.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quararex.community.log.Logger;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统定位（已知位置或一次位置更新），经 Geocoder 得到城市、街道和门牌号后回调
 */
public class LocationHelper implements android.location.LocationListener {
	private Context context;
	private LocationListener listener;
	private LocationManager locationManager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;
	private Thread geocoder;

	public LocationHelper(Context context, LocationListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 开始定位，结果总在主线程稍后回调
	 */
	public void start() {
		// A second start while one is running is ignored, and so is a start after release() has
		// cleared the listener.
		if (started || listener == null) {
			return;
		}
		started = true;
		try {
			Location last = null;
			// The newest fix across all enabled providers wins, compared by Location.getTime.
			for (String provider : locationManager.getProviders(true)) {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			if (last != null) {
				report(last);
				return;
			}
			List<String> providers = locationManager.getProviders(true);
			// With no enabled provider there is nothing to wait for, so 62 is reported.
			if (providers.isEmpty()) {
				fail(62);
				return;
			}
			for (String provider : providers) {
				// Updates are requested from every provider every second with no distance
				// threshold, all delivered on the main looper. Whichever arrives first is
				// reported, and report then unsubscribes from all of them.
				locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// Missing location permission is treated like having no source (62).
			fail(62);
		} catch (RuntimeException e) {
			// Any other runtime error from the location service gives 63.
			fail(63);
		}
	}

	public void stop() {
		started = false;
		// Clearing the thread reference stops any geocode still running from delivering its
		// result, because the posted callback compares against this field.
		geocoder = null;
		locationManager.removeUpdates(this);
		// Drops any result or failure that is already posted but not yet delivered.
		handler.removeCallbacksAndMessages(null);
	}

	public void release() {
		stop();
		// With the listener cleared, later start calls return at once and pending callbacks do
		// nothing.
		listener = null;
	}

	/**
	 * Failure is posted rather than called directly, so the listener is always notified later on
	 * the main thread, even when start fails at once.
	 */
	private void fail(final int error) {
		started = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUnReceiveLocation(error);
				}
			}
		});
	}

	private void report(final Location location) {
		started = false;
		// Unsubscribing here keeps further fixes from starting more geocodes.
		locationManager.removeUpdates(this);
		geocoder = new Thread(new Runnable() {
			@Override
			public void run() {
				String city = "";
				String street = "";
				String number = "";
				try {
					// Geocoder does a blocking lookup, so it runs off the main thread. Only the
					// best single match is requested.
					List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						// Missing address parts, or a failed lookup, leave empty strings, so the
						// listener still receives a result with the coordinates.
						city = a.getLocality() != null ? a.getLocality() : "";
						street = a.getThoroughfare() != null ? a.getThoroughfare() : "";
						number = a.getSubThoroughfare() != null ? a.getSubThoroughfare() : "";
					}
				} catch (Exception e) {
					Logger.log("LocationHelper", "地址解析失败: " + e);
				}
				final String c = city, s = street, n = number;
				// A later report replaces the geocoder field, so only the newest lookup's callback
				// passes the check below.
				final Thread self = Thread.currentThread();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// stop() 之后不再回调
						if (listener != null && geocoder == self) {
							// Coordinates are narrowed from double to float.
							listener.onReceiveLocation(c, s, n, (float) location.getLongitude(), (float) location.getLatitude());
						}
					}
				});
			}
		});
		geocoder.start();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes that arrive after a report or a stop are ignored.
		if (started) {
			report(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
