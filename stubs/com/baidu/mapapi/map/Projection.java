// Stand-in for the Baidu map SDK (a renderer): Projection, between screen pixels of the MapView and map
// points. A flat projection at zoom level 12 around the map's centre, which sits at the view's middle pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	/** 256 pixels span the world at zoom 0; each level doubles them. */
	private static final double PIXELS_PER_DEGREE = 256 * Math.pow(2, 12) / 360;

	private final LatLng mCentre;
	private final int mCentreX;
	private final int mCentreY;

	Projection(LatLng centre, int width, int height) {
		mCentre = centre;
		mCentreX = width / 2;
		mCentreY = height / 2;
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(mCentre.latitude - (point.y - mCentreY) / PIXELS_PER_DEGREE,
				mCentre.longitude + (point.x - mCentreX) / PIXELS_PER_DEGREE);
	}

	Point toScreenLocation(LatLng latLng) {
		return new Point(mCentreX + (int) Math.round((latLng.longitude - mCentre.longitude) * PIXELS_PER_DEGREE),
				mCentreY - (int) Math.round((latLng.latitude - mCentre.latitude) * PIXELS_PER_DEGREE));
	}
}
