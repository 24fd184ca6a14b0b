/*
 * Thin helper over Android's Base64 class; an unknown charset name raises
 * UnsupportedEncodingException.
 */
package com.galdarix.salesassistant.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

	/**
	 * Base64 text (one line, no line breaks) of text's bytes in the given charset.
	 */
	public static String encode(String text, String charset) throws UnsupportedEncodingException {
		return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
	}
}
