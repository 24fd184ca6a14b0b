// Stand-in for the Baidu map SDK (a renderer): BitmapDescriptorFactory, making a marker image from a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
