/*
 * Writes a blue PNG to the cache directory and opens CropImageActivity on it with isNeedCrop set
 * to 1. It then presses OK and decodes the file named in the returned PATH extra, so the test
 * checks the written file rather than an in-memory bitmap.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.syrovio.lanhuo.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

	/** A 60x30 picture, rotated right and cropped to its centre square, comes back as a 30x30 file. */
	@Test
	public void okReturnsTheCroppedPictureAsAReadableFile() throws Exception {
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(source)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("PATH", source.getAbsolutePath()).putExtra("isNeedCrop", 1);
		Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

		// The click runs synchronously, so the result code and intent are read straight after it,
		// with no looper draining.
		activity.findViewById(R.id.okBtn).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Bitmap saved;
		// The result carries only a path, so the file must exist and decode; decodeStream gives
		// null for bytes it can't read as an image.
		try (FileInputStream in = new FileInputStream(shadow.getResultIntent().getStringExtra("PATH"))) {
			saved = BitmapFactory.decodeStream(in);
		}
		assertNotNull(saved);
		// 30 is the shorter side of the 60x30 source, the size of the square kept.
		assertEquals(30, saved.getWidth());
		assertEquals(30, saved.getHeight());
	}
}
