/*
 * Drives a chained lookup for the heat map. searchCommunityByKeyword finds a store by name, passes
 * its coordinates to the fragment through setPosition, then posts step 1; a good step 1 reply is
 * trimmed and stored, and then step 2 is posted, whose trimmed list is stored and drawn as the
 * overlay. Results and failures go back through the IHeatMapTask callbacks of the fragment given
 * to the constructor. Full and trimmed lists are also kept on the YBApplication singleton, which
 * shares one Volley queue and creates it on first use.
 */
package com.galdarix.salesassistant.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;
import com.galdarix.salesassistant.fragment.HeatMapFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取热点地图列表
 * 
 */
public class HeatMapTask extends YBTask {

	public static final String TAG = "HeatMapTask";
	private HeatMapFragment mContext;
	private IHeatMapTask task;
	private JsonObjectRequest jsonObjRequest;
	private RequestQueue mVolleyQueue;

	public HeatMapTask(HeatMapFragment context) {
		this.mContext = context;
		this.task = context;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if(mVolleyQueue == null){
			mVolleyQueue = Volley.newRequestQueue(context.getActivity());
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
		}
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}

	/**
	 * 传送heatmap
	 * 
	 * @param params
	 * @param api
	 * @param step 
	 */
	public void transmitHeatMap(String params, String api, final int step) {
		try {
			// A params string that is not valid JSON throws here, and the catch below only logs,
			// so no callback reaches the fragment and its loading dialog stays open.
			JSONObject jsonObject = new JSONObject(params);
			jsonObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, api, jsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject arg0) {
					// The step picks the reply handler, and any value other than 1 or 2 drops the
					// reply silently.
					switch (step) {
					case 1:
						getCommunityDataSuccessByTotalCoverage(arg0);
						break;
					case 2:
						getCommunityDataSuccessByProspectUserCount(arg0);
						// Runs after the step 2 handler returns, so the dialog closes whether that
						// handler found data, found none or threw.
						task.mDismissLoadingDialog();
						break;
					default:
						break;
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					getCommunityDataFailed(arg0);
				}
			}){
				// Replaces Volley's empty default header map, so each heat map POST carries only
				// this SysName header.
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("SysName", "SCRM-YXB");
					return headers;
				}
			};
			// Each attempt waits 5000 ms before timing out; retry count and backoff keep Volley's
			// defaults.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Volley cancels queued requests by tag, so every request from this class can be
			// cancelled together through TAG.
			jsonObjRequest.setTag(TAG);
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}

	/**
	 * 获取保有量
	 * @param arg0
	 */
	private void getCommunityDataSuccessByTotalCoverage(JSONObject arg0) {
		try {
			Log.e(TAG, arg0.toString());
			String status = arg0.getString("status");
			// Only a status of "S" counts as success; any other status shows the no-data toast and
			// closes the dialog without posting step 2.
			if ("S".equals(status)) {
				String data = arg0.getString("data");
				// A data string of two characters or fewer, such as an empty JSON array "[]", is
				// treated as having no data.
				if (data.length() > 2) {
					List<HeatMapCommunityEntity> list = JSONArray.parseArray(data, HeatMapCommunityEntity.class);
					// The untrimmed list stays on the application singleton, and only the trimmed
					// copy is handed to the fragment.
					YBApplication.getInstance().wholeCoverageList = list;
					List<HeatMapCommunityEntity> newlist  = new ArrayList<HeatMapCommunityEntity>();
					
					SharedPreferences sp1 = mContext.getActivity().getSharedPreferences("community_counts", Activity.MODE_PRIVATE);
					// With no stored value, the default of -1 becomes 10. A stored 0, or any other
					// negative value, makes both loops below add nothing, so the trimmed list is
					// empty.
					int count = sp1.getInt("tradeInformationCount", -1);
					if(count == -1){
						count = 10;
					}
					// Keeps the first count entries in server order. With 25 entries and no stored
					// count, entries 0 to 9 are kept; with 4 entries, all 4 are kept.
					if(list.size() > count){
						for (int i = 0; i < count; i++) {
							newlist.add(list.get(i));
						}
					}else {
						for (int i = 0; i < list.size(); i++) {
							newlist.add(list.get(i));
						}
					}
					task.setTotalCoverageList(newlist);
					YBApplication.getInstance().setTotalCoverageList(newlist);
					
					//获取准客户
					String params = task.getParamsByProspectUserCount();
					String api = "http://203.0.113.10:19001/EAI/service/SCRM/QuerySubdistrictListFromSCRM/QuerySubdistrictListFromSCRM?INT_CODE=EAI_INT_1899";
					// Chains into step 2 while the loading dialog is still open; it closes only
					// when step 2 ends or fails.
					transmitHeatMap(params, api, 2);
				} else {
					task.mShowToast("暂无相关数据");
					task.mDismissLoadingDialog();
				}
			} else {
				task.mShowToast("暂无相关数据");
				task.mDismissLoadingDialog();
			}
		} catch (Exception e) {
			// A missing key, a parse failure, or a fragment whose getActivity() is null after
			// detaching lands here and is reported as a timeout.
			e.printStackTrace();
			task.mDismissLoadingDialog();
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
			task.mShowToast("网络连接超时，请稍后尝试");
		}
	}

	/**
	 * 获取准客户
	 * @param arg0
	 */
	private void getCommunityDataSuccessByProspectUserCount(JSONObject arg0) {
		try {
			Log.e(TAG, arg0.toString());
			String status = arg0.getString("status");
			if ("S".equals(status)) {
				String data = arg0.getString("data");
				if (data.length() > 2) {
					List<HeatMapCommunityEntity> list = JSONArray.parseArray(data, HeatMapCommunityEntity.class);
					YBApplication.getInstance().wholeProspectUserCountList  = list;
					List<HeatMapCommunityEntity> newlist  = new ArrayList<HeatMapCommunityEntity>();
					
					SharedPreferences sp1 = mContext.getActivity().getSharedPreferences("community_counts", Activity.MODE_PRIVATE);
					// Uses the same preference file as step 1 but its own key, with the same
					// default of 10.
					int count = sp1.getInt("potentialCount", -1);
					if(count == -1){
						count = 10;
					}
					if(list.size() > count){
						for (int i = 0; i < count; i++) {
							newlist.add(list.get(i));
						}
					}else {
						for (int i = 0; i < list.size(); i++) {
							newlist.add(list.get(i));
						}
					}
					task.setProspectUserCountList(newlist);
					YBApplication.getInstance().setProspectUserCountList(newlist);
					// The overlay is drawn from the trimmed list, not from the full list kept on
					// the application.
					task.addHeatMapOverlay(newlist);
				}else {
					// No dismiss is needed here because the step 2 branch in transmitHeatMap
					// dismisses after this method returns.
					task.mShowToast("暂无相关数据");
				}
			} else {
				task.mShowToast("暂无相关数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
			task.mDismissLoadingDialog();
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
			task.mShowToast("网络连接超时，请稍后尝试");
		}
	}

	
	/**
	 * 处理获取数据失败
	 * @param arg0
	 */
	private void getCommunityDataFailed(VolleyError arg0) {
		// None of these branches does anything, so every VolleyError type gets the same toast,
		// dismiss and log line.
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
	
	/**
	 * 根据门店名称查询经纬度
	 * @param storeName
	 */
	public void searchCommunityByKeyword(String storeName){
		try {
			String url = "http://www.store-service.example/StoreFramework/productstore/selectProductStoresbyName.do?storename=";
			// The name is URL-encoded as UTF-8. A null name throws, and the outer catch only logs
			// it, so the dialog is left open.
			url += URLEncoder.encode(storeName, "utf-8");
			// With a null body, Volley sends this as a GET, and without the SysName header used by
			// transmitHeatMap.
			jsonObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					Log.e(TAG, response.toString());
					try {
						boolean isSuccess = response.getBoolean("isSuccess");
						if (isSuccess) {
							int countflag = response.getInt("countflag");
							// countflag 0返回结果为jsonArray 1为jsonObject
							switch (countflag) {
							case 0:
								org.json.JSONArray jsonArray = response.getJSONArray("resultList");
								if (jsonArray != null && jsonArray.length() > 0) {
									// Only the first match is used: if three stores share the
									// name, the coordinates of the first one go to setPosition.
									JSONObject obj = (JSONObject) jsonArray.get(0);
									String Latitude = obj.getString("Latitude");
									String Longitude = obj.getString("Longitude");
									task.setPosition(Latitude, Longitude);
									String params = task.getParamsByTotalCoverageList();
									String api = "http://203.0.113.10:19001/EAI/service/SCRM/QuerySubdistrictListFromSCRM/QuerySubdistrictListFromSCRM?INT_CODE=EAI_INT_1899";
									transmitHeatMap(params, api, 1);
									return;
								} else {
									task.mShowToast("没有找到对应的门店信息");
									task.mDismissLoadingDialog();
									return;
								}
							case 1:
								JSONObject obj = response.getJSONObject("resultList");
								String mLatitude = obj.getString("Latitude");
								String mLongitude = obj.getString("Longitude");
								task.setPosition(mLatitude, mLongitude);
								String mparams = task.getParamsByTotalCoverageList();
								String mapi = "http://203.0.113.10:19001/EAI/service/SCRM/QuerySubdistrictListFromSCRM/QuerySubdistrictListFromSCRM?INT_CODE=EAI_INT_1899";
								transmitHeatMap(mparams, mapi, 1);
								return;
							// Any other countflag returns without a toast or a dismiss.
							default:
								return;
							}
						} else {
							String resultMsg = response.getString("resultMsg");
							// Only the empty-name message from the server is shown as it is; every
							// other failure message becomes the timeout toast.
							if (resultMsg.contains("专门店名称不能为空")) {
								task.mShowToast("专门店名称不能为空");
							} else {
								task.mShowToast("网络连接超时，请稍后尝试");
							}
							task.mDismissLoadingDialog();
							return;
						}
					} catch (Exception e) {
						task.mShowToast("网络连接超时，请稍后尝试");
						task.mDismissLoadingDialog();
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					getCommunityDataFailed(error);
				}
			});
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			jsonObjRequest.setTag(TAG);
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}
}
