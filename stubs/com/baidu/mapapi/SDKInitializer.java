// Stand-in for the Baidu map SDK (a renderer): SDKInitializer. The stand-in has no engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
