/*
 * Checks an ID number in a fixed order: length, digits, birth date, region prefix, then for 18
 * characters the check character. It returns the first failure's message, or an empty string when
 * every check passes.
 */
package com.syrovio.lanhuo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 身份证号码校验
 */
public class IdcardUtils {

	/** 省级行政区划代码（号码前两位） */
	private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15",
			"21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45",
			"46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码：有效时返回 ""，否则返回错误说明。
	 */
	public static String IDCardValidate(String idNumber) {
		// Null becomes an empty string, so it fails the length check; upper-casing accepts a
		// lowercase x as the check character.
		String id = idNumber == null ? "" : idNumber.trim().toUpperCase(Locale.US);
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位。";
		}
		String body = id.length() == 18 ? id.substring(0, 17) : id;
		if (!body.matches("\\d+")) {
			return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
		}
		// A 15-character number stores a six-digit yyMMdd date, read as 19yy; an 18-character one
		// stores yyyyMMdd at positions 6 to 13.
		String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Strict parsing rejects dates such as 19990230 instead of rolling them over into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
				return "身份证生日不在有效范围。";
			}
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
			return "身份证地区编码错误。";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// For example, a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
			// X.
			if (id.charAt(17) != CHECK_CODES[sum % 11]) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
