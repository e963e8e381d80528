// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCoder. Geocoding answers from a
// table of addresses and points that a test fills with putAddress(); any other address is 'not found'.
// Reverse geocoding gives back the point asked. Answers are delivered at once to the listener.
package com.baidu.mapapi.search.geocode;

import java.util.HashMap;
import java.util.Map;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private static final Map<String, LatLng> ADDRESSES = new HashMap<String, LatLng>();

	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	/** Test hook: the point that geocoding gives for an address. */
	public static synchronized void putAddress(String address, LatLng point) {
		ADDRESSES.put(address.trim(), point);
	}

	/** Test hook: empties the address table. */
	public static synchronized void clearAddresses() {
		ADDRESSES.clear();
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (destroyed || listener == null) {
			return false;
		}
		LatLng point;
		synchronized (GeoCoder.class) {
			point = option.address == null ? null : ADDRESSES.get(option.address.trim());
		}
		listener.onGetGeoCodeResult(new GeoCodeResult(point));
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || listener == null) {
			return false;
		}
		listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
