// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	final LatLng target;
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		MapStatus.Builder builder = new MapStatus.Builder(current);
		if (target != null) {
			builder.target(target);
		}
		if (zoom != null) {
			builder.zoom(zoom);
		}
		return builder.build();
	}
}
