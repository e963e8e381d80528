/*
 * Reads the file's dimensions first, then decodes it with the power-of-two sample found in
 * between; a file that cannot be decoded yields null.
 */
package com.syrovio.lanhuo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 按不小于 width×height 的最大缩小倍数解码图片文件，用 RGB_565 省内存。
	 */
	public static Bitmap createScaleBitmapLowQuality(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while halving again still meets both targets: 4000×3000 for 1000×750 goes 2,
		// then 4, stops before 8, and decodes at 1000×750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, options);
	}
}
