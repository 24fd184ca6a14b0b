// Stand-in for the Umeng analytics SDK's MobclickAgent (the served com.umeng.umsdk:common jar fails
// bytecode verification once Robolectric instruments it). There is no analytics service here, so the
// page start and end reports do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
