/*
 * Posts a JSON query from PSInteractiveInfoFragment with Volley and delivers the parsed
 * interactive-info list back to that fragment through IPSInteractiveInfoTask.
 * transmitInteractiveInfo parses the caller's string into the request body, adds a SysName header
 * and enqueues on the application-wide queue. getDataSucceed requires a status of S before it
 * parses the data array, and getDataFailed handles transport errors. Each callback path either
 * shows a toast or delivers data, and then dismisses the loading dialog.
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
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.PhotoscopeInterativeInfoListEntity;
import com.galdarix.salesassistant.fragment.PSInteractiveInfoFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PSInteractiveInfoTask extends YBTask {
	public static final String TAG = "PSInteractiveInfoTask";
	private PSInteractiveInfoFragment mContext;
	private IPSInteractiveInfoTask task;
	private JsonObjectRequest jsonObjRequest;

	private RequestQueue mVolleyQueue;

	public PSInteractiveInfoTask(PSInteractiveInfoFragment mContext) {
		super();
		this.mContext = mContext;
		// The fragment itself must implement IPSInteractiveInfoTask for this assignment to
		// compile.
		task = mContext;

		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		// When the queue has to be created here, the fragment must be attached, because
		// getActivity supplies the Context.
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(mContext.getActivity());
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);

		}
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	public void transmitInteractiveInfo(String data, final String url) {
		Log.e(TAG, data + "");
		Log.e(TAG, url + "");
		try {
			// data must be a JSON object string. Invalid JSON throws here, and the catch below
			// only logs, so nothing is sent and no callback runs.
			JSONObject jsonBody = new JSONObject(data);
			jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url,
					jsonBody, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							getDataSucceed(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							getDataFailed(error);
						}
					}) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("SysName", "SCRM-YXB");

					return params;
				}

			};
			// 5000 ms for the first attempt and one default retry at 10000 ms.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			jsonObjRequest.setTag(TAG);
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}

	private void getDataSucceed(JSONObject response) {
		Log.e(TAG, response.toString() + "");
		try {
			
			String status = response.getString("status");
			// Success means exactly the string S; any other status, including a lowercase s, shows
			// the no-data toast.
			if ("S".equals(status)) {
				String data = response.getString("data");
				// An empty array shows the no-data toast instead of being parsed.
				if (data != null && data.length() != 0&&!data.equals("[]")) {
					// fastjson maps each element to a PhotoscopeInterativeInfoListEntity, so a
					// two-element array delivers a two-item list.
					List<PhotoscopeInterativeInfoListEntity> interativeInfos = com.alibaba.fastjson.JSONObject.parseArray(data, PhotoscopeInterativeInfoListEntity.class);
					task.setInteractiveInfo(interativeInfos);
				} else {
					task.mShowToast("暂无相关数据");
				}
			} else {
				task.mShowToast("暂无相关数据");
			}
			// Runs after the toast or the callback on both the data and no-data paths.
			task.mDismissLoadingDialog();
		} catch (Exception e) {
			// A missing status or data key, or a fastjson failure, ends here with the timeout
			// toast.
			Log.e(TAG, "transmitTradeInfo: " + e.getMessage() + e.getCause());
			task.mShowToast("网络连接超时，请稍后尝试");
			task.mDismissLoadingDialog();
		}
	}

	private void getDataFailed(VolleyError error) {
		// Every error subclass gets the same toast and dismiss below.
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
