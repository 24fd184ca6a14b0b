/*
 * Screen for entering an invitation code: the submit button checks that the input is not blank and
 * only then calls sendCode, otherwise it shows a prompt toast.
 */
package com.galdarix.salesassistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;

/**
 * 输入邀请码
 */
public class YaoqianshuEditCodeActivity extends YBActivity implements View.OnClickListener {

    private EditText ed_inputcode_vcode;

    private TextView tv_inputcode_submit;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_yaoqianshu_code;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "输入邀请码", "0", 0);
        ed_inputcode_vcode = (EditText) getView(R.id.ed_inputcode_vcode);
        tv_inputcode_submit = (TextView) getView(R.id.tv_inputcode_submit);

        tv_inputcode_submit.setOnClickListener(this);
    }

    @Override
    protected void transmitData() {

    }

    @Override
    public void onClick(View v) {
        // Only the submit view is given this listener in init, so any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.tv_inputcode_submit:
                String vcode = ed_inputcode_vcode.getText().toString();
                // Whitespace-only input counts as empty: "  " has length 2 but trims to 0, so it
                // shows the prompt instead of sending.
                if (vcode == null || vcode.length() == 0 || vcode.trim().length() == 0) {
                    showToast("请输入邀请码");
                } else {
                    sendCode();
                }

                break;

            default:
                break;
        }
    }

    private void sendCode() {
        showToast("发送邀请码成功");
    }
}
