// Stand-in for xUtils' ViewUtils: by reflection, fills @ViewInject fields through findViewById and makes
// @OnClick methods the click listeners of their views.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class j {

	public static void a(Activity activity) {
		a(activity, activity.getWindow().getDecorView());
	}

	/** Injects the fields and methods of target (and its own superclasses) from the views under root. */
	public static void a(final Object target, View root) {
		for (Class<?> k = target.getClass(); k != null && !k.getName().startsWith("android.")
				&& !k.getName().startsWith("java."); k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				View view = inject != null ? root.findViewById(inject.value()) : null;
				if (view != null) {
					f.setAccessible(true);
					try {
						f.set(target, view);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method m : k.getDeclaredMethods()) {
				OnClick click = m.getAnnotation(OnClick.class);
				if (click == null) {
					continue;
				}
				m.setAccessible(true);
				for (int id : click.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(v -> invoke(m, target, v));
					}
				}
			}
		}
	}

	private static void invoke(Method m, Object target, View v) {
		try {
			if (m.getParameterTypes().length == 0) {
				m.invoke(target);
			} else {
				m.invoke(target, v);
			}
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
