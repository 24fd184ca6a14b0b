/*
 * Requests one customer's profile as a JSON POST on the application's shared Volley queue and
 * passes the parsed PhotoscopeUserEntity to the fragment, which implements IPSUserInfoTask. The
 * success handling sits inline in the response listener, and failures go to
 * getCommunityDataFailed. Every handled reply or error ends with the fragment's loading dialog
 * dismissed.
 */
package com.galdarix.salesassistant.task;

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
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.PhotoscopeUserEntity;
import com.galdarix.salesassistant.fragment.PSUserInfoFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PSUserInfoTask extends YBTask{
	private IPSUserInfoTask task;
	public static final String TAG = "PSUserInfoTask";
	private JsonObjectRequest jsonObjRequest;
	private RequestQueue mVolleyQueue;
	private PSUserInfoFragment mContext;
	
	/**
	 * Creates the shared queue from the fragment's activity and registers it with YBApplication
	 * only when none exists yet, then reads it back so this task uses the same instance as the
	 * other tasks.
	 */
	public PSUserInfoTask(PSUserInfoFragment frag) {
		this.mContext=frag;
		this.task = mContext;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if(mVolleyQueue==null){
			mVolleyQueue = Volley.newRequestQueue(mContext.getActivity());
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
	      }
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * 获取用户数据
	 */
	public void transmitUserInfo(String jsonStr,String url) {
		Log.e(TAG, ""+jsonStr);
		Log.e(TAG, ""+url);
		JSONObject jsonBody;
    	try {
    		// A malformed jsonStr throws here and is only logged, so nothing is sent and neither
    		// listener runs.
    		jsonBody = new JSONObject(jsonStr);
			jsonObjRequest = new JsonObjectRequest(Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
	    	    @Override
	    	    public void onResponse(JSONObject response) {
	    	    	Log.e(TAG, response.toString());
	    			try {
	    				String status = response.getString("status");
	    				if("S".equals(status)){
	    					String data = response.getString("data");
	    					// "data" is parsed as a single object, not an array, so an empty
	    					// string is the only empty case tested; a value such as "{}" passes
	    					// the check and goes to parseObject.
	    					if(data!=null&&data.length()>0){
	    						PhotoscopeUserEntity user = com.alibaba.fastjson.JSONObject.parseObject(data, PhotoscopeUserEntity.class);
	    		    			task.setPhotoscopeUser(user);
	    					}else{
	    						task.mShowToast("暂无相关数据");
	    					}
	    				}else{
	    					task.mShowToast("暂无相关数据");
	    				}
	    				// Placed after both branches so the dialog closes for successful, empty
	    				// and non-"S" replies alike; the catch repeats the call because an
	    				// exception skips this line.
	    				task.mDismissLoadingDialog();
	    			} catch (Exception e) {
	    				Log.e(TAG, "transmitUserInfo: "+e.getMessage()+e.getCause());
	    				task.mDismissLoadingDialog();
	    			}
	    	    	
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
	      	// The first attempt gets 5000 ms; with Volley's defaults of one retry and multiplier
	      	// 1, the retry gets 10000 ms.
	      	jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
    				5000, 
    				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
    				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    			));
	      	jsonObjRequest.setTag(TAG);
	      	mVolleyQueue.add(jsonObjRequest);
    	} catch (Exception e) {
    		Log.e(TAG, e.getMessage()+"|"+e.getCause());
    	}
	}
	/**
	 * 获取数据失败
	 */
	private void getCommunityDataFailed(VolleyError error) {
		// Every error subclass falls through to the same timeout toast and dialog dismissal, so
		// the user sees one message regardless of cause.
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
}
