/*
 * Stand-in for the Baidu location client (com.baidu.location.LocationClient), a device service. It answers from
 * the device's own last known location (android.location: GPS when the option opens it, then network and passive),
 * with the address from android.location.Geocoder when the option asks for it; with no fix, or no address, the
 * BDLocation it gives has no province, city or district. Fixes reach the listeners on the main thread: one per
 * requestLocation, and one every scanSpan ms while started.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (started) {
				deliver();
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		if (option.scanSpan >= 1000) {
			handler.postDelayed(tick, option.scanSpan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					deliver();
				}
			}
		});
	}

	private void deliver() {
		BDLocation location = locate();
		for (BDLocationListener l : new ArrayList<>(listeners)) {
			l.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		Location fix = lastKnown();
		if (fix == null || !"all".equals(option.addrType) || !Geocoder.isPresent()) {
			return new BDLocation(null, null, null);
		}
		try {
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return new BDLocation(null, null, null);
			}
			Address a = found.get(0);
			String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
			return new BDLocation(a.getAdminArea(), city, a.getSubLocality());
		} catch (Exception e) {
			return new BDLocation(null, null, null);
		}
	}

	private Location lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		List<String> providers = new ArrayList<>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		Location best = null;
		for (String p : providers) {
			try {
				Location l = lm.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission, or no such provider on this device
			}
		}
		return best;
	}
}
