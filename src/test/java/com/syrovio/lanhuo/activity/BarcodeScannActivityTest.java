/*
 * Feeds BarcodeScannActivity one synthetic preview frame that carries an EAN-13 code, and checks
 * that the digits come back as the screen's result. The surface callbacks are called by hand so
 * the screen opens its camera. The frame is then sized from that camera's preview size, and the
 * main looper is drained in a polling loop until the screen finishes.
 */
package com.syrovio.lanhuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syrovio.lanhuo.R;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannActivityTest {

	@Test
	public void returnsTheCodeDecodedFromACameraFrame() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeScannActivity.class)
				.putExtra("comeType", true);
		BarcodeScannActivity activity = Robolectric.buildActivity(BarcodeScannActivity.class, intent).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Robolectric's fake surface holder only records callbacks, so surfaceCreated is sent to
		// each registered callback explicitly.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}

		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		// The frame must match the camera's preview size exactly, since its byte layout depends on
		// width and height.
		shadowOf(activity.camera).invokePreviewCallback(frameHolding("6901234567892", size.width, size.height));

		ShadowActivity shadow = shadowOf(activity);
		// Up to 100 rounds of 20 ms, about 2 seconds, draining the main looper each round until
		// the screen finishes.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("6901234567892", shadow.getResultIntent().getStringExtra("barcodeScannCode"));
	}

	/** An NV21 frame whose luminance plane shows the EAN-13 code across the middle, dark on light. */
	private static byte[] frameHolding(String code, int width, int height) throws Exception {
		// The code is drawn 20 pixels narrower than the frame and half its height; a 640x480 frame
		// would get a 620x240 code.
		BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, width - 20, height / 2);
		// NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane, so
		// width*height*3/2 bytes; 640x480 gives 460800.
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xE0);
		// Centres the code: left and top are half the leftover width and height.
		int left = (width - matrix.getWidth()) / 2;
		int top = (height - matrix.getHeight()) / 2;
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					// Only the luminance plane is written, row by row with a stride of width; dark
					// modules become 0x10 on the 0xE0 fill.
					frame[(top + y) * width + left + x] = 0x10;
				}
			}
		}
		return frame;
	}
}
