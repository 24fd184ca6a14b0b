/*
 * Handles password recovery: the user enters a username and phone, asks the server to text a
 * verification code, then moves on to the reset screen carrying the phone and code. Both buttons
 * first pass validate() (non-blank username, phone accepted by CommonValidation.isMobileNO) and
 * then verifyJobNum() before doing anything. Sending starts the shared 60-second TimeCount, which
 * locks the send button while it runs, and fires a request through IDSAPIClient. The client
 * reports back through the IIDSAPIClient callbacks, where mParseComplete uses the PWDFIND flag to
 * turn the JSON reply into a success or failure toast.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.utils.CommonValidation;
import com.galdarix.salesassistant.utils.IDSAPIClient;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends YBActivity implements View.OnClickListener, IDSAPIClient.IIDSAPIClient {

    private EditText ed_forgetpassword_username;
    private EditText ed_forgetpassword_phone;
    private EditText ed_forgetpassword_verificationcode;
    private TextView tv_forgetpassword_send;
    private TextView tv_forgetpassword_next;

    /**
     * One countdown is built in init and reused for every send; onDestroy cancels it so no tick
     * touches the views of a finished activity.
     */
    private TimeCount time;

    /**
     * Tag passed to processorForAndroid and handed back as methodFlag in mParseComplete; it is the
     * only flag handled there.
     */
    private final static int PWDFIND = 5;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_user_info_forgetpasswd;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "找回密码", "0", 0);
        ed_forgetpassword_username = (EditText) getView(R.id.ed_forgetpassword_username);
        ed_forgetpassword_phone = (EditText) getView(R.id.ed_forgetpassword_phone);
        ed_forgetpassword_verificationcode = (EditText) getView(R.id.ed_forgetpassword_verificationcode);
        tv_forgetpassword_send = (TextView) getView(R.id.tv_forgetpassword_send);
        tv_forgetpassword_next = (TextView) getView(R.id.tv_forgetpassword_next);
        // 60 000 ms in 1 000 ms ticks; onTick shows whole seconds by integer division, so 59 400
        // ms left reads "59s".
        time = new TimeCount(60 * 1000, 1000);

        tv_forgetpassword_send.setOnClickListener(this);
        tv_forgetpassword_next.setOnClickListener(this);
    }

    @Override
    protected void transmitData() {
        //验证-->修改密码页面（并传递手机号和验证码）
        if (validate()) {
            // validate() does not look at the code, so it is checked here; a blank or
            // whitespace-only code stops with a toast. The code is not checked with the server
            // here; it is forwarded as the "activitycode" extra.
            String vcode = ed_forgetpassword_verificationcode.getText().toString();
            if (vcode != null && vcode.length() != 0 && vcode.trim().length() != 0) {
                //跳转修改密码页面
                String username = ed_forgetpassword_username.getText().toString();
                // The same account filter as sendVCode is applied again, since the username may
                // have been edited after the code was sent.
                if(verifyJobNum(username)){
                    String phone = ed_forgetpassword_phone.getText().toString();
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("activitycode", vcode);
                    startActivity(intent);
                }else{
                    showToast("只有外部用户才可以找回密码");
                }
            } else {
                showToast("请输入验证码");
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVCode(){
        if (validate()) {
            String username = ed_forgetpassword_username.getText().toString();
            if(verifyJobNum(username)){
                //60秒
                time.start();
                sendCode();
            }else{
                showToast("只有外部用户才可以找回密码");
            }
        }
    }

    /**
     * 请求服务端向手机号发送验证码
     */
    public void sendCode() {
        String username = ed_forgetpassword_username.getText().toString();
        String phone = ed_forgetpassword_phone.getText().toString();
        String userName = username;
        String appName = "YOUR_IDS_APP_NAME";
        String attrName = "mobile";
        String attrValue = phone;
        String sendUrl = "http://203.0.113.10:8081/ids/service?idsServiceType=remoteapi&method=pwdFind";
        String key = "YOUR_IDS_API_KEY";
        // Builds the body as key=value pairs joined by "&", with values appended exactly as typed;
        // for user W123 and phone 13800000000 it ends
        // "attrValue=13800000000&userName=W123&type=json".
        StringBuffer bf = new StringBuffer();
        bf.append("appName=" + appName).append("&");
        bf.append("attrName=" + attrName).append("&");
        bf.append("attrValue=" + attrValue).append("&");
        bf.append("userName=" + userName).append("&");
        bf.append("type=" + "json");
        String data = bf.toString();
        Log.e("data", "" + data);
        // This activity is registered as the client's listener, so loading-dialog calls, toasts
        // and the reply all come back through the m* methods below.
        IDSAPIClient client = new IDSAPIClient(sendUrl, key, "MD5", "json", ForgetPasswordActivity.this);
        try {
            // Only errors thrown while starting the request land in the catch; the countdown
            // started in sendVCode keeps running regardless.
            client.processorForAndroid(appName, data, PWDFIND);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ForgetPasswordActivity", e.getMessage() + "");
            showToast("网络连接超时，请稍后尝试");
        }
    }

    /**
     * 判断是否为外部用户账号
     */
    private boolean verifyJobNum(String jobNum){
        // Plain case-sensitive substring test anywhere in the name: "aW1" passes, "w1" does not.
        if (jobNum.contains("ZH") || jobNum.contains("SZ") || jobNum.contains("W") || jobNum.contains("KT")){
            return true;
        }
        return false;
    }

    /**
     * 验证
     */
    private boolean validate() {
        // Checks run in order (username present, phone present, phone format) and the first
        // failure shows its own toast, so only one message appears per attempt.
        boolean isPass = false;
        String username = ed_forgetpassword_username.getText().toString();
        // 判断用户名、手机号是否为空
        String phone = ed_forgetpassword_phone.getText().toString();
        if (username != null && username.length() != 0 && username.trim().length() != 0) {
            if (phone != null && phone.length() != 0 && phone.trim().length() != 0) {
                boolean isMobile = CommonValidation.isMobileNO(phone);
                if (isMobile) {
                    isPass = true;
                } else {
                    showToast("请输入正确的手机号");
                }
            } else {
                showToast("请输入手机号");
            }
        } else {
            showToast("请输入用户名");
        }

        return isPass;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpassword_send:
                sendVCode();
                break;
            case R.id.tv_forgetpassword_next:
                transmitData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Inner (non-static) class so the callbacks can reach tv_forgetpassword_send directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,单位为millis的倒计时间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_forgetpassword_send.setText("重新获取");
            tv_forgetpassword_send.setBackgroundResource(R.drawable.btn_common_ok_click);
            tv_forgetpassword_send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick re-applies the locked state, and onFinish is the only place that makes the
            // button clickable again.
            tv_forgetpassword_send.setClickable(false);
            tv_forgetpassword_send.setBackgroundResource(R.drawable.btn_common_right);
            tv_forgetpassword_send.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }

    /**
     * The IIDSAPIClient callbacks simply forward to the base activity's toast and loading-dialog
     * helpers.
     */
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
    public void mParseComplete(String msg, int methodFlag) {
        Log.e("ModefyPasswordActivity", "" + msg);
        switch (methodFlag) {
            case PWDFIND:
                try {
                    // The reply must be a JSON object with an int "code" and a string "desc"; code
                    // 0 means sent, and any other code, a missing key or non-JSON text ends in the
                    // failure toast.
                    JSONObject jsonObject = new JSONObject(msg);
                    int code = jsonObject.getInt("code");
                    String desc = jsonObject.getString("desc");
                    switch (code) {
                        case 0:
                            showToast("验证码发送成功");
                            break;
                        default:
                            showToast("验证码发送失败");
                            break;

                    }
                } catch (Exception e) {
                    Log.e("ForgetPasswordActivity", e.getMessage() + "");
                    showToast("验证码发送失败");
                }
                break;
        }
    }

}
