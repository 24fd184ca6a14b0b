// Stand-in for the Baidu map SDK (a renderer): UiSettings. The stand-in draws no compass; the setting changes nothing.
package com.baidu.mapapi.map;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}
}
