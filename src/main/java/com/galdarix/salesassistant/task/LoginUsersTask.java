/*
 * Fetches the employee numbers for the login screen with a Volley GET on the shared application
 * queue and passes them to LoginActivity through LoginTask.ILoginTask.getUsersSucceed. loginUsers
 * appends the params to the query string, decodes the body as UTF-8 and enqueues the request.
 * getLoginUserData collects employeeNum from each element of the data array, and getDataFailed
 * handles transport errors. getUsersSucceed runs after every reply that reaches the listener,
 * success or not, so the activity can receive an empty or partial list.
 */
package com.galdarix.salesassistant.task;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginUsersTask extends YBTask {

	/**
	 * Same tag string as LoginTask, so a tag-based cancel on the shared queue matches requests
	 * from both classes.
	 */
	public static final String TAG = "LoginTask";
	private LoginActivity mContext;
	/**
	 * Reuses LoginTask's callback interface; the activity passed in must implement it.
	 */
	private LoginTask.ILoginTask task;
	private StringRequest stringRequest;
	
	private RequestQueue mVolleyQueue;
	
	public LoginUsersTask(LoginActivity mContext) {
		super();
		this.mContext = mContext;
		task = mContext;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}
	
	public void loginUsers(final Map<String, String> params,String url) {
		Log.e(TAG, "" + url);
		try {
			// a GET sends no body, so the params go into the query
			Uri.Builder query = Uri.parse(url).buildUpon();
			// A null map sends the bare URL. appendQueryParameter percent-encodes keys and values,
			// so dept=A B is sent as ?dept=A%20B.
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					query.appendQueryParameter(param.getKey(), param.getValue());
				}
			}
			stringRequest = new StringRequest(Request.Method.GET, query.toString(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							getLoginUserData(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							getDataFailed(error);
						}
					}) {
				// Volley reads getParams only to build a request body, and a GET sends none, so
				// these values reach the server only through the query built above.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return params;
				}
				
				// Decodes the bytes as UTF-8 whatever charset the headers declare. Any failure
				// becomes a ParseError and is routed to getDataFailed.
				@Override
		        protected Response<String> parseNetworkResponse(NetworkResponse response) {
		            try {
		                String utf8String = new String(response.data, "UTF-8");
		                return Response.success(utf8String,
		                        HttpHeaderParser.parseCacheHeaders(response));
		            } catch (UnsupportedEncodingException e) {
		                return Response.error(new ParseError(e));
		            } catch (Exception je) {
		                return Response.error(new ParseError(je));
		            }
		        }
			};
			// 5000 ms for the first attempt and one default retry at 10000 ms, the same policy as
			// LoginTask.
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
	 * 处理返回的数据
	 * 
	 * @param result
	 */
	private void getLoginUserData(String result) {
		
		// the response carries employee account data, so only its size is logged
		Log.e(TAG, "response length: " + result.length());
		// Created before parsing so getUsersSucceed below always receives a list, even when the
		// reply is rejected or malformed.
		List<String> users = new ArrayList<String>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			boolean isSuccess = jsonObj.getBoolean("isSuccess");
			if (isSuccess) {
				JSONArray userArray = jsonObj.getJSONArray("data");
				int len = userArray.length();
				for (int i = 0; i < len; i++) {
					// A non-object element makes this cast throw, which is caught below, and names
					// already added stay in the list. For example, data [{"employeeNum":"A1"},5]
					// delivers [A1] together with the failure toast.
					JSONObject obj = (JSONObject) userArray.get(i);
					if (obj != null) {
						// getString throws when employeeNum is missing, so the loop stops at that
						// element.
						String username = obj.getString("employeeNum");
						users.add(username);
					}
				}
				
				
			} else {
				
				// Only this branch and the catch dismiss the loading dialog in this method.
				task.mShowToast("网络连接超时，请稍后尝试");
				task.mDismissLoadingDialog();
			}

		} catch (Exception e) {
			task.mDismissLoadingDialog();
			task.mShowToast("网络连接超时，请稍后尝试");
			Log.e(TAG, "sendSuggest: " + e.getCause() + e.getMessage());
		}
		
		// Runs after every outcome of the try, so a rejected reply produces an empty list right
		// after the toast.
		task.getUsersSucceed(users);
	}
	
	
	/**
	 * Every error subclass gets the same toast and dismiss. getUsersSucceed is not called on this
	 * path, so the activity receives no list.
	 */
	private void getDataFailed(VolleyError error) {
		if (error instanceof NetworkError
				|| error instanceof ClientError
				|| error instanceof ServerError
				|| error instanceof AuthFailureError
				|| error instanceof ParseError
				|| error instanceof NoConnectionError) {
		} else if (error instanceof TimeoutError) {

		}
		task.mShowToast("网络连接超时，请稍后尝试");
		task.mDismissLoadingDialog();
		Log.e(TAG, error.getMessage() + "|" + error.getCause());
	}
}
