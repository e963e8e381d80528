/*
 * Centres a Baidu map at zoom 17 on the latitude and longitude passed as strings and marks the
 * spot with a pin. The layout and fields come from the annotations through ViewUtils.inject. That
 * call therefore comes before the title, the back button or the map view are used. The map view
 * receives the activity's pause, resume and destroy calls so it follows the same lifecycle.
 */
package com.syrovio.lanhuo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * 收货人地址位置：在地图上标出订单详情传来的经纬度（String 类型的 "latitude"、"longitude"）
 */
@ContentView(R.layout.activity_poisearch)
public class OrderDetailsAddMapActivity extends LHBaseActivity implements View.OnClickListener {

	/**
	 * Taken from mMapView after injection; used only in onCreate.
	 */
	BaiduMap mBaiduMap = null;

	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;

	@ViewInject(R.id.bmapView)
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		topTitleTextview.setText(R.string.pref_title_order_customer_add);
		leftButton.setOnClickListener(this);

		mBaiduMap = mMapView.getMap();
		// Hides the built-in zoom buttons.
		mMapView.showZoomControls(false);

		String latitude = getIntent().getStringExtra("latitude");
		String longitude = getIntent().getStringExtra("longitude");
		LHLogger.i(this, "收货人位置：" + latitude + "," + longitude);
		// Double.parseDouble throws NullPointerException for a missing extra and
		// NumberFormatException for a non-numeric one. Neither is caught, so both extras must be
		// present and numeric.
		LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		// 地图移到收货人位置并标注
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
		mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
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
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed together with the activity so its resources are released.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen on the first press only.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
