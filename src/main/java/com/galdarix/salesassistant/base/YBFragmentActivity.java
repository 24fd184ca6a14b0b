/*
 * Abstract base for activities hosting fragments. onCreate records itself in static mInstance,
 * registers with YBApplication's activity list, and sets ctx, act, the HTTP client and app. It
 * then sets the layout from setLayoutID and calls init, and onDestroy dismisses the dialog and
 * unregisters. Beyond the helpers it shares with YBFragment, it configures a top bar from "0", "1"
 * or "2" mode strings, offers a typed findViewById and decodes resource bitmaps in RGB_565.
 */
package com.galdarix.salesassistant.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.view.MyProgressDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 此类用于所有带有fragment的activity的基类
 */
public abstract class YBFragmentActivity extends FragmentActivity {
	/**
	 * Overwritten by every onCreate, so it points to the most recently created subclass instance.
	 */
	public static YBFragmentActivity mInstance = null;
	private SharedPreferences userInfoPref;
	protected Activity act;
	protected Context ctx;
	protected YBApplication app;
	/**
	 * Built in onCreate, so httpGet and httpPost work only after that.
	 */
	private AsyncHttpClient client;
	private MyProgressDialog progressDialog;
	private Handler handler = new Handler();
	/**
	 * Log tag used by getView.
	 */
	private static final String TAG = "YBFragmentActivity";

	// 防止重复点击，记录上次的点击事件和登录响应的时间
	private static long lastClickTime;
	private static long lastShowTime;
	protected TextView tv_top_left;
	protected TextView tv_top_middle;
	protected TextView tv_top_right;
	protected LinearLayout ll_top_left;
	protected LinearLayout ll_top_right;
	protected ImageView iv_top_left;
	protected ImageView iv_top_right;

	// 初始化顶部条信息
	protected void initTopBar(String strl, int topimgleft, String middleword, String strr,
			int topimgright) {
		try {
			tv_top_left = (TextView) findViewById(R.id.tv_top_left);
			iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
			ll_top_left = (LinearLayout) findViewById(R.id.ll_top_left);
			tv_top_right = (TextView) findViewById(R.id.tv_top_right);
			iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
			ll_top_right = (LinearLayout) findViewById(R.id.ll_top_right);
			tv_top_middle = (TextView) findViewById(R.id.tv_top_middle);

			// Left modes: "0" hides the area while keeping its space, "1" shows only the image,
			// "2" shows image and text with topimgleft as background; other strings change
			// nothing.
			if (strl.equals("0"))// 不显示左边

			{
				ll_top_left.setVisibility(View.INVISIBLE);
			} else if (strl.equals("1")) {
				ll_top_left.setVisibility(View.VISIBLE);
				iv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setVisibility(View.INVISIBLE);

			} else if (strl.equals("2")) {
				ll_top_left.setVisibility(View.VISIBLE);
				iv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setText(strl);
				iv_top_left.setBackgroundResource(topimgleft);
			}

			// Right modes mirror the left ones, and topimgright is used only in mode "2".
			if (strr.equals("0")) // 不显示右边
			{
				ll_top_right.setVisibility(View.INVISIBLE);
			}

			if (strr.equals("1")) {
				ll_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setVisibility(View.VISIBLE);
				tv_top_right.setVisibility(View.INVISIBLE);
			} else if (strr.equals("2")) {
				ll_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setVisibility(View.VISIBLE);
				tv_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setBackgroundResource(topimgright);
			}

			// Only left mode "1" gets the finish-on-click behaviour; act is set in onCreate before
			// init, so the listener has an activity to finish.
			if (strl.equals("1")) {
				ll_top_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						act.finish();
					}
				});
			}

			tv_top_middle.setText(middleword);

		} catch (Exception e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		// Registration lets YBApplication.exit and removeActivitys finish this activity.
		YBApplication.getInstance().addActivity(this);

		this.ctx = this;
		this.act = this;

		this.client = new AsyncHttpClient();
		this.app = YBApplication.getInstance();

		// Content is set before init, so init and initTopBar can find views.
		this.setContentView(this.setLayoutID());

		this.init();
	}

	// 返回该Activity的LayoutID
	protected abstract int setLayoutID();

	// 初始化各Activity的细节信息
	protected abstract void init();

	// 页面间传递数据
	protected abstract void transmitData();

	// findViewById
	public final <E extends View> E getView(int id) {
		try {
			// E is inferred from the assignment target, e.g. TextView tv =
			// getView(R.id.tv_top_middle), so callers write no cast.
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			Log.e(TAG, "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	@Override
	protected void onDestroy() {

		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch (Exception e) {
			Log.e("YBFragmentActivity", e.getMessage() + "|" + e.getCause());
		}
		// Unregisters before super.onDestroy so the application list never keeps a destroyed
		// activity.
		YBApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public boolean isLogin() {
		boolean loginInfo = false;
		// Same eight-hour loginTime rule as YBFragment.isLogin, with the same clearing of
		// user_info on empty or expired values.
		userInfoPref = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String loginTime = userInfoPref.getString("loginTime", "");
		if ("".equals(loginTime)) {
			userInfoPref.edit().clear().commit();
		} else {

			Date d = new Date();
			long nowTime = d.getTime();
			Log.e("loginTime", nowTime + "");
			long saveTime = Long.parseLong(loginTime);
			if ((nowTime - saveTime) < 28800000) {
				loginInfo = true;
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
			if (null == progressDialog) {
				// Bound to this activity, unlike YBFragment, which binds to getActivity().
				progressDialog = new MyProgressDialog(this);
			}

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			progressDialog.show();
		} catch (Exception e) {
			Log.e("YBFragmentActivity", e.getMessage() + "|" + e.getCause());
		}
	}

	// 取消等待框
	protected void dismissLoadingDialog() {
		try {
			// Same 1000 ms delayed dismissal as in YBFragment, cancelled by a show within that second.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (null != progressDialog) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						progressDialog = null;
					}
				}
			}, 1000);
		} catch (Exception e) {
			Log.e("ERROR", "progressDialog has been killed");
		}
	}

	public void httpGet(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Requests go through the client created in onCreate; callbacks arrive on responseHandler.
		client.get(urlString, params, responseHandler);
	}

	// 用于向后台发送数据
	public void httpPost(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(urlString, params, responseHandler);
	}

	// 显示Toast消息
	public void showToast(String str) {
		// ctx is this activity here, so the toast uses the activity context.
		Toast toast = new Toast(this.ctx);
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
		// This lastClickTime is separate from YBFragment's, so a fragment click does not debounce
		// an activity click.
		if (0 < timeD && timeD < 1000) {
			System.out.println("用户在疯狂的点击");
			return true;
		}
		lastClickTime = time;

		return false;
	}

	/**
	 * RGB_565 stores 2 bytes per pixel, so a 480x800 image takes 768,000 bytes instead of
	 * 1,536,000. inPurgeable and inInputShareable let the system reclaim the pixel data.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed after decoding, and a failed close is ignored; BitmapFactory
		// returns null for undecodable data.
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
}
