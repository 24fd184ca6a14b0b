// Stand-in for the Baidu map SDK (a renderer): BitmapDescriptor, the image of a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final Bitmap mBitmap;

	BitmapDescriptor(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
