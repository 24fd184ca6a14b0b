/*
 * Sends one signed form POST per call to the configured endpoint and reports progress and the raw
 * reply through the IIDSAPIClient callback. processorForAndroid builds the four form fields, shows
 * the loading dialog and queues a Volley StringRequest on the application queue. On success it
 * hides the dialog and passes the body with the caller's flag to mParseComplete. On failure it
 * logs the error, shows a timeout message and hides the dialog.
 */
package com.galdarix.salesassistant.utils;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galdarix.salesassistant.base.YBApplication;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一认证（IDS）接口客户端：以表单POST appName、type、data、digest到url，
 * digest为 digestAlgorithm(data + key) 的十六进制（小写）。
 */
public class IDSAPIClient {
	public static final String TAG = "IDSAPIClient";

	public interface IIDSAPIClient {
		void mShowToast(String msg);
		void mShowLoadingDialog();
		void mDismissLoadingDialog();
		/**
		 * flag is the caller's own value, handed back unchanged so one handler can tell several
		 * requests apart.
		 */
		void mParseComplete(String msg, int flag);
	}

	private String url;
	private String key;
	private String digestAlgorithm;
	private String responseType;
	private IIDSAPIClient callback;

	public IDSAPIClient(String url, String key, String digestAlgorithm, String responseType) {
		this(url, key, digestAlgorithm, responseType, null);
	}

	public IDSAPIClient(String url, String key, String digestAlgorithm, String responseType,
			IIDSAPIClient callback) {
		this.url = url;
		this.key = key;
		this.digestAlgorithm = digestAlgorithm;
		this.responseType = responseType;
		this.callback = callback;
	}

	/**
	 * 发送请求；返回的内容交给 mParseComplete(body, flag)
	 */
	public void processorForAndroid(String appName, String data, final int flag) throws Exception {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("appName", appName);
		params.put("type", responseType);
		params.put("data", data);
		// The digest covers data followed directly by the key; for example, data "{}" with key K
		// is hashed as the UTF-8 bytes of "{}K".
		params.put("digest", digest(data + key));

		callback.mShowLoadingDialog();
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callback.mDismissLoadingDialog();
						callback.mParseComplete(response, flag);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage() + "|" + error.getCause());
						callback.mShowToast("网络连接超时，请稍后尝试");
						callback.mDismissLoadingDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley reads the form body from getParams, so the map built above becomes the
				// POST fields.
				return params;
			}
		};
		// Sets a 5-second initial timeout with Volley's default retry count and backoff.
		request.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Tagged so all IDS requests can be cancelled together with cancelAll(TAG).
		request.setTag(TAG);
		YBApplication.getInstance().getmVolleyQueue().add(request);
	}

	private String digest(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance(digestAlgorithm).digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
