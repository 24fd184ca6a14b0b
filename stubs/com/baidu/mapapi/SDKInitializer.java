// Stand-in for the Baidu map SDK (a renderer): SDKInitializer. The SDK must be initialised with the
// application before a MapView is made; the stand-in keeps that order and loads nothing else.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	public static boolean isInitialized() {
		return sContext != null;
	}
}
