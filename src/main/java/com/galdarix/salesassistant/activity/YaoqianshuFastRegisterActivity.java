/*
 * Quick member registration screen with a phone field, a verification-code field, a code request
 * button and a submit button. A code request checks that the phone is not blank and passes
 * CommonValidation.isMobileNO, then starts a 60-second TimeCount and calls sendCode. Submit
 * repeats the same phone checks and then needs a non-blank code before calling register. The timer
 * is created once in init and cancelled in onDestroy, and its callbacks change the code button's
 * text, background and clickability.
 */
package com.galdarix.salesassistant.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.utils.CommonValidation;

/**
 * 快速注册会员
 */
public class YaoqianshuFastRegisterActivity extends YBActivity implements View.OnClickListener {

    private TextView tv_fastregister_memberno;

    private EditText ed_fastregister_phone;

    private TextView tv_fastregister_vcode;

    private EditText ed_fastregister_vcode;

    private TextView tv_fastregister_submit;

    /**
     * Inner timer that locks the code button while counting down; it uses this activity's view
     * fields, so it must not outlive the activity.
     */
    private TimeCount time;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_yaoqianshu_fastregister;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "快速注册会员", "0", 0);
        tv_fastregister_memberno = (TextView) getView(R.id.tv_fastregister_memberno);
        ed_fastregister_phone = (EditText) getView(R.id.ed_fastregister_phone);
        tv_fastregister_vcode = (TextView) getView(R.id.tv_fastregister_vcode);
        ed_fastregister_vcode = (EditText) getView(R.id.ed_fastregister_vcode);
        tv_fastregister_submit = (TextView) getView(R.id.tv_fastregister_submit);

        tv_fastregister_vcode.setOnClickListener(this);
        tv_fastregister_submit.setOnClickListener(this);
        // 60000 ms total with a 1000 ms tick gives roughly one label update per second for one
        // minute.
        time = new TimeCount(60000, 1000);

    }

    @Override
    protected void transmitData() {

    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, though the code-request branch uses only the phone.
        String phone = ed_fastregister_phone.getText().toString();
        String vcode = ed_fastregister_vcode.getText().toString();

        switch (v.getId()) {
            case R.id.tv_fastregister_vcode:
                // a.判断手机号
                if (phone == null || phone.length() == 0 || phone.trim().length() == 0) {
                    showToast("请输入手机号");
                } else {
                    // 判定手机号是否符合格式
                    if (!CommonValidation.isMobileNO(phone)) {
                        showToast("手机号格式不正确，请重新输入");
                    } else {
                        // b.发送验证码
                        time.start();
                        sendCode();
                    }
                }
                break;

            case R.id.tv_fastregister_submit:
                // a.判断手机号
                if (phone == null || phone.length() == 0 || phone.trim().length() == 0) {
                    showToast("请输入手机号");
                } else {
                    // 判定手机号是否符合格式
                    if (!CommonValidation.isMobileNO(phone)) {
                        showToast("手机号格式不正确，请重新输入");
                    } else {
                        // b.判断验证码
                        if (vcode == null || vcode.length() == 0 || vcode.trim().length() == 0) {
                            showToast("请输入验证码");
                        } else {
                            // c.注册
                            register();
                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        showToast("验证码发送成功TODO");
    }

    /**
     * 注册
     */
    private void register() {
        showToast("注册成功TODO");
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any later onTick or onFinish from touching views
        // of the destroyed screen.
        time.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {// 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Restores the label, the clickable background and clickability together, undoing
            // every change made on each tick.
            tv_fastregister_vcode.setText("重新获取");
            tv_fastregister_vcode.setBackgroundResource(R.drawable.btn_common_ok_click);
            tv_fastregister_vcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is cleared on every tick, so the button cannot restart the countdown
            // until onFinish re-enables it.
            tv_fastregister_vcode.setClickable(false);
            tv_fastregister_vcode.setBackgroundResource(R.drawable.btn_common_right);
            // Integer division drops the fraction: 45300 ms left gives 45, shown as "45s重新获取".
            tv_fastregister_vcode.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }
}
