/*
 * Account page: shows the logged-in user's job number, links to the password change, settings and
 * home screens, and logs out after a confirmation dialog. The password row is shown only for
 * external users. Logging out clears the user held in YBApplication, closes the tracked
 * activities, wipes the "user_info" preferences and opens LoginActivity. modefyPasswd and the
 * IIDSAPIClient callbacks use the IDS password-reset call under the MODEFYPASSWD flag, and
 * mParseComplete takes no action for that flag.
 */
package com.galdarix.salesassistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.entity.UserEntity;
import com.galdarix.salesassistant.utils.IDSAPIClient;

/**
 * 我的账号，账户设置和信息界面
 */
public class UserInfoActivity extends YBActivity implements View.OnClickListener, IDSAPIClient.IIDSAPIClient{
	//ids接口
	private static final int MODEFYPASSWD = 2;
	
	private RelativeLayout rl_user_info_password;//修改密码布局
	private RelativeLayout rl_user_info_setting;//账户设置布局
	private RelativeLayout rl_user_info_back_home;//返回主页布局
	
	private TextView tv_user_info_jobnumber;//用户信息展示
	private TextView tv_user_info_unlogin;//退出账户
	
	@Override
	protected int setLayoutID() {
		return R.layout.activity_user_info;
	}

	@Override
	protected void init() {
		//标题栏
		initTopBar("1", 0, "我的账号", "0", 0);
		tv_user_info_jobnumber = (TextView)getView(R.id.tv_user_info_jobnumber);
		rl_user_info_password = (RelativeLayout)getView(R.id.rl_user_info_password);
		rl_user_info_setting = (RelativeLayout)getView(R.id.rl_user_info_setting);
		rl_user_info_back_home = (RelativeLayout)getView(R.id.rl_user_info_back_home);
		tv_user_info_unlogin = (TextView)getView(R.id.tv_user_info_unlogin);
		rl_user_info_password.setOnClickListener(this);
		rl_user_info_setting.setOnClickListener(this);
		rl_user_info_back_home.setOnClickListener(this);
		tv_user_info_unlogin.setOnClickListener(this);
		
		// isExternalUser is read from the YBApplication singleton once, when this screen is built.
		if (YBApplication.getInstance().isExternalUser) {
			rl_user_info_password.setVisibility(View.VISIBLE);
		}else {
			rl_user_info_password.setVisibility(View.GONE);
		}
		
		transmitData();
	}

	@Override
	protected void transmitData() {
		UserEntity user = YBApplication.getInstance().getUserEntity();//userjson对象
		
		// With no stored user, the job number view keeps whatever text the layout gives it.
		if (user != null) {
			tv_user_info_jobnumber.setText(user.getJobNumber());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user_info_password://修改密码
			Intent intent = new Intent(this, ModefyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_info_setting://系统设置
			Intent intent3 = new Intent(this, MoreSetting.class);
			startActivity(intent3);
			break;
		case R.id.rl_user_info_back_home://返回首页
			Intent intent2 = new Intent(this, MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity in the task, closing this screen and
			// any others above it.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		case R.id.tv_user_info_unlogin://退出当前账号
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) means the back key or a tap outside does not close the dialog;
			// only the two buttons do.
			builder.setMessage("\n确定退出当前账号？\n")
			.setCancelable(false)
			.setTitle("温馨提示")
			.setPositiveButton("确定",
				    new DialogInterface.OnClickListener() {
				           @Override
				           public void onClick(DialogInterface dialog, int id) {
				        	//清除单例池
							YBApplication.getInstance().setUser(null);
							
							//清除所有的Activity
							YBApplication.getInstance().removeActivitys();
							
							//清除用户存储的信息
							SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
							SharedPreferences.Editor edit = spf.edit();
							// commit writes synchronously, so the preferences are already empty
							// before the login screen is started.
							edit.clear().commit();
							
							//跳转到登录页
							Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
				           }
				       })
			.setNegativeButton("取消",
				    new DialogInterface.OnClickListener() {
				           @Override
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * IDS修改密码接口方法
	 * */
	private void modefyPasswd() {
		String appName = "YOUR_IDS_APP_NAME";
		String attrName = "mobile";
		String attrValue = "13800000000";
		String url = "http://ids.example/ids/service?idsServiceType=remoteapi&method=pwdReset";
		String key = "YOUR_IDS_KEY";
		StringBuffer bf = new StringBuffer();
		bf.append("appName=").append(appName).append("&")
				.append("attrName=").append(attrName).append("&")
				.append("attrValue=").append(attrValue).append("&")
				.append("oldPassword=").append("111111").append("&")
				.append("newPassword=").append("222222").append("&")
				.append("ensurePassword=").append("2222221").append("&")
				.append("type=").append("json");
		String data = bf.toString();
		IDSAPIClient client = new IDSAPIClient(url, key,
				"MD5","json");
		String response ="";
		try {
			// Only exceptions thrown while starting the request show the timeout toast here.
			client.processorForAndroid(appName, data, MODEFYPASSWD);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UserInfoActivity", e.getMessage()+"");
			showToast("网络连接超时，请稍后尝试");
		}
		System.out.println("resetPwd2 [" + response + "] !");
	}

	@Override
	public void mShowToast(String msg) {
		showToast(msg);
	}

	@Override
	public void mShowLoadingDialog() {
		showLoadingDialog();
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	@Override
	public void mParseComplete(String msg, int flag) {
		switch (flag) {
		// Responses under MODEFYPASSWD are received, but nothing is done with them.
		case MODEFYPASSWD:
			
			break;

		default:
			break;
		}
	}
	
}
