// Stand-in for the Baidu location SDK (a device): BDLocation, a location fix in degrees.
package com.baidu.location;

/**
 * The SDK's BDLocation also reports fix type, accuracy and address; this one holds the coordinates
 * only.
 */
public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;

	public BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
