/*
 * Second step of password recovery: the phone number and verification code come in as extras, and
 * the user types the new password twice. Pressing confirm runs transmitData, which checks both
 * fields. resetPwd then builds a form-encoded body and starts the IDS resetPwdv5 request through
 * IDSAPIClient under the RESETPASSWORD flag. IDSAPIClient reports back through the IIDSAPIClient
 * callbacks, and mParseComplete turns the returned code into a toast and a navigation step.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.utils.IDSAPIClient;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 修改用户密码,主动查询密码接口调用
 */
public class ResetPasswordActivity extends YBActivity implements View.OnClickListener,IDSAPIClient.IIDSAPIClient{
	// ids接口
	private static final int RESETPASSWORD = 4;
	
	private EditText ed_user_info_newpassword;
	private EditText ed_user_info_confirmpassword;
	private TextView tv_user_info_confirmmodefy; // 确认修改
	
	/**
	 * These "" values are overwritten in init with whatever the extras hold, which may be null.
	 */
	private String phone="";//手机号
	private String activitycode="";//验证码
	
	@Override
	protected int setLayoutID() {
		return R.layout.activity_user_info_addpasswd;
	}
	
	@Override
	protected void init() {
		//标题栏
		initTopBar("1", 0, "找回密码", "0", 0);
		
		ed_user_info_newpassword=(EditText)getView(R.id.ed_user_info_newpassword);
		ed_user_info_confirmpassword=(EditText)getView(R.id.ed_user_info_confirmpassword);
		tv_user_info_confirmmodefy=(TextView)getView(R.id.tv_user_info_confirmmodefy);
		
		tv_user_info_confirmmodefy.setOnClickListener(this);
		
		//获取传递过来的数据
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		activitycode = intent.getStringExtra("activitycode");
			
	}

	@Override
	protected void transmitData() {
		String newpassword=ed_user_info_newpassword.getText().toString();
		String confirmpassword=ed_user_info_confirmpassword.getText().toString();
		
		// Each field must contain at least one non-space character, so a password of only spaces
		// is rejected. Leading and trailing spaces in an otherwise valid password are kept and
		// compared exactly.
		if (newpassword==null||newpassword.length()==0||newpassword.trim().length()==0) {
			showToast("请输入新密码");
			return;
		}
		
		if (confirmpassword==null||confirmpassword.length()==0||confirmpassword.trim().length()==0) {
			showToast("请输入确认密码");
			return;
		}
		
		// equals is case-sensitive, so "Abc1" and "abc1" count as different passwords.
		if (!newpassword.equals(confirmpassword)) {
			showToast("您输入的两次密码不一致，请重新输入");
			return;
		}
		resetPwd(newpassword, confirmpassword);
	}
	
	/**
	 * IDS修改密码接口方法
	 * */
	public void resetPwd(String newPassword,String ensurePassword){
		String appName = "YOUR_IDS_APP_NAME";
		String attrName = "mobile";
		String attrValue = phone;
		String activationCode = activitycode;
		
		String url = "http://203.0.113.91:8081/ids/service?idsServiceType=remoteapi&method=resetPwdv5";
		String key = "YOUR_IDS_KEY";
		// Values from the user or the intent are URL-encoded, so a password containing & or =
		// stays one field. appName, attrName and type are appended as they are.
		StringBuffer bf = new StringBuffer();
		bf.append("appName=").append(appName).append("&")
				.append("attrName=").append(attrName).append("&")
				.append("attrValue=").append(urlEncode(attrValue)).append("&")
				.append("activationCode=").append(urlEncode(activationCode)).append("&")
				.append("newPassword=").append(urlEncode(newPassword)).append("&")
				.append("ensurePassword=").append(urlEncode(ensurePassword)).append("&")
				.append("type=").append("json");
		String data = bf.toString();
		// Passing this makes the activity the target of the loading, toast and completion
		// callbacks.
		IDSAPIClient client = new IDSAPIClient(url, key,
				"MD5","json",this);
		try {
			client.processorForAndroid(appName, data, RESETPASSWORD);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ResetPasswordActivity", e.getMessage() + "");
			// Only exceptions thrown while starting the request reach this block; the server's
			// answer arrives later through mParseComplete.
			showToast("网络连接超时，请稍后尝试");
		}
	}
	
	private static String urlEncode(String value) {
		try {
			// String.valueOf makes a null value encode as the text "null". UTF-8 is always
			// supported in Java, so the IllegalStateException is not expected to fire.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_info_confirmmodefy:// 确认修改/提交修改
			transmitData();
			break;
		default:
			break;
		}
	}
	
	//IDS接口返回后，的提示回调
	@Override
	public void mShowToast(String msg) {
			showToast(msg);
	}
	//IDS接口请求后，显示加载框
	@Override
	public void mShowLoadingDialog() {
			showLoadingDialog();
	}
	//IDS接口返回后，关闭加载框的关闭
	@Override
	public void mDismissLoadingDialog() {
			dismissLoadingDialog();
	}
	@Override
				public void mParseComplete(String msg,int flag) {
			switch (flag) {
			case RESETPASSWORD:
				/** 返回结果码 0成功  9004失效  9003错误*/
				try {
					// A body that is not JSON, or that has no integer "code", throws and is
					// reported as a failed reset.
					JSONObject jsonObject = new JSONObject(msg);
					int code = jsonObject.getInt("code");
					switch (code) {
					case 0:
						showToast("重置密码成功");
						// If LoginActivity is already in the task, CLEAR_TOP closes every activity
						// above it, this screen included; otherwise a new login screen starts on
						// top.
						Intent intent=new Intent(ResetPasswordActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						break;

					case 9003:
						showToast("验证码错误,请重新输入");
						// Both code errors close this screen, while any other non-zero code leaves
						// it open so the user can retry.
						finish();
						break;
					case 9004:
						showToast("验证码已失效,请重新输入");
						finish();
						break;
					default:
						showToast("重置密码失败");
						break;
					}
				} catch (Exception e) {
				Log.e("ResetPasswordActivity", e.getMessage()+"");
				showToast("重置密码失败");
				}
				break;

			default:
				break;
			}
		}
}
