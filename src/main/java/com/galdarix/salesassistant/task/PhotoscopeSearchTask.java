/*
 * Sends a JSON search body as a POST through a Volley queue shared by the whole application, and
 * returns the reply to the owning result activity through its IPhotoscopeSearchTask callbacks. The
 * constructor reuses the application's queue, or creates and stores one if there is none.
 * searchMembers builds and queues the request, then the success or error listener either parses
 * the "data" array into entities or shows a toast. Each outcome ends with mDismissLoadingDialog.
 */
package com.galdarix.salesassistant.task;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.activity.PhotoscopeSearchResultActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.PhotoscopeSearchResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhotoscopeSearchTask extends YBTask {

	public static final String TAG = "PhotoscopeSearchTask";

	private PhotoscopeSearchResultActivity mContext;

	private RequestQueue mVolleyQueue;
	private JsonObjectRequest jsonObjRequest;
	/**
	 * Same object as mContext, seen through the callback interface, so the activity must implement
	 * it.
	 */
	private IPhotoscopeSearchTask task;

	public PhotoscopeSearchTask(PhotoscopeSearchResultActivity context) {
		super();
		this.mContext = context;
		task = context;
		
		// Reuses one queue for the whole application, so later tasks do not each start a new
		// queue.
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(context);
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
		}
		this.mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * jsonStr must be JSON object text; the reply arrives later through the Volley listeners.
	 */
	public void searchMembers(String jsonStr, String url) {
		Log.e(TAG, jsonStr + "");
		Log.e(TAG, url + "");

		try {
			// Text that is not a JSON object throws here, and the catch below dismisses the dialog
			// without showing a toast.
			JSONObject userJSON = new JSONObject(jsonStr);
			this.jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url,
					userJSON, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							getCommunityDataSuccess(response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							getCommunityDataFailed(error);
						}
					}) {
				// Returns only the SysName header for this request.
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("SysName", "SCRM-YXB");
					return headers;
				}
			};

			// Sets a 5000 ms initial timeout and keeps Volley's default retry count and backoff.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The tag lets this request be cancelled through the queue's cancelAll with the same
			// tag.
			jsonObjRequest.setTag("PhotoscopeSearchTask");		
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
			task.mDismissLoadingDialog();
		}
	}

	private void getCommunityDataSuccess(JSONObject response) {
		Log.e(TAG, response.toString() + "");

		try {
			// A reply with no "status" key throws here and is handled in the catch below.
			String status = response.getString("status");
			if ("S".equals(status)) {
				String data = response.getString("data");
				// A length of 2 treats text such as "[]" as an empty result.
				if (data == null || data.length() == 0 || data.length() == 2) {
					task.mShowToast("暂无相关数据");
					task.mDismissLoadingDialog();

				}else{
					// Parses the array text with fastjson into result entities and passes the list
					// to the activity.
					List<PhotoscopeSearchResultEntity> searchResultList = com.alibaba.fastjson.JSONObject
							.parseArray(data, PhotoscopeSearchResultEntity.class);
					task.setSearchResultList(searchResultList);
					task.mDismissLoadingDialog();
				}
			} else {
				task.mShowToast("暂无相关数据");
				task.mDismissLoadingDialog();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
			task.mShowToast("网络连接超时，请稍后尝试");
			task.mDismissLoadingDialog();
		}
	}

	private void getCommunityDataFailed(VolleyError error) {
		if ((error instanceof NetworkError) || (error instanceof ClientError)
				|| (error instanceof ServerError)
				|| (error instanceof AuthFailureError)
				|| (error instanceof ParseError)
				|| (error instanceof NoConnectionError)
				|| (error instanceof TimeoutError)) {

		}
		// Every error type gets the same toast and dismissal.
		task.mShowToast("网络连接超时，请稍后尝试");
		task.mDismissLoadingDialog();

		Log.e(TAG, error.getMessage() + "|" + error.getCause());
	}
}
