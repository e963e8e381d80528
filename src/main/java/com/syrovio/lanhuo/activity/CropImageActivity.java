/*
 * Shows an image from the "PATH" extra, lets the user rotate it in 90-degree steps and, if asked,
 * crops it to a centred square, then saves it as a JPEG and returns the new path. setDatas loads a
 * downsampled copy into bitmap. rotate replaces bitmap with a rotated copy each time, and
 * saveAndReturn writes whatever bitmap holds at that moment. A missing path or an unreadable image
 * closes the screen at once with a toast.
 */
package com.syrovio.lanhuo.activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.view.dialog.CustomToast;

/**
 * 图片裁剪界面：显示 "PATH" 指向的图片，可向左、向右旋转；"isNeedCrop" 为 1 时裁出居中的正方形。
 * 点确定后把结果存成 JPEG 文件，以 "PATH" 返回文件路径（RESULT_OK）；取消或返回键不返回结果。
 */
public class CropImageActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener {

	/** 读入图片时的最长边，避免大照片占满内存 */
	private static final int MAX_SIDE = 1280;

	private Context context = this;

	private ImageView cropImage;
	private Button rotateLeft;
	private Button rotateRight;
	private Button cancelBtn;
	private Button okBtn;

	/**
	 * The current image. Each rotation replaces it, so the saved file includes every rotation
	 * applied so far.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		cropImage = (ImageView) findViewById(R.id.crop_image);
		rotateLeft = (Button) findViewById(R.id.rotateLeft);
		rotateRight = (Button) findViewById(R.id.rotateRight);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		okBtn = (Button) findViewById(R.id.okBtn);
	}

	@Override
	public void setDatas() {
		String path = getIntent().getStringExtra("PATH");
		boolean isNeedCrop = getIntent().getIntExtra("isNeedCrop", 0) == 1;
		LHLogger.d(this, "裁剪图片路径：" + path + "，isNeedCrop：" + isNeedCrop);
		bitmap = path == null ? null : decodeBitmap(path);
		if (bitmap == null) {
			CustomToast.showToast(context, "图片读取失败！", 2000);
			finish();
			return;
		}
		if (isNeedCrop) {
			// The crop happens once at load, before any rotation; a square stays square under
			// later rotations.
			bitmap = cropCenterSquare(bitmap);
		}
		cropImage.setImageBitmap(bitmap);
	}

	@Override
	public void setListeners() {
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.rotateLeft:
			rotate(-90);
			break;
		case R.id.rotateRight:
			rotate(90);
			break;
		case R.id.cancelBtn:
			finish();
			break;
		case R.id.okBtn:
			saveAndReturn();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按最长边不超过 MAX_SIDE 的比例读入图片，读不出时返回 null
	 */
	private Bitmap decodeBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		decodeStream(path, options);
		int sampleSize = 1;
		// The sample size doubles until the longest side fits. For 4000x3000: 4000 > 1280, then
		// 2000 > 1280, then 1000 <= 1280, so sampleSize is 4 and the image loads at about
		// 1000x750. If the first pass can't read the file, the sizes stay at zero or below, the
		// loop doesn't run and the second pass returns null.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		// Fresh options, so the real decode is not bounds-only.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return decodeStream(path, options);
	}

	private Bitmap decodeStream(String path, BitmapFactory.Options options) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			return BitmapFactory.decodeStream(fis, null, options);
		} catch (IOException e) {
			LHLogger.e(this, "图片读取失败：" + e.getMessage());
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private Bitmap cropCenterSquare(Bitmap source) {
		int side = Math.min(source.getWidth(), source.getHeight());
		// Example: for 1000x750, side is 750, left is 125 and top is 0.
		int left = (source.getWidth() - side) / 2;
		int top = (source.getHeight() - side) / 2;
		return Bitmap.createBitmap(source, left, top, side, side);
	}

	private void rotate(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For ±90 degrees the width and height swap; the filter flag smooths the resampling.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		cropImage.setImageBitmap(bitmap);
	}

	/**
	 * 把当前图片存到临时目录，并把路径以 "PATH" 返回给调用者
	 */
	private void saveAndReturn() {
		File dir = LHApplication.lhApplication.getFileManager().getExternalTemp();
		// The millisecond timestamp gives each save its own file in the temp directory.
		File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			LHLogger.e(this, "裁剪图片保存失败：" + e.getMessage());
			CustomToast.showToast(context, "图片保存失败！", 2000);
			// Returns without a result and keeps the screen open, so the user can try again.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		LHLogger.d(this, "裁剪后的图片：" + file.getAbsolutePath());
		Intent intent = new Intent();
		intent.putExtra("PATH", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
