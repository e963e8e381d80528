/*
 * Scans product barcodes from camera preview frames and either hands the code back to the caller
 * or opens goods details with it. The camera opens once the preview surface exists and is closed
 * in onPause. Frames are requested one at a time with a one-shot callback and decoded on a
 * HandlerThread created in onResume. Each result is posted back to the main thread, which either
 * handles the code or asks for the next frame. The isDecoded flag is set by the first decoded code
 * or by the no-barcode button, and after that no further frame or late result does anything.
 */
package com.syrovio.lanhuo.activity;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.view.dialog.CustomToast;

/**
 * 条码扫描界面：从相机预览帧中识别商品条码。
 * "comeType" 为 true 时（商品详情里重新扫码）把条码以 "barcodeScannCode" 返回（RESULT_OK）；
 * 否则打开商品详情（GoodsDetailsActivity，goodsDetailType 为 0），带上条码和传入的 "storeProductChildCat"。
 * 没有条码的商品点“无条码”按钮，以空条码进入商品详情。
 */
public class BarcodeScannActivity extends LHBaseActivity implements BaseActInterface,
		View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {

	private Context context = this;

	private ImageView leftButton;
	private TextView topTitleTextview;
	private SurfaceView previewView;
	private RelativeLayout relativeNoBarCode;
	private Button btnNoBarCode;

	/** 打开的相机，onPause 时释放 */
	Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. If the surface survived the pause,
	 * onResume opens the camera directly instead of waiting for the callback.
	 */
	private boolean hasSurface = false;
	private boolean comeType = false;
	/**
	 * Never cleared here, so at most one path leads on from this screen: one decoded code, or the
	 * no-barcode button.
	 */
	private boolean isDecoded = false;

	/**
	 * Only the decode thread uses this reader, and that thread runs one runnable at a time, so two
	 * decodes never share its state.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Decode results come back here because the camera, the flags and the navigation are all
	 * handled on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_scanning);
		LHApplication.getInstance().addActivity(this);
		initViews();
		setDatas();
		setListeners();
	}

	@Override
	public void initViews() {
		leftButton = (ImageView) findViewById(R.id.title_left_btn);
		topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		relativeNoBarCode = (RelativeLayout) findViewById(R.id.relative_no_bar_code);
		btnNoBarCode = (Button) findViewById(R.id.btn_no_bar_code);
	}

	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_barcode_scanner);
		comeType = getIntent().getBooleanExtra("comeType", false);
		// 只扫码返回时不提供“无条码”入口
		relativeNoBarCode.setVisibility(comeType ? View.GONE : View.VISIBLE);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// POSSIBLE_FORMATS limits which readers are tried on each frame: the retail and industrial
		// 1D formats plus QR_CODE.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
				BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
				BarcodeFormat.ITF, BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		multiFormatReader.setHints(hints);
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		btnNoBarCode.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread is built on every resume because onPause quits the previous one, and a quit
		// HandlerThread can't be restarted.
		decodeThread = new HandlerThread("barcode-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		SurfaceHolder holder = previewView.getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The camera is closed before the handler is dropped. With decodeHandler null, any frame
		// still delivered returns at the top of onPreviewFrame.
		closeCamera();
		decodeThread.quit();
		decodeThread = null;
		decodeHandler = null;
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// Both onResume and surfaceCreated can call this, and this check stops the camera being
		// opened twice.
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() returns null when the device has no back-facing camera. That case is
			// turned into an exception so the same catch handles it as any other open failure.
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			// 界面为竖屏，预览画面转 90 度
			camera.setDisplayOrientation(90);
			camera.startPreview();
			// Only one frame is delivered. onPreviewFrame asks for the next one only after the
			// current frame fails to decode, so frames never pile up on the decode thread.
			camera.setOneShotPreviewCallback(this);
		} catch (IOException | RuntimeException e) {
			LHLogger.e(this, "相机打开失败：" + e.getMessage());
			// Releases a camera that opened but failed a later step, such as setPreviewDisplay, so
			// a later openCamera call can try again.
			closeCamera();
			CustomToast.showToast(context, "相机打开失败，请检查相机权限！", 2000);
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback also drops any pending one-shot request, so no frame arrives
			// after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 每次取一帧交给识别线程，识别不出再取下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// decodeHandler is null between onPause and the next onResume.
		if (isDecoded || decodeHandler == null || data == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The frame array goes to the decode thread as it is. No new frame is requested until this
		// one has been tried, so the array is not overwritten by the next frame first.
		final byte[] frame = data;
		final int width = size.width;
		final int height = size.height;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String code = decode(frame, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (code != null) {
							handleDecode(code);
						} else if (camera != null && !isDecoded) {
							camera.setOneShotPreviewCallback(BarcodeScannActivity.this);
						}
					}
				});
			}
		});
	}

	/**
	 * 识别一帧（NV21，亮度在前 width*height 字节）；横拿的条码在竖屏预览帧里是竖的，所以再试转 90 度的画面
	 */
	private String decode(byte[] data, int width, int height) {
		// The first try reads the frame as delivered and uses only its luminance plane.
		String code = decodeLuminance(data, width, height);
		if (code == null) {
			// Only the width*height luminance bytes are copied. The chroma bytes that follow them
			// in NV21 are not needed.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Rotates clockwise: old pixel (x, y) lands in new row x, column height-1-y.
					// For a 4x2 frame, old (0,0) goes to index 0*2+2-0-1 = 1, which is row 0,
					// column 1 of the 2-wide rotated image.
					rotated[x * height + height - y - 1] = data[y * width + x];
				}
			}
			// Width and height are swapped to match the rotated buffer.
			code = decodeLuminance(rotated, height, width);
		}
		return code;
	}

	private String decodeLuminance(byte[] data, int width, int height) {
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			Result result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Resetting in finally keeps the reader state from this attempt, successful or not,
			// out of the next decode.
			multiFormatReader.reset();
		}
	}

	private void handleDecode(String code) {
		// A result can still arrive after the no-barcode button or after an earlier success; this
		// guard drops it.
		if (isDecoded) {
			return;
		}
		isDecoded = true;
		LHLogger.i(this, "扫描到条码：" + code);
		closeCamera();
		if (comeType) {
			Intent intent = new Intent();
			intent.putExtra("barcodeScannCode", code);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			openGoodsDetails(code);
		}
	}

	/**
	 * 以条码（无条码时为空串）进入商品详情，并转交传入的商品分类
	 */
	private void openGoodsDetails(String code) {
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		intent.putExtra("barcodeScannCode", code);
		intent.putExtra("goodsDetailType", 0);
		// The category passed to this screen is forwarded unchanged, and left out when the caller
		// gave none.
		Serializable storeProductChildCat = getIntent().getSerializableExtra("storeProductChildCat");
		if (storeProductChildCat != null) {
			intent.putExtra("storeProductChildCat", storeProductChildCat);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_no_bar_code:
			// Set before anything else so a decode still in flight can't also open a screen.
			isDecoded = true;
			closeCamera();
			openGoodsDetails("");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first press, so holding the key down doesn't repeat it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
