/*
 * Changes the signed-in user's password through a remote identity service. Tapping the confirm
 * button calls transmitData, which runs validate. Only if all three fields pass does resetPwd
 * build a form-encoded request and hand it to IDSAPIClient, tagged with RESETPWD. The client
 * reports back through the IIDSAPIClient callbacks: toast and loading-dialog requests go to the
 * base activity, and mParseComplete reads the JSON reply and closes the screen on success.
 */
package com.galdarix.salesassistant.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.entity.UserEntity;
import com.galdarix.salesassistant.utils.IDSAPIClient;

import org.json.JSONObject;

/**
 * <p>Title: ModefyPasswordActivity.java</p>
 * <p>Description: 修改密码</p>
 *
 */
public class ModefyPasswordActivity extends YBActivity implements View.OnClickListener, IDSAPIClient.IIDSAPIClient {

    /**
     * Current, new and confirmation password fields; validate and resetPwd read all three.
     */
    private EditText ed_user_info_password, ed_user_info_newpassword, ed_user_info_confirmpassword;
    private TextView tv_user_info_confirmmodefy;
    // 重置密码请求标识
    private static final int RESETPWD = 3;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_user_info_modefypasswd;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "修改密码", "0", 0);
        ed_user_info_password = (EditText) getView(R.id.ed_user_info_password);
        ed_user_info_newpassword = (EditText) getView(R.id.ed_user_info_newpassword);
        ed_user_info_confirmpassword = (EditText) getView(R.id.ed_user_info_confirmpassword);
        tv_user_info_confirmmodefy = (TextView) getView(R.id.tv_user_info_confirmmodefy);
        tv_user_info_confirmmodefy.setOnClickListener(this);
    }

    @Override
    protected void transmitData() {
        if (validate()) {
            resetPwd();
        }
    }

    /**
     * <p>Title: resetPwd</p>
     * <p>Description: 重置密码</p>
     * void
     */
    public void resetPwd() {
        // The username comes from the application's stored user entity and is sent as the value of
        // the userName attribute.
        UserEntity user = YBApplication.getInstance().getUserEntity();
        //应用名
        String appName = "YOUR_APP_NAME";
        //属性名
        String attrName = "userName";
        //属性值
        String attrValue = user.getUserName();
        String url = "http://203.0.113.10:8081/ids/service?idsServiceType=remoteapi&method=pwdReset";
        String oldPassword = ed_user_info_password.getText().toString();
        String newPassword = ed_user_info_newpassword.getText().toString();
        String confirmPassword = ed_user_info_confirmpassword.getText().toString();
        //AppKey 请向系统维护人员获取
        String key = "YOUR_APP_KEY";
        // Builds a query-style body. User-typed values pass through Uri.encode so characters such
        // as & or = cannot split the pairs; for example, the password a&b is sent as a%26b.
        // appName and attrName are appended without encoding.
        StringBuffer bf = new StringBuffer();
        bf.append("appName=").append(appName).append("&");
        bf.append("attrName=").append(attrName).append("&");
        bf.append("attrValue=").append(Uri.encode(attrValue)).append("&");
        bf.append("oldPassword=").append(Uri.encode(oldPassword)).append("&");
        bf.append("newPassword=").append(Uri.encode(newPassword)).append("&");
        bf.append("ensurePassword=").append(Uri.encode(confirmPassword)).append("&");
        bf.append("type=").append("json");
        String data = bf.toString();
        // Passes "MD5" and "json" as the client's last two string arguments; "json" matches the
        // type=json field in the body.
        IDSAPIClient client = new IDSAPIClient(url, key, "MD5", "json", this);
        try {
            // The reply arrives later in mParseComplete with RESETPWD as its flag. Any exception
            // thrown here while starting the request is shown to the user as a timeout toast.
            client.processorForAndroid(appName, data, RESETPWD);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ModefyPasswordActivity", e.getMessage() + "");
            showToast("网络连接超时，请稍后尝试");
        }
    }

    /**
     * <p>Title: validate</p>
     * <p>Description: 验证</p>
     *
     * @return boolean
     */
    private boolean validate() {
        boolean valid = false;
        String password = ed_user_info_password.getText().toString();
        String newPassword = ed_user_info_newpassword.getText().toString();
        String confirmPassword = ed_user_info_confirmpassword.getText().toString();
        // A field of spaces only fails its check because its trimmed length is 0; for example, "
        // " asks for input again. Only the first failing check shows a toast.
        if (password == null || password.length() == 0 || password.trim().length() == 0) {
            showToast("请输入当前密码");
        } else if (newPassword == null || newPassword.length() == 0 || newPassword.trim().length() == 0) {
            showToast("请输入新密码");
        } else if (confirmPassword == null || confirmPassword.length() == 0 || confirmPassword.trim().length() == 0) {
            showToast("请输入确认密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次密码不一致，请重新输入");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_info_confirmmodefy:
                transmitData();
                break;
        }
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
    public void mParseComplete(String msg, final int flag) {
        Log.e("ModefyPasswordActivity", "" + msg);
        switch (flag) {
            case RESETPWD:
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // getInt and getString throw when code or desc is missing or cannot be
                    // converted. That lands in the catch and shows the failure toast. Only code 0
                    // counts as success and closes the screen.
                    int code = jsonObject.getInt("code");
                    jsonObject.getString("desc");
                    switch (code) {
                        case 0:
                            showToast("修改密码成功");
                            finish();
                            break;
                        default:
                            showToast("修改密码失败");
                            break;
                    }
                } catch (Exception e) {
                    Log.e("ModefyPasswordActivity", e.getMessage() + "");
                    showToast("修改密码失败");
                }
                break;
        }
    }
}
