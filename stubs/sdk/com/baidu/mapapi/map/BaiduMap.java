// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap: keeps the status, zoom limits and
// overlays set on it; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

public class BaiduMap {

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private MapStatus mapStatus = new MapStatus.Builder().build();
	private float maxZoom = 19;
	private float minZoom = 3;
	private OnMapTouchListener touchListener;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap() {
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		this.maxZoom = max;
		this.minZoom = min;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus next = update.applyTo(mapStatus);
		float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
		mapStatus = new MapStatus(next.target, zoom);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		// Only records the options and returns nothing, unlike the SDK's addOverlay, which returns
		// the Overlay it draws.
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return new ArrayList<OverlayOptions>(overlays);
	}

	public void clear() {
		overlays.clear();
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		this.touchListener = listener;
	}

	void dispatchTouch(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
	}
}
