/*
 * Sends a login form as a Volley POST on the application's shared queue and turns the reply into
 * callbacks on the owning LoginActivity through ILoginTask. login builds and enqueues the request.
 * Volley then calls either getLoginData, which unwraps a two-level JSON envelope into a
 * UserEntity, or getCommunityDataFailed. Every rejected reply also clears the user_info
 * preferences through loginFailed, so saved credentials are wiped after a refused attempt. The
 * activity must implement ILoginTask, because the constructor assigns it to that field.
 */
package com.galdarix.salesassistant.task;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBTask;
import com.galdarix.salesassistant.entity.UserEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginTask extends YBTask {
	public static final String TAG = "LoginTask";
	/**
	 * Callbacks the hosting activity implements. LoginTask reports through loginSucceed and
	 * LoginUsersTask through getUsersSucceed, and both use the toast and dismiss calls on their
	 * failure paths.
	 */
	public interface ILoginTask {
		void loginSucceed(UserEntity user);
		void getUsersSucceed(List<String> data);
		void getLoginGainUsersSucceed(String data);
		void mDismissLoadingDialog();
		void mShowToast(String msg);
	}
	
	/**
	 * Typed as LoginActivity so loginFailed can reach its SharedPreferences; the same object also
	 * serves as task.
	 */
	private LoginActivity mContext;
	private ILoginTask task;
	/**
	 * Rebuilt on every login call, so only the most recent request is held here.
	 */
	private StringRequest stringRequest;
	
	private RequestQueue mVolleyQueue;
	
	/**
	 * Takes the queue from the application instance without creating one. If it is null, the add
	 * in login throws and the catch there shows the failure toast.
	 */
	public LoginTask(LoginActivity mContext) {
		super();
		this.mContext = mContext;
		task = mContext;
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
	}
	
	/**
	 * Volley calls getParams when it encodes the POST body, so params is sent as form fields; it
	 * is final so the anonymous subclass can capture it.
	 */
	public void login(final Map<String, String> params,String url) {
		Log.e(TAG, "" + url);
		try {
			stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							getLoginData(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							getCommunityDataFailed(error);
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return params;
				}
			};
			// The first attempt gets 5000 ms, with Volley's default single retry and multiplier 1.
			// The retry gets 5000 + 5000 × 1 = 10000 ms, so a silent server is reported after
			// about 15 s in total.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			stringRequest.setTag(TAG);
			mVolleyQueue.add(stringRequest);
		} catch (Exception e) {
			// Reached only if building or enqueuing the request throws; failed network calls go
			// through getCommunityDataFailed instead.
			task.mDismissLoadingDialog();
			task.mShowToast("发送建议失败");
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}

	}
	
	/**
	 * 处理返回的数据
	 * 
	 * @param result
	 */
	private void getLoginData(String result) {
		
		// the response carries user account data, so only its size is logged
		Log.e(TAG, "response length: " + result.length());
		// The reply nests a second JSON document in the string providerData. Both levels need
		// isSuccess true and a non-empty data string before a user is parsed. For example, an
		// outer isSuccess of true with providerData {"isSuccess":false} fails at the inner check
		// and takes the toast, clear and dismiss path.
		try {
			JSONObject jsonObj = new JSONObject(result);
			boolean isSuccess = jsonObj.getBoolean("isSuccess");
			if (isSuccess) {
				String returnData = jsonObj.getString("providerData");
				if (returnData != null && returnData.length() != 0) {
					JSONObject obj = new JSONObject(returnData);
					boolean isSuc = obj.getBoolean("isSuccess");
					if(isSuc){
						String data = obj.getString("data");
						if(data != null && data.length()!=0){
							
							// fastjson maps the data string onto UserEntity fields; the dialog is
							// dismissed before loginSucceed hands the user over.
							UserEntity user = com.alibaba.fastjson.JSONObject.parseObject(data,UserEntity.class);	
								
							task.mDismissLoadingDialog();
							task.loginSucceed(user);
						}else{
							task.mShowToast("您输入的工号或密码有误");
							//清空账号密码
							loginFailed();
							task.mDismissLoadingDialog();
						}
					}else{
						task.mShowToast("您输入的工号或密码有误");
						//清空账号密码
						loginFailed();
						task.mDismissLoadingDialog();
					}
				} else {
					task.mShowToast("您输入的工号或密码有误");
					//清空账号密码
					loginFailed();
					task.mDismissLoadingDialog();
				}
				
			} else {	
				task.mShowToast("您输入的工号或密码有误");
				//清空账号密码
				loginFailed();
				task.mDismissLoadingDialog();
			}

		} catch (Exception e) {
			// Missing keys, wrong types or malformed JSON at either level land here. Unlike the
			// rejection branches, this path leaves the preferences untouched.
			task.mDismissLoadingDialog();
			task.mShowToast("登录失败");
			Log.e(TAG, "sendSuggest: " + e.getCause() + e.getMessage());
		}
	}
	
	//清空登录账号密码
	private void loginFailed() {
		// Clears every key in the user_info file, not only account and password; commit writes
		// synchronously before returning.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}
	
	private void getCommunityDataFailed(VolleyError error) {
		// Every error subclass, TimeoutError included, ends in the same toast, dismiss and log
		// below.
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
		// A null message or cause is logged as the text null by the string concatenation.
		Log.e(TAG, error.getMessage() + "|" + error.getCause());
	}
}
