/*
 * Sets up an Activity by reflection: inject applies the ContentView layout first, then fills each
 * ViewInject field by looking its view up by id, optionally inside a parent view.
 */
package com.syrovio.lanhuo.inject;

import android.app.Activity;
import android.view.View;

import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 注解注入：@ContentView 设置布局，@ViewInject 填入控件。
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		Class<?> clazz = activity.getClass();
		ContentView contentView = clazz.getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		// getDeclaredFields covers only the activity's own class, so annotated fields in a
		// superclass stay unfilled.
		for (Field field : clazz.getDeclaredFields()) {
			try {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					View view;
					if (viewInject.parentId() != 0) {
						view = activity.findViewById(viewInject.parentId()).findViewById(viewInject.value());
					} else {
						view = activity.findViewById(viewInject.value());
					}
					field.setAccessible(true);
					// When no view has the id, findViewById gives null and the field is set to
					// null without an error.
					field.set(activity, view);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("inject " + field.getName(), e);
			}
		}
	}
}
