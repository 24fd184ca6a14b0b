/*
 * Loads a template list with a Volley GET JSON request and hands the parsed entities to the
 * hosting activity through IPSAISelectTemplateTask. The constructor makes sure the application
 * holds a shared RequestQueue and creates one from the activity if needed. transmitTemplate builds
 * the request, which decodes the body as UTF-8 JSON in parseNetworkResponse and reads isSuccess
 * and data in the response listener. Transport and parse errors go to getCommunityDataFailed, and
 * each listener path ends by dismissing the loading dialog.
 */
package com.galdarix.salesassistant.task;

import android.app.Activity;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.PhotoscopeSelectTemplateltEntity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public class PSAISelectTemplateTask extends YBTask {
	public static final String TAG = "PSAISelectTemplateTask";
	private Activity mContext;
	private IPSAISelectTemplateTask task;
	private JsonObjectRequest jsonObjRequest;

	private RequestQueue mVolleyQueue;

	public PSAISelectTemplateTask(Activity mContext) {
		super();
		this.mContext = mContext;
		// The cast throws ClassCastException at construction if the activity does not implement
		// IPSAISelectTemplateTask.
		task = (IPSAISelectTemplateTask) mContext;

		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		// Creates the queue once and stores it on the application so later tasks share it; the
		// field is then read back from the application.
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(mContext);
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);

		}
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * data is only logged. The request carries no body, and url is used exactly as given.
	 */
	public void transmitTemplate(String data, final String url) {
		Log.e(TAG, data + "");
		Log.e(TAG, url + "");
		try {
			// This is a GET with no body, so anything the server needs must be in the URL.
			jsonObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.e(TAG, response.toString() + "");

							 try{
							 boolean isSuccess =
							 response.getBoolean("isSuccess");
							 if (isSuccess) {
                            	// data holds the JSON array as a string, and fastjson parses each
                            	// element into a PhotoscopeSelectTemplateltEntity. An empty string
                            	// shows the no-data toast, but a data value of [] has length 2 and
                            	// delivers an empty list.
                            	String data = response.getString("data");
    							if (data != null && data.length() > 0) {
    								List<PhotoscopeSelectTemplateltEntity> tempaltes = com.alibaba.fastjson.JSONObject.parseArray(data, PhotoscopeSelectTemplateltEntity.class);
    								task.setTemplate(tempaltes);
    								
    							}
    							 else {
    								task.mShowToast("暂无相关数据");
    							}
    						} else {
    							task.mShowToast("暂无相关数据");
    						}

    						// Reached on both the no-data and setTemplate paths, so the dialog
    						// closes once per reply.
    						task.mDismissLoadingDialog();
							 }catch (Exception e) {
								 Log.e(TAG, "transmitTemplate: "+e.getMessage()+"|"
							 +
							 e.getCause());
								 task.mShowToast("网络连接超时，请稍后尝试");
							 task.mDismissLoadingDialog();
							 }
						
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							getCommunityDataFailed(error);
						}
					}) {
				// Overrides the default parsing to force UTF-8. A body that is not a JSON object
				// becomes a ParseError, which goes to getCommunityDataFailed rather than
				// onResponse.
				@Override
				protected Response<JSONObject> parseNetworkResponse(
						NetworkResponse response) {
					try {
						JSONObject jsonObject = new JSONObject(new String(
								response.data, "UTF-8"));
						return Response.success(jsonObject,
								HttpHeaderParser.parseCacheHeaders(response));
					} catch (UnsupportedEncodingException e) {
						return Response.error(new ParseError(e));
					} catch (Exception je) {
						return Response.error(new ParseError(je));
					}
				}

			};

			// 5000 ms for the first attempt, then one default retry with the timeout doubled to
			// 10000 ms.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			jsonObjRequest.setTag(TAG);
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			// Only logs: no toast or dismiss reaches the activity when the request cannot be built
			// or enqueued.
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}

	private void getCommunityDataFailed(VolleyError error) {
		// All error subclasses produce the same toast and dismiss below.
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
