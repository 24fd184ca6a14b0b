// Stand-in for the Baidu location SDK (a device): LocationClientOption, the settings given to a LocationClient.
// The stand-in keeps them; its fixes are the phone's own last known location whatever they say.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	private String mCoorType;
	private int mScanSpan;
	private boolean mIsNeedAddress;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}
}
