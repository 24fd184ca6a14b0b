// Stand-in for the JPush push service: JPushInterface. There is no push server here, so init and
// setDebugMode do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/**
	 * The real init registers the device with JPush; here nothing is registered.
	 */
	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debugMode) {
	}
}
