/*
 * Base activity that every screen extends. onCreate registers the instance with YBApplication,
 * builds one AsyncHttpClient, sets the subclass layout and then calls init, and onDestroy
 * unregisters it. Subclasses supply the layout id and init, then use the shared helpers for the
 * title bar, loading dialog, HTTP calls, toasts and click throttling. A Handler delays hiding the
 * dialog by a second, and a new show cancels any pending hide.
 */
package com.galdarix.salesassistant.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * Activity基类
 */
public abstract class YBActivity extends Activity {

	private final static String TAG = "ERROR";

	/**
	 * Each onCreate overwrites this, so it holds the most recently created screen, not necessarily
	 * the visible one.
	 */
	public static YBActivity mInstance = null;

	/**
	 * This field is static, so the one-second click window in isFastDoubleClick spans every
	 * screen, not just the current one.
	 */
	private static long lastClickTime;
	private static long lastShowTime;

	protected Context ctx;
	protected Activity act;
	
	
	protected TextView tv_top_left;
	protected ImageView iv_top_left;
	protected LinearLayout ll_top_left;
	protected TextView tv_top_right;
	protected ImageView iv_top_right;
	protected LinearLayout ll_top_right;
	protected TextView tv_top_middle;

	private MyProgressDialog progressDialog;
	private Handler handler = new Handler();

	private AsyncHttpClient client;
	protected YBApplication application;
	private SharedPreferences userInfoPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		YBApplication.getInstance().addActivity(this);

		ctx = this;
		act = this;
		client = new AsyncHttpClient();
		application = YBApplication.getInstance();
		// 保存登录状态和用户信息
		userInfoPref = getSharedPreferences("user_info", Context.MODE_PRIVATE);

		// init runs after setContentView, so subclasses can look up views in init, and ctx, act,
		// client and application are already set before both.
		setContentView(setLayoutID());
		init();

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

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "stop");
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate, so the application's list holds only screens that
		// have not been destroyed.
		YBApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示LoadingDialog
	 */
	protected void showLoadingDialog() {

		try {
			// 取消上一次请求尚未执行的延时关闭
			handler.removeCallbacksAndMessages(null);
			// The dialog is created lazily and reused until a delayed dismiss sets it to null. One
			// that is already showing is dismissed first, so show starts fresh.
			if (progressDialog == null) {
				progressDialog = new MyProgressDialog(this);
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog.show();
		} catch (Exception e) {
			Log.e(TAG, "progressDialog has error");
		}
	}

	/**
	 * 去掉Dialog
	 */
	protected void dismissLoadingDialog() {

		try {

			// Hiding waits 1000 ms. If showLoadingDialog runs within that time, its
			// removeCallbacksAndMessages cancels this pending hide, so back-to-back requests keep
			// one dialog up instead of flickering.
			handler.postDelayed(new Runnable() {
				public void run() {

					try {

						if (progressDialog != null) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// Nulling the field makes the next showLoadingDialog build a new
							// dialog.
							progressDialog = null;
						}
					} catch (Exception e) {
						Log.e(TAG, "progressDialog has been killed");
					}
				}
			}, 1000);

		} catch (Exception e) {
			Log.e(TAG, "progressDialog has been killed");
		}

	}

	/**
	 * 初始化TopBar
	 */
	protected void initTopBar(String left, int leftRel, String middle,
			String right, int rightRel) {
		try {

			tv_top_left = (TextView) findViewById(R.id.tv_top_left);
			iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
			ll_top_left = (LinearLayout) findViewById(R.id.ll_top_left);
			tv_top_right = (TextView) findViewById(R.id.tv_top_right);
			iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
			ll_top_right = (LinearLayout) findViewById(R.id.ll_top_right);
			tv_top_middle = (TextView) findViewById(R.id.tv_top_middle);

			/**
			 * 左边显示类型
			 * 0:不显示
			 * 1:显示返回按钮
			 * 2:显示文字图片"可显示可不显示"
			 */
			if(left.equals("0")){
				ll_top_left.setVisibility(View.INVISIBLE);
			}else if(left.equals("1")){
				ll_top_left.setVisibility(View.VISIBLE);
				iv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setVisibility(View.INVISIBLE);
			}else if(left.equals("2")){
				ll_top_left.setVisibility(View.VISIBLE);
				iv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setVisibility(View.VISIBLE);
				tv_top_left.setText(left);
				iv_top_left.setBackgroundResource(leftRel);
			}
			
			/**
			 * 右边显示类型
			 * 0:不显示
			 * 1:只显示图片
			 * 2:显示文字图片"可显示可不显示"
			 */
			if(right.equals("0")){
				ll_top_right.setVisibility(View.INVISIBLE);
			}
			
			// Only right mode 2 applies rightRel as the icon background; mode 1 keeps whatever
			// icon the layout has.
			if(right.equals("1")){
				ll_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setVisibility(View.VISIBLE);
				tv_top_right.setVisibility(View.INVISIBLE);
			}else if(right.equals("2")){
				ll_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setVisibility(View.VISIBLE);
				tv_top_right.setVisibility(View.VISIBLE);
				iv_top_right.setBackgroundResource(rightRel);
			}
			
			/**
			 * 左边点击显示类型
			 * 1:关闭页面
			 */
			if(left.equals("1")){
				ll_top_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						act.finish();
					}
				});
			}
			tv_top_middle.setText(middle);

		} catch (Exception ex) {
		}
	}

	/**
	 * 通过id获取控件<br>
	 * example: TextView text = getView(R.id.title);
	 * 
	 * @param id
	 * @return
	 */
	public final <E extends View> E getView(int id) {
		try {
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			Log.e(TAG, "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	/**
	 * 发送http GET请求
	 */
	public void httpGet(String url, RequestParams params, AsyncHttpResponseHandler res) {
		// Both request helpers use the one client made in onCreate, so they must not be called
		// before onCreate has run.
		client.get(url, params, res);
	}

	/**
	 * 发送http POST请求
	 */
	public void httpPost(String url, RequestParams params, AsyncHttpResponseHandler res) {
		client.post(url, params, res);
	}

	protected void showToast(String message) {
		Toast toast = new Toast(ctx);
		View view = LayoutInflater.from(ctx).inflate(R.layout.toast_activity, null);
        TextView tv_toast = (TextView)view.findViewById(R.id.tv_toast);
        tv_toast.setText(message);
        toast.setView(view);
        toast.show();
	}
	
	/**
	 * 初始化内容
	 */
	protected abstract void init();

	/**
	 * 设置布局文件
	 */
	protected abstract int setLayoutID();

	/**
	 * 传递数据
	 */
	protected abstract void transmitData();
	
	/**
     * 按钮点击间隔判断
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, a click at 5000 ms after an accepted one at 4400 gives 600 and returns true
        // without updating lastClickTime, so the window is measured from the last accepted click.
        // A gap of 0 or less counts as a normal click.
        if (0 < timeD && timeD < 1000) {
            System.out.println("用户在疯狂的点击");
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
    public  static Bitmap readBitMap(Context context, int resId) {

    	//获取资源图片
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	// RGB_565 stores two bytes per pixel instead of four, halving memory at the cost of
    	// transparency.
    	opt.inPreferredConfig = Bitmap.Config.RGB_565;
    	opt.inPurgeable = true;
    	opt.inInputShareable = true;
    	InputStream is = context.getResources().openRawResource(resId);
    	Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
    	// A failure while closing the stream is ignored, and the decoded bitmap is still returned,
    	// or null if decoding failed.
    	try {
    		is.close();
    	} catch (IOException e) {
    	}
    	return bitmap;
	}
}
