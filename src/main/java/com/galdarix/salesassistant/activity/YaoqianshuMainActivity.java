/*
 * Main store screen: the top-left area closes it, the top-right area shows a TitlePopup menu, and
 * the register tile opens quick registration. Menu position 0 starts the QR capture screen for a
 * result under Constant.REQUEST_CODE_SCANNIN, and position 1 opens invitation-code entry.
 * onActivityResult acts only when both the request code and the scanner's response code match, and
 * then reads the "result" string from the returned extras. The popup is built once in init and
 * reused on every top-right tap.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.view.ActionItem;
import com.galdarix.salesassistant.view.TitlePopup;

/**
 * @ClassName: YaoqianshuMainActivity
 * @Description: 店面主页面
 */
public class YaoqianshuMainActivity extends YBActivity implements View.OnClickListener,
        TitlePopup.OnItemOnClickListener {

    private ImageView iv_yaoqianshu_img;

    private LinearLayout ll_yaoqianshu_search;

    private LinearLayout ll_yaoqianshu_register;

    private LinearLayout ll_top_right;

    private LinearLayout ll_top_left;

    private TitlePopup titlePopup;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_yaoqianshu_main;
    }

    @Override
    protected void init() {
        iv_yaoqianshu_img = (ImageView) getView(R.id.iv_yaoqianshu_img);
        ll_yaoqianshu_search = (LinearLayout) getView(R.id.ll_yaoqianshu_search);
        ll_yaoqianshu_register = (LinearLayout) getView(R.id.ll_yaoqianshu_register);
        ll_top_right = (LinearLayout) getView(R.id.ll_top_right);
        ll_top_left = (LinearLayout) getView(R.id.ll_top_left);

        ll_top_left.setOnClickListener(this);
        ll_top_right.setOnClickListener(this);
        ll_yaoqianshu_search.setOnClickListener(this);
        ll_yaoqianshu_register.setOnClickListener(this);

        // /////实例化标题栏弹窗

        titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Items are indexed in the order they are added; positions 0 and 1 are what onItemClick
        // switches on, so reordering these lines changes which screen each item opens.
        titlePopup.addAction(new ActionItem(this, "扫一扫", R.drawable.icon_title_popup_collect));
        titlePopup.addAction(new ActionItem(this, "输入邀请码", R.drawable.icon_title_popup_collect));
        // This activity receives menu taps through onItemClick, alongside its own onClick for the
        // layout views.
        titlePopup.setItemOnClickListener(this);
    }

    @Override
    protected void transmitData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_left:
                this.finish();
                break;

            case R.id.ll_top_right:
                // The tapped top-right view is passed to show on each tap.
                titlePopup.show(v);
                break;

            case R.id.ll_yaoqianshu_register:
                Intent intent = new Intent(this, YaoqianshuFastRegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        switch (position) {
            case 0:
                // 扫一扫
                try {
                    Intent intent = new Intent(this, YaoqianshuQRCodeCapture.class);
                    // The request code must match the case in onActivityResult, or the scan
                    // result is ignored.
                    startActivityForResult(intent, Constant.REQUEST_CODE_SCANNIN);
                } catch (Exception e) {
                    // Launch failures, such as ActivityNotFoundException for an undeclared
                    // activity, are logged instead of crashing; a null cause is printed as "null"
                    // by the string concatenation.
                    Log.e("YaoqianshuMainActivity-onItemClick", e.getCause() + "|" + e.getMessage());
                }
                break;
            case 1:
                // Started without a result request, so nothing from the code screen returns to
                // onActivityResult.
                try {
                    Intent intent = new Intent(this, YaoqianshuEditCodeActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("YaoqianshuMainActivity-onItemClick", e.getCause() + "|" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request are handled; everything else is ignored.
        switch (requestCode) {
            case Constant.REQUEST_CODE_SCANNIN:// 接收二维码扫描结果
                // Only the scan's result code is treated as a scan result; any other code, including a
                // cancelled scan, does nothing.
                if (resultCode == Constant.RESPONSE_CODE_SCANNIN) {
                    // The scanned text is looked up under the "result" key, which must match the
                    // key the capture screen uses when it sets its result.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // 解析二维码TODO
                    showToast("解析二维码TODO");

                }
                break;

            default:
                break;
        }
    }
}
