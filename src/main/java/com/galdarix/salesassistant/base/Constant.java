/*
 * Holds app-wide integer codes and key strings as public static final fields that other classes
 * read directly. There is no behavior or state beyond these fixed values.
 */
package com.galdarix.salesassistant.base;

/**
 * APP常量管理类
 */
public class Constant {

	/**
	 * Request and response codes are paired by name. Keeping every value distinct stops two flows
	 * from matching the same code.
	 */
	public static final int RESPONSE_CODE_SCANNIN = 11114;
	public static final int REQUEST_CODE_SCANNIN = 11113;

	public static final int REQUEST_CODE_SEARCH_USERNAME_EDIT = 5;
	public static final int RESPONSE_CODE_SEARCH_USERNAME_EDIT = 6;

	public static final int REQUEST_CODE_SEARCH_PHONE_EDIT = 7;
	public static final int RESPONSE_CODE_SEARCH_PHONE_EDIT = 8;

	public static final int REQUEST_CODE_SELECT_TEMPLATE = 9;
	public static final int RESPONSE_CODE_SELECT_TEMPLATE = 10;

	public static final int TOOLTIP_START = 1;
	public static final int TOOLTIP_END = 2;
	public static final int TOOLTIP_FAILED  = 3;
	public static final int SHOWTOAST = 4;

	/**
	 * These are compile-time constants, so calling classes embed the values, and changing one
	 * requires recompiling those callers.
	 */
	public static final String AUTHKEY = "YOUR_AUTH_KEY";
	public static final String SECRETKEY = "YOUR_SECRET_KEY";
	public static final String APPNAME = "YOUR_APP_NAME";
	public static final String COAPPNAME = "YOUR_CO_APP_NAME";

	public final static String KEY = "YOUR_KEY";
	public final static String APPSECRET = "YOUR_APP_SECRET";
}
