/*
 * Posts form parameters and reads the multiRadio field of the reply, which it passes to the
 * LoginActivity through LoginTask.ILoginTask.getLoginGainUsersSucceed. parseNetworkResponse
 * decodes the raw body, getLoginGainUserData parses it, and Volley errors go to getDataFailed. The
 * queue is only read from YBApplication, never created here, so it must already be set. If it is
 * not, add throws, and the catch in loginGainUsers closes the dialog and shows the timeout toast.
 */
package com.galdarix.salesassistant.task;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户的 multiRadio 信息
 * 
 */
public class LoginGainUsersTask extends YBTask {

	public static final String TAG = "LoginGainUsersTask";
	private LoginActivity mContext;
	private LoginTask.ILoginTask task;
	private StringRequest stringRequest;
	private RequestQueue mVolleyQueue;

	public LoginGainUsersTask(LoginActivity context) {
		this.mContext = context;
		this.task = context;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * 获取用户的 multiRadio 信息
	 * 
	 * @param params
	 * @param api
	 */
	public void loginGainUsers(final Map<String, String> params, String api) {
		Log.e(TAG, api + "");
		try {
			stringRequest = new StringRequest(com.android.volley.Request.Method.POST, api, new Response.Listener<String>() {

				@Override
				public void onResponse(String arg0) {
					getLoginGainUserData(arg0);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					getDataFailed(arg0);
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley sends this map as a URL-encoded form body of the POST.
					return params;
				}

				@Override
				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					Response<String> res = null;
					try {
						// Decodes the body as UTF-8 whatever charset the response headers declare,
						// instead of Volley's usual charset handling.
						String jsonStr = new String(response.data, "UTF-8");
						// The parsed cache headers let Volley cache the reply as its headers
						// allow.
						res = Response.success(jsonStr, HttpHeaderParser.parseCacheHeaders(response));
					} catch (UnsupportedEncodingException e) {
						res = Response.error(new ParseError(e));
					} catch (Exception e) {
						res = Response.error(new ParseError(e));
					}
					return res;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			stringRequest.setTag(TAG);
			mVolleyQueue.add(stringRequest);
		} catch (Exception e) {
			task.mDismissLoadingDialog();
			task.mShowToast("网络连接超时，请稍后尝试");
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}

	/**
	 * 处理返回结果
	 * 
	 * @param arg0
	 */
	private void getLoginGainUserData(String arg0) {
		Log.e(TAG, arg0.toString() + "");
		// The callback at the end always receives one of three values. A successful reply gives
		// the multiRadio value, success=false gives "-1", and any exception leaves "" after the
		// timeout toast.
		String isRadio = "";
		try {
			JSONObject jsonObject = new JSONObject(arg0);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				JSONObject object = jsonObject.getJSONObject("userInfo");
				// org.json's getJSONObject throws instead of returning null, so a missing userInfo
				// goes to the catch and yields "".
				if (object != null) {
					isRadio = object.getString("multiRadio");
				}
			} else {
				isRadio = "-1";
			}
		} catch (Exception e) {
			task.mDismissLoadingDialog();
			task.mShowToast("网络连接超时，请稍后尝试");
			Log.e(TAG, "sendSuggest: " + e.getCause() + e.getMessage());
		}
		// Called even after an exception, so the activity receives "" after the error toast has
		// already been shown.
		task.getLoginGainUsersSucceed(isRadio);
	}

	/**
	 * 数据获取失败
	 * 
	 * @param arg0
	 */
	private void getDataFailed(VolleyError arg0) {
		// Every branch is empty, so all error types end in the same toast, dismiss and log line.
		if (arg0 instanceof NetworkError) {
		} else if (arg0 instanceof ClientError) {
		} else if (arg0 instanceof ServerError) {
		} else if (arg0 instanceof AuthFailureError) {
		} else if (arg0 instanceof ParseError) {
		} else if (arg0 instanceof NoConnectionError) {
		} else if (arg0 instanceof TimeoutError) {
		}
		task.mShowToast("网络连接超时，请稍后尝试");
		task.mDismissLoadingDialog();
		Log.e(TAG, arg0.getMessage() + "|" + arg0.getCause());
	}

}
