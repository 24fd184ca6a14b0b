// Stand-in for the Baidu map SDK (a renderer): Marker, a marker on the map, shown as a child view of the MapView.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng mPosition;
	private final Bundle mExtraInfo;
	final View mView;

	Marker(LatLng position, Bundle extraInfo, View view) {
		mPosition = position;
		mExtraInfo = extraInfo;
		mView = view;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}
}
