/*
 * Abstract base for support-library fragments: onCreateView takes the subclass view from
 * setLayoutID, loads the "user_info" preferences and only then calls init. It gives subclasses
 * asynchronous HTTP through a per-fragment client and a loading dialog whose dismissal waits one
 * second and is cancelled by the next show. It also provides an eight-hour login check on the
 * stored loginTime, a custom-layout toast and a static click debounce shared by all fragments.
 */
package com.galdarix.salesassistant.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.view.MyProgressDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * Fragment的基类
 */
public abstract class YBFragment extends Fragment {

	protected Activity act;
	/**
	 * Set in onCreateView to the Application, not the host activity, so toasts use the application
	 * context.
	 */
	protected Context ctx;
	protected YBApplication app;
	/**
	 * Each fragment instance has its own client.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	private ProgressBar progressBar;
	private MyProgressDialog progressDialog;
	/**
	 * Holds the delayed dismissals; showLoadingDialog clears all pending messages on it.
	 */
	private Handler handler = new Handler();
	private SharedPreferences userInfoPref;

	// 防止重复点击，记录上次的点击事件和登录响应的时间
	private static long lastClickTime;
	private static long lastShowTime;

	public void httpGet(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(urlString, params, responseHandler);
	}

	public void httpPost(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(urlString, params, responseHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ctx = YBApplication.getInstance();

		// The view is built before init, so init can look up views from it.
		View view = this.setLayoutID(inflater, container, savedInstanceState);

		userInfoPref = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);

		this.init();
		return view;
	}

	// 返回该Fragment的布局View
	protected abstract View setLayoutID(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	// 初始化细节信息
	protected abstract void init();

	// 页面间传递数据
	protected abstract void transmitData();

	@Override
	public void onDestroy() {
		// Dialog teardown errors are logged so super.onDestroy still runs.
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception e) {
			Log.e("YBFragment", e.getMessage() + "|" + e.getCause());
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	public boolean isLogin() {
		boolean loginInfo = false;
		// Preferences are reread on every call rather than trusting the copy from onCreateView.
		userInfoPref = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String loginTime = userInfoPref.getString("loginTime", "");
		Log.e("loginTime", loginTime);
		if ("".equals(loginTime)) {
			// An empty loginTime clears the whole user_info file, not just that key.
			userInfoPref.edit().clear().commit();
		} else {

			Date d = new Date();
			long nowTime = d.getTime();
			Log.e("loginTime", nowTime + "");
			// A value that is not a decimal long throws NumberFormatException, which nothing here
			// catches.
			long saveTime = Long.parseLong(loginTime);
			// 28,800,000 ms is 8 × 3,600,000, eight hours. Saved at T and checked at T plus 7h59m
			// gives true; at T plus 8h it clears the file and returns false.
			if ((nowTime - saveTime) < 28800000) {
				loginInfo = true;
				Log.e("login", "true");
			} else {
				userInfoPref.edit().clear().commit();
			}
		}
		return loginInfo;
	}

	// 显示等待框
	protected void showLoadingDialog() {
		try {
			// 取消上一次请求尚未执行的延时关闭
			handler.removeCallbacksAndMessages(null);
			// The dialog is reused; one already showing is dismissed and shown again.
			if (null == progressDialog) {
				progressDialog = new MyProgressDialog(getActivity());
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			progressDialog.show();
		} catch (Exception e) {
			Log.e("YBFragment", e.getMessage() + "|" + e.getCause());
		}
	}

	// 取消等待框
	protected void dismissLoadingDialog() {

		try {
			// Dismissal is delayed 1000 ms; a showLoadingDialog within that second cancels it.
			// The Handler needs a thread with a Looper.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (null != progressDialog) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Nulling it makes the next showLoadingDialog build a fresh dialog.
						progressDialog = null;
					}
				}
			}, 1000);
		} catch (Exception e) {
			Log.e("ERROR", "progressDialog has been killed");
		}
	}

	// 显示Toast消息
	public void showToast(String str) {
		// The toast_activity layout replaces the default toast view, shown with the default
		// duration.
		Toast toast = new Toast(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.toast_activity, null);
		TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);

		tv_toast.setText(str);
		toast.setView(view);

		toast.show();
	}

	// 检查是否在短时间内重复点击
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// lastClickTime starts at 0, so the first call passes. A second call 400 ms later returns
		// true without updating the time, so a third call at 1200 ms passes again. A difference of
		// 0 ms is not counted as fast.
		if (0 < timeD && timeD < 1000) {
			System.out.println("用户在疯狂的点击");
			return true;
		}
		lastClickTime = time;

		return false;
	}
}
