/*
 * Sends a suggestion form to a given URL through the shared Volley queue and reports the outcome
 * to BadModeActivity through IBodModeTask. The reply is JSON with an isSuccess flag and a
 * providerData string that holds a second JSON object with providersuccess and error. Only a reply
 * that passes both levels counts as success and triggers the activity's sendSuggest callback.
 * Every path ends with a toast and a dismissed loading dialog.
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
import com.android.volley.toolbox.StringRequest;
import com.galdarix.salesassistant.activity.BadModeActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BadModeTask extends YBTask{
	private RequestQueue mVolleyQueue;
	
	public static final String TAG = "BadModeTask";
	
	private BadModeActivity mContext;
	
	private StringRequest stringRequest;
	
	/**
	 * The same activity seen through IBodModeTask; every result is reported through it.
	 */
	private IBodModeTask task;
	
	/**
	 *数据解析和操作
	 */
	public BadModeTask(BadModeActivity context) {
		super();
		mContext = context;
		task = context;
		// The queue is only read here, never created, so the application must already hold one;
		// otherwise adding the request throws and the outer catch reports failure.
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}
    /**
     * 分享 意见  
     * @param map   参数
     * @param url   接口地址
     */
    public void sendSuggest(final Map<String,String> map, String url) {
        Log.e(TAG, url+"");
        try {
        	stringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        	Log.e(TAG, response.toString()); 
     	                	JSONObject jsonRaw;
							try {
								jsonRaw = new JSONObject(response.toString());
								// A missing or non-boolean isSuccess throws JSONException and
								// lands in the failure toast below.
								boolean mIsSucess=jsonRaw.getBoolean("isSuccess");
								if(mIsSucess){
									// providerData is itself JSON text, so it is parsed a second
									// time.
									String providerData=jsonRaw.getString("providerData");
									JSONObject jsonContent= new JSONObject(providerData);
	    	                		if(jsonContent!=null){
	    	                			String mSuccess=jsonContent.getString("providersuccess");
	    	                			// Compared as a string: only "false" is treated as
	    	                			// rejection and shows the server's error text; any other
	    	                			// value, such as "true", counts as success.
	    	                			if("false".equals(mSuccess)){
	    	                				String mError=jsonContent.getString("error");
	    	                				task.mShowToast(mError);
	    	                				task.mDismissLoadingDialog();
	    	                			}else {
	    	                				task.mShowToast("提交成功");
	    	                				task.mDismissLoadingDialog();
	    	                				// Called only on success, after the dialog is closed,
	    	                				// so the activity can react to the accepted
	    	                				// suggestion.
	    	                				task.sendSuggest();
	    								}
	    	                		}else{
    	                				task.mShowToast("发送建议失败");
    	                				task.mDismissLoadingDialog();
	    	                		}
								}else {
    	                			task.mShowToast("发送建议失败");
    	                			task.mDismissLoadingDialog();
	    						}
							} catch (JSONException e) {
								task.mDismissLoadingDialog();
								task.mShowToast("发送建议失败");
	 							Log.e(TAG,"sendSuggest: "+e.getCause()+e.getMessage());
							}
                			
                        }
                    }, new Response.ErrorListener() {
                  @Override
                public void onErrorResponse(VolleyError error) {
                      getCommunityDataFailed(error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley reads the captured map when it builds the form body, so the caller's
                    // entries become the POST parameters.
                    return map;
                }
		};			
		// Each attempt waits 5000 ms, with Volley's default retry count and backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
        		5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); 
        // The tag lets a caller remove this request with cancelAll(BadModeTask.TAG).
        stringRequest.setTag(TAG);
        mVolleyQueue.add(stringRequest);
        } catch (Exception e) {
        	// Reached if building or queueing the request throws; the user sees the same failure
        	// toast as for a bad reply.
        	task.mDismissLoadingDialog();
        	task.mShowToast("发送建议失败");
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
    }

    // 响应失败后的处理
    private void getCommunityDataFailed(VolleyError error) {
        if (error instanceof NetworkError) {
        } else if (error instanceof ClientError) {
        } else if (error instanceof ServerError) {
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ParseError) {
        } else if (error instanceof NoConnectionError) {
        } else if (error instanceof TimeoutError) {
        }
        // Every VolleyError type ends in the same timeout message, whatever its class.
        task.mShowToast("网络连接超时，请稍后尝试");
        task.mDismissLoadingDialog();
 		Log.e(TAG, error.getMessage() + "|" + error.getCause());
    }
}
