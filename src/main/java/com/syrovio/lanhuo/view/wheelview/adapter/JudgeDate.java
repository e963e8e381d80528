/*
 * Checks whether a string is a real date in a given SimpleDateFormat pattern; null or empty input
 * is never a date.
 */
package com.syrovio.lanhuo.view.wheelview.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期字符串校验
 */
public class JudgeDate {

	/**
	 * 字符串是否为 pattern 格式的有效日期（严格解析，如 2015-02-30 不算）
	 */
	public static boolean isDate(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		// Turns off lenient parsing, which would roll an invalid day into the next month instead
		// of throwing.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
