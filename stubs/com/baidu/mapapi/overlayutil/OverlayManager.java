// Replacement for the Baidu map SDK's overlay helper OverlayManager (small): a subclass gives the marker
// options; addToMap puts them on the map and zoomToSpan centres the map on the markers added.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements OnMarkerClickListener {

	private final BaiduMap mBaiduMap;
	private final List<Marker> mMarkers = new ArrayList<Marker>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public void addToMap() {
		for (OverlayOptions options : getOverlayOptions()) {
			mMarkers.add(mBaiduMap.addOverlay(options));
		}
	}

	/** Centres the map on the middle of the markers' bounds; with no markers the map stays where it is. */
	public void zoomToSpan() {
		if (mMarkers.isEmpty()) {
			return;
		}
		// The SDK's zoomToSpan also changes the zoom to fit every marker. Here only the centre
		// moves, and the zoom stays at level 12.
		double south = 90, north = -90, west = 180, east = -180;
		for (Marker marker : mMarkers) {
			LatLng position = marker.getPosition();
			south = Math.min(south, position.latitude);
			north = Math.max(north, position.latitude);
			west = Math.min(west, position.longitude);
			east = Math.max(east, position.longitude);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
	}
}
