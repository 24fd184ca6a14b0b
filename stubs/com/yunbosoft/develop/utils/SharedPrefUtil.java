// Replacement for the maker's utility library's SharedPrefUtil (small): boolean values in a named
// SharedPreferences file.
package com.yunbosoft.develop.utils;

import android.content.Context;

public class SharedPrefUtil {

	public static boolean getSharedBooleanData(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setSharedBooleanData(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
