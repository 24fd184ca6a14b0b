// Stand-in for the Baidu map SDK (a renderer): UiSettings. The stand-in draws no compass; it keeps the setting.
package com.baidu.mapapi.map;

public class UiSettings {

	private boolean mCompassEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		mCompassEnabled = enabled;
	}
}
