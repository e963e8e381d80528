/*
 * Static helpers whose only shared state is a compiled phone pattern. They cover a daily request
 * signature, connectivity and phone checks, preference and resource lookups, time formatting, file
 * copying and zip extraction.
 */
package com.syrovio.lanhuo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrovio.lanhuo.data.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 蓝火通用工具
 */
public class LanHuoUtil {

	/**
	 * After the leading 1, the second digit must be 3 to 9, followed by nine more digits, for
	 * eleven in all.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 请求签名：当天日期（yyyyMMdd）的 UTF-8 文本做 MD5，取小写十六进制。
	 * The backend checks the same value; no key exists in the app.
	 */
	public static String getSign() {
		// The date uses the device's default time zone, so the signature changes at local
		// midnight.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(today.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads, so
				// byte 0x0a gives "0a" and the result is always 32 characters.
				hex.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 当前是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 手机号码：1 开头的 11 位数字
	 */
	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 字符串中空格的个数
	 */
	public static int spaceCount(String text) {
		int count = 0;
		// Null text counts as zero spaces, and only the ASCII space is counted, not tabs.
		for (int i = 0; text != null && i < text.length(); i++) {
			if (text.charAt(i) == ' ') {
				count++;
			}
		}
		return count;
	}

	/**
	 * 从应用的 SharedPreferences（AppConfig.SHARED_PREFERENCE）读取字符串，没有时为 ""。
	 */
	public static String getValueFromPref(Context context, String key) {
		return context.getSharedPreferences(AppConfig.SHARED_PREFERENCE, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/**
	 * 状态栏高度（像素）
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier gives 0 when the resource is not found, and the method then returns 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 服务器时间（Unix 秒）转为显示文本 "yyyy-MM-dd HH:mm"；不是数字时原样返回。
	 */
	public static String timeTran(String addtime) {
		long seconds;
		try {
			seconds = Long.parseLong(addtime.trim());
		} catch (NumberFormatException e) {
			return addtime;
		}
		// Seconds become milliseconds, and the default time zone applies; Locale.CHINA affects
		// only the symbols. Non-numeric input such as "abc" comes back unchanged.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/**
	 * 把流写到 dir/name，写完关闭流。
	 */
	public static void copyFile(InputStream in, String dir, String name) throws IOException {
		File folder = new File(dir);
		folder.mkdirs();
		OutputStream out = new FileOutputStream(new File(folder, name));
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Both streams are closed, the caller's input included, even when copying fails.
			out.close();
			in.close();
		}
	}

	/**
	 * 把 zipPath 解压到 destDir。
	 */
	public static void unzip(String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File target = new File(dest, entry.getName());
				// An entry resolving outside destDir, such as "../a.txt", or to destDir itself,
				// stops extraction with an IOException. Files written before that point stay on
				// disk.
				if (!target.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
					throw new IOException("bad zip entry " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made per file, since an archive may list a file before its
				// folder entry, or have no folder entry at all.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buf = new byte[8192];
					int n;
					// read returns -1 at the end of the current entry, so each loop copies exactly
					// one file.
					while ((n = zin.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zin.close();
		}
	}
}
