// Stand-in for the Baidu location SDK (a device): LocationClientOption, the settings given to a LocationClient.
// The stand-in needs none of them; its fixes are the phone's own last known location whatever they say.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
