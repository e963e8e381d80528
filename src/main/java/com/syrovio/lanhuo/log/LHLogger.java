package com.syrovio.lanhuo.log;

import android.util.Log;

/**
 * 日志输出：所有日志经由此类，LoggerConfig.DEBUG 为 false 时不输出。
 * The tag may be a String (used as is), a Class (its simple name) or any other object (its class
 * name; anonymous classes have no simple name, so the full name is used).
 */
public class LHLogger {

	public static void i(Object tag, String message) {
		if (LoggerConfig.DEBUG) {
			Log.i(tagOf(tag), String.valueOf(message));
		}
	}

	public static void d(Object tag, String message) {
		if (LoggerConfig.DEBUG) {
			Log.d(tagOf(tag), String.valueOf(message));
		}
	}

	public static void e(Object tag, String message) {
		if (LoggerConfig.DEBUG) {
			Log.e(tagOf(tag), String.valueOf(message));
		}
	}

	private static String tagOf(Object tag) {
		if (tag == null) {
			return "LHLogger";
		}
		if (tag instanceof String) {
			return (String) tag;
		}
		Class<?> c = tag instanceof Class ? (Class<?>) tag : tag.getClass();
		String name = c.getSimpleName();
		return name.length() > 0 ? name : c.getName();
	}
}
