/*
 * Fetches heat-map log details for a community and hands the parsed result to
 * CommunityDetailsActivity through IHeatMapDetailsTask. The constructor makes sure the application
 * holds a shared Volley queue. transmitHeatMap posts a JSON body with a SysName header. The reply
 * is accepted only when status is "S" and data is non-empty, in which case data is parsed with
 * fastjson into HeatMapCommunityDetailsEntity. Every completed request, success or failure,
 * dismisses the loading dialog.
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
import com.galdarix.salesassistant.activity.CommunityDetailsActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.HeatMapCommunityDetailsEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 热区图日志详情接口
 */
public class HeatMapDetailsTask extends YBTask {
    // 请求结果TAG
    private static final String TAG = "HeatMapDetailsTask";
    // 运行器
    private RequestQueue mVolleyQueue;
    /**
     * Holds the most recent request; each transmitHeatMap call replaces it.
     */
    private JsonObjectRequest jsonObjRequest;

    private CommunityDetailsActivity mContext;

    private IHeatMapDetailsTask task;

    /**
     * 数据解析和操作
     *
     * @param context
     */
    public HeatMapDetailsTask(CommunityDetailsActivity context) {
        super();
        mContext = context;

        // The activity is stored through its IHeatMapDetailsTask interface, and all results flow
        // back through it.
        task = context;

        // Creates the shared queue from the activity when the application has none yet, so this
        // task can run first.
        RequestQueue volleyQueue = YBApplication.getInstance().getmVolleyQueue();
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context);
            YBApplication.getInstance().setmVolleyQueue(volleyQueue);
        }

        this.mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
    }

    /**
     * 访问热区图日志详情接口
     *
     * @param mRequestBody
     * @param url
     */
    public void transmitHeatMap(String mRequestBody, String url) {
        try {
            // mRequestBody must be valid JSON text; otherwise the catch below only logs, no
            // request is sent, and no callback reaches the activity.
            JSONObject jsonBody = new JSONObject(mRequestBody);

            jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            getCommunityDataSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(
                        VolleyError error) {
                    getCommunityDataFailed(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // A new header map is built for each send, carrying only the SysName header.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SysName", "SCRM-YXB");
                    return params;
                }
            };

            // Each attempt waits 5000 ms, with Volley's default retry count and backoff.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag lets a caller remove this request with cancelAll("HeatMapDetailsTask").
            jsonObjRequest.setTag(TAG);
            mVolleyQueue.add(jsonObjRequest);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "|" + e.getCause());
        }
    }

    // 响应成功后的处理
    private void getCommunityDataSuccess(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            // A missing status key throws and is reported as the timeout message.
            String status = response.getString("status");
            // 判断是否操作成功
            if ("S".equals(status)) {
            	String data = response.getString("data");      
                // 将数据按照自定义的对象类型解析
                if(data.length() > 0){
                	// fastjson maps data's JSON fields onto the entity's properties, and the
                	// resulting object goes straight to the activity.
                	HeatMapCommunityDetailsEntity heatMapCommunityDetails = com.alibaba.fastjson.JSONObject.parseObject(data, HeatMapCommunityDetailsEntity.class);
                	
                	task.transmitDataComplete(heatMapCommunityDetails);
                }else{
                	task.mShowToast("暂无相关数据");
                }               
            } else {
            	task.mShowToast("暂无相关数据");
            }
        } catch (Exception e) {
            // Any org.json or fastjson parse failure shows the same timeout message as a network
            // error.
            task.mShowToast("网络连接超时，请稍后尝试");
        }

        // Placed outside the try so the dialog closes on every branch, including parse failures.
        task.mDismissLoadingDialog();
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
        // Every VolleyError type ends in the same message and dialog dismissal.
        task.mShowToast("网络连接超时，请稍后尝试");
        task.mDismissLoadingDialog();
		Log.e(TAG, error.getMessage() + "|" + error.getCause());
    }
}
