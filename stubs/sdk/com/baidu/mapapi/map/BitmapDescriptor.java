// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor: the picture of a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
