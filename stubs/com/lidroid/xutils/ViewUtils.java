/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * by reflection, sets each @ViewInject field to the view of its id and makes each @OnClick method
 * the click listener of the views of its ids, looking the views up in the activity or the view given.
 * Fields and methods of the handler's superclasses are done too (up to the android and java ones);
 * an id with no view there is left as it is. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
	private ViewUtils() {
	}

	public static void inject(final Activity activity) {
		inject(activity, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View view) {
		inject(handler, new Finder() {
			@Override
			public View find(int id) {
				return view.findViewById(id);
			}
		});
	}

	private interface Finder {
		View find(int id);
	}

	private static void inject(final Object handler, Finder finder) {
		// from the topmost superclass down, so that a subclass's listener for an id wins
		List<Class<?>> chain = new ArrayList<Class<?>>();
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			chain.add(0, c);
		}
		for (Class<?> c : chain) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				View v = finder.find(vi.value());
				if (v == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("can't set " + f, e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) {
					continue;
				}
				m.setAccessible(true);
				for (int id : oc.value()) {
					View v = finder.find(id);
					if (v == null) {
						continue;
					}
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							invoke(handler, m, clicked);
						}
					});
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.");
	}

	private static void invoke(Object handler, Method m, View clicked) {
		try {
			m.invoke(handler, clicked);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("can't call " + m, e);
		}
	}
}
