/*
 * Fetches a customer's purchase records and service records with two chained POST requests and
 * delivers both lists together to the fragment through IPSTradeInfoTask.setTradeInfo.
 * transmitTradeInfo sends the caller's JSON; its success handler stores purchaseInfoList and then
 * calls transmitServiceInfo, which builds its own body from the customer id held by YBApplication;
 * getServiceInfoSuccess stores serviceInfoList and reports both. The two list fields are the state
 * shared between the callbacks, so the purchase reply must be handled before the service request
 * for setTradeInfo to carry both. A network error on either request ends in
 * getCommunityDataFailed.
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
import com.galdarix.salesassistant.entity.PhotoscopePurchaseInfoEntity;
import com.galdarix.salesassistant.entity.PhotoscopeServiceInfoEntity;
import com.galdarix.salesassistant.fragment.PSTradeInfoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PSTradeInfoTask extends YBTask {
	private IPSTradeInfoTask task;
	public static final String TAG = "PSTradeInfoTask";
	private JsonObjectRequest jsonObjRequest;
	private RequestQueue mVolleyQueue;
	private PSTradeInfoFragment mContext;
	/**
	 * Starts as an empty list so setTradeInfo gets a non-null list when the purchase reply had no
	 * usable data; a successful parse replaces it, and a non-"S" status leaves whatever it held
	 * before.
	 */
	private List<PhotoscopePurchaseInfoEntity> purchaseInfoList = new ArrayList<PhotoscopePurchaseInfoEntity>();
	private List<PhotoscopeServiceInfoEntity> serviceInfoList = new ArrayList<PhotoscopeServiceInfoEntity>();
	
	/**
	 * If the application has no shared queue yet, one is created from the fragment's activity and
	 * stored back so later tasks reuse it; the final read makes mVolleyQueue whatever
	 * YBApplication now holds.
	 */
	public PSTradeInfoTask(PSTradeInfoFragment frag) {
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
	 * 获取消费和服务信息
	 */
	public void transmitTradeInfo(String jsonStr,String url) {
		Log.e(TAG, ""+jsonStr);
		Log.e(TAG, ""+url);
		JSONObject jsonBody;
    	try {
    		jsonBody = new JSONObject(jsonStr);
			jsonObjRequest = new JsonObjectRequest(Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
	    	    @Override
	    	    public void onResponse(JSONObject response) {
	    	    	getTradeInfoSuccess(response);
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
	      	// The first attempt gets 5000 ms; with Volley's default one retry at multiplier 1 the
	      	// second attempt gets 10000 ms.
	      	jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
    				5000, 
    				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
    				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    			));
	      	jsonObjRequest.setTag(TAG);
	      	mVolleyQueue.add(jsonObjRequest);
    	} catch (Exception e) {
    		Log.e(TAG, e.getMessage()+"|"+e.getCause());
    		// A malformed jsonStr means no callback will run, so the loading dialog is dismissed
    		// here.
    		task.mDismissLoadingDialog();
    	}
	}
	/**
	 *  获取服务信息
	 */
	private void transmitServiceInfo() {
		// The body is assembled by string concatenation and customerid is an int, so it is written
		// unquoted; for example, customerid 42 becomes "customerid":42 in the object.
		int customerid = YBApplication.getInstance().getCustomerid();
		String jsonStr="{"
			+"\"authKey\":\"YOUR_AUTH_KEY\","
		     +"\"customerid\":"+customerid
		     +"}";
		String url = "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRM/UnitePostFromSCRM?INT_CODE=EAI_INT_1983";
		JSONObject jsonBody;
    	try {
    		jsonBody = new JSONObject(jsonStr);
			// jsonObjRequest is overwritten with the second request, so afterwards the field
			// refers to the service request; both share TAG and are cancelled together.
			jsonObjRequest = new JsonObjectRequest(Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
	    	    @Override
	    	    public void onResponse(JSONObject response) {
	    	    	getServiceInfoSuccess(response);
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
	      	jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
    				5000, 
    				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 
    				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    			));
	      	jsonObjRequest.setTag(TAG);
	      	mVolleyQueue.add(jsonObjRequest);
    	} catch (Exception e) {
    		Log.e(TAG, e.getMessage()+"|"+e.getCause());
    		task.mDismissLoadingDialog();
    	}
	}
	/**
	 *  获取服务信息成功后
	 */
	private void getServiceInfoSuccess(JSONObject response) {
		Log.e(TAG, response.toString());
		try {
			
			String status = response.getString("status");
			
			if ("S".equals(status)) {
				JSONObject data = response.getJSONObject("data");
				// optString returns an empty string when "serviceinfo" is absent, so an object
				// lacking that key falls to the else branch, where getString throws and the catch
				// dismisses the dialog without calling setTradeInfo.
				if(data==null||data.length()==0||"[]".equals(data.optString("serviceinfo"))){
					
				}else{
					String serviceinfo = data.getString("serviceinfo");
					if(serviceinfo!=null&&serviceinfo.length()>0){
						serviceInfoList = com.alibaba.fastjson.JSONObject.parseArray(serviceinfo, PhotoscopeServiceInfoEntity.class);
					}
				}
			}
			// Reached whenever no exception occurs, even when status is not "S", so the fragment
			// then gets whatever the two list fields already hold.
			task.setTradeInfo(purchaseInfoList, serviceInfoList);
			task.mDismissLoadingDialog();
		} catch (Exception e) {
			Log.e(TAG, "transmitServiceInfo: "+e.getMessage()+e.getCause());
			task.mDismissLoadingDialog();
		}
	}
	/**
	 *  获取消费信息成功后
	 */
	private void getTradeInfoSuccess(JSONObject response) {
		Log.e(TAG, response.toString());
		try {
			String status = response.getString("status");
			
			if ("S".equals(status)) {
				JSONObject data = response.getJSONObject("data");
				// Same check as for service data: a "[]" purchase array skips parsing, yet the
				// service request below is still sent.
				if(data==null||data.length()==0||"[]".equals(data.optString("purchaseinfo"))){
					
				}else{
					String purchaseinfo = data.getString("purchaseinfo");
					if(purchaseinfo!=null&&purchaseinfo.length()>0){
						purchaseInfoList = com.alibaba.fastjson.JSONObject.parseArray(purchaseinfo, PhotoscopePurchaseInfoEntity.class);
					}
				}
			}
			// Chains the second request; the next line dismisses the dialog as soon as that
			// request is queued, and getServiceInfoSuccess dismisses it again when its reply is
			// handled.
			transmitServiceInfo();
			task.mDismissLoadingDialog();
		} catch (Exception e) {
			// An exception here, including a missing or non-object "data", stops the chain, so no
			// service request is made and setTradeInfo is not called.
			Log.e(TAG, "transmitTradeInfo: "+e.getMessage()+e.getCause());
			task.mDismissLoadingDialog();
		}
	}
	/**
	 * 获取数据失败
	 */
	private void getCommunityDataFailed(VolleyError error) {
		// Both requests share this handler, so the fragment cannot tell which of the two failed;
		// every error type leads to the same toast.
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
