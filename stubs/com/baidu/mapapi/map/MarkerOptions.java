// Stand-in for the Baidu map SDK (a renderer): MarkerOptions, a marker's icon, extra data and position.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	BitmapDescriptor mIcon;
	Bundle mExtraInfo;
	LatLng mPosition;

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}
}
