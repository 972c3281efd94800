// Stand-in for PictureSelector's rxbus2.RxBus (image picker library, not served): an event bus that hands
// each posted object to the @Subscribe methods of the registered objects whose parameter type accepts it,
// found by reflection.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus {
	private static final String TAG = "RxBus";
	private static volatile RxBus defaultInstance;

	private final List<Object> subscribers = new ArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static RxBus getDefault() {
		if (defaultInstance == null) {
			synchronized (RxBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new RxBus();
				}
			}
		}
		return defaultInstance;
	}

	public synchronized boolean isRegistered(Object subscriber) {
		return subscribers.contains(subscriber);
	}

	public synchronized void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<>(subscribers);
		}
		for (final Object target : targets) {
			for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (final Method m : c.getDeclaredMethods()) {
					Subscribe s = m.getAnnotation(Subscribe.class);
					Class<?>[] params = m.getParameterTypes();
					if (s == null || params.length != 1 || !params[0].isInstance(event)) {
						continue;
					}
					m.setAccessible(true);
					if (s.threadMode() == ThreadMode.MAIN) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// Unregistered between post and delivery: skip, as a disposed subscription would.
								if (isRegistered(target)) {
									invoke(target, m, event);
								}
							}
						});
					} else {
						invoke(target, m, event);
					}
				}
			}
		}
	}

	private static void invoke(Object target, Method m, Object event) {
		try {
			m.invoke(target, event);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "cannot call " + m, e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
