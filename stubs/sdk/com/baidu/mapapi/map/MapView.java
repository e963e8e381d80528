// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView: a plain view holding a BaiduMap that
// keeps the state set on it; touches go to the map's touch listener. It draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();
	private boolean zoomControlsShown = true;
	private boolean resumed;
	private boolean destroyed;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	public boolean isZoomControlsShown() {
		return zoomControlsShown;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
		destroyed = true;
	}

	public boolean isResumed() {
		return resumed;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.dispatchTouch(event);
		return true;
	}
}
