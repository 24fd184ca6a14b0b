/*
 * Sends an SMS request for the accurate-customer screen as a JSON POST and reports the outcome to
 * the hosting activity, which must implement IPhotoscopeAccurateInteractive. transmitMessage
 * queues the request; getDataSucceed treats only status "S" together with msgcode "0" as success
 * and then closes the activity, while every other reply or network error shows a failure or
 * timeout toast. Each path dismisses the loading dialog.
 */
package com.galdarix.salesassistant.task;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	精准客户的业务逻辑处理
 */
public class PhotoscopeAccurateInteractiveTask extends YBTask {
	private IPhotoscopeAccurateInteractive task ;
	public static final String TAG = "PhotoscopeAccurateInteractiveTask";
	private JsonObjectRequest jsonObjRequest;
	private RequestQueue mVolleyQueue;
	private Activity mContext;
	
	/**
	 * The cast throws ClassCastException at construction if the activity does not implement
	 * IPhotoscopeAccurateInteractive; the activity is also kept as an Activity so it can be
	 * finished after a successful send.
	 */
	public PhotoscopeAccurateInteractiveTask(Activity context) {
		this.mContext = context;
		this.task = (IPhotoscopeAccurateInteractive)context;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * 发送短信
	 */
	public void transmitMessage(String jsonStr,String url) {
		Log.e(TAG, ""+jsonStr);
		Log.e(TAG, ""+url);
		JSONObject jsonBody;
    	try {
    		jsonBody = new JSONObject(jsonStr);
			jsonObjRequest = new JsonObjectRequest(Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
	    	    @Override
	    	    public void onResponse(JSONObject response) {
	    	    	getDataSucceed(response);
	    	    }
	    	}, new Response.ErrorListener() {
	    	    @Override
	    	    public void onErrorResponse(VolleyError error) {
	    	    	getCommunityDataFailed(error);
	    	    }
	    	}){
	      		@Override
	      	    public Map<String, String> getHeaders() throws AuthFailureError {
	      	        HashMap<String, String> params = new HashMap<String, String>();
	      	      	params.put("SysName", "SCRM-YXB");
	      	        return params;
	      	    }
	      	};
	      	// The first attempt gets 30000 ms, six times the other tasks' timeout; with Volley's
	      	// default one retry and multiplier 1, the retry gets 60000 ms.
	      	jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
    				30000, 
    				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
    				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    			));
	      	jsonObjRequest.setTag(TAG);
	      	mVolleyQueue.add(jsonObjRequest);
    	} catch (Exception e) {
    		Log.e(TAG, e.getMessage()+"|"+e.getCause());
    		// A malformed jsonStr means no callback will fire, so the dialog is dismissed here.
    		task.mDismissLoadingDialog();
    	}
	}
	/**
	 * 获取数据成功
	 */
	private void getDataSucceed(JSONObject response) {
		Log.e(TAG, response.toString());
		try {
				String status = response.getString("status");
				if("S".equals(status)){
					// msgcode is read from the top level of the response, beside status, and
					// compared as the string "0"; a missing key throws JSONException and is
					// reported as a timeout.
					String msgcode = response.getString("msgcode");
					if("0".equals(msgcode)){
						task.mShowToast("发送短信成功");
						// Only a confirmed send closes the screen; both failure branches leave the
						// activity open.
						mContext.finish();
						task.mDismissLoadingDialog();
					}else{
						task.mShowToast("发送短信失败");
						task.mDismissLoadingDialog();
					}
				}else{
					task.mShowToast("发送短信失败");
					task.mDismissLoadingDialog();
				}
		} catch (JSONException e) {
			Log.e(TAG, "transmitMessage: "+e.getMessage()+"|"+e.getCause());
			task.mShowToast("网络连接超时，请稍后尝试");
			task.mDismissLoadingDialog();
		}
	}
	/**
	 * 获取数据失败
	 */
	private void getCommunityDataFailed(VolleyError error) {
		// The error type does not change the outcome: every VolleyError shows the timeout toast
		// and dismisses the dialog.
		if (error instanceof NetworkError) {
		} else if (error instanceof ClientError) {
		} else if (error instanceof ServerError) {
		} else if (error instanceof AuthFailureError) {
		} else if (error instanceof ParseError) {
		} else if (error instanceof NoConnectionError) {
		} else if (error instanceof TimeoutError) {
		}
		task.mShowToast("网络连接超时，请稍后尝试");
		task.mDismissLoadingDialog();
		Log.e(TAG,error.getMessage()+"|"+error.getCause());
	}

	/**
	 * Callbacks the hosting activity provides; on every path the task calls mShowToast before
	 * mDismissLoadingDialog.
	 */
	public interface IPhotoscopeAccurateInteractive {
		/**
		 * 隐藏加载框
		 */
		void mDismissLoadingDialog();

		/**
		 * 显示信息
		 * @param content
		 */
		 void mShowToast(String content);
	}
}
