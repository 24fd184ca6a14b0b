/*
 * Settings menu screen whose rows open the feedback screen, run a manual update check, or open the
 * version-info screen. The update row starts the check and registers a listener that turns each
 * reported state into a toast, the update dialog, or both. Unlike the check on the main screen, it
 * also tells the user when there is no update or the check timed out.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * @ClassName: MoreSetting
 */
public class MoreSetting extends YBActivity implements View.OnClickListener {
    /**
     * Four rows share this class as their click listener; onClick tells them apart by view id.
     */
    private RelativeLayout rl_setting_suggest, rl_setting_update, rl_setting_version, rl_setting_agreement;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_more;
    }

    @Override
    protected void init() {
        initTopBar("1", 0, "更多设置", "0", 0);
        rl_setting_suggest = (RelativeLayout) getView(R.id.rl_setting_suggest);
        rl_setting_update = (RelativeLayout) getView(R.id.rl_setting_update);
        rl_setting_version = (RelativeLayout) getView(R.id.rl_setting_version);
        rl_setting_agreement = (RelativeLayout) getView(R.id.rl_setting_agreement);
        rl_setting_suggest.setOnClickListener(this);
        rl_setting_update.setOnClickListener(this);
        rl_setting_version.setOnClickListener(this);
        rl_setting_agreement.setOnClickListener(this);
    }

    @Override
    protected void transmitData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_suggest:
                Intent intent = new Intent(this, BadModeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_update:
                // 设置更新
                UmengUpdateAgent.update(ctx);
                // With auto-popup off, every outcome goes through the listener registered below.
                UmengUpdateAgent.setUpdateAutoPopup(false); // true:自动升级，即进入程序后，检查升级会自动执行，如果有新版本，自动弹出升级提示
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int state, UpdateResponse updateInfo) {
                        // The states 0–3 are listed in the case comments; any other state does
                        // nothing.
                        switch (state) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(ctx, updateInfo);
                                break;
                            case 1: // has no update
                                showToast("已是最新版本，无需更新");
                                break;
                            case 2: // none wifi
                                // On a non-Wi-Fi network the user is warned, and the update dialog
                                // is still offered.
                                showToast("当前网络是非wifi，建议在wifi下更新");
                                UmengUpdateAgent.showUpdateDialog(ctx, updateInfo);
                                break;
                            case 3: // time out
                                showToast("连接超时，请稍后尝试");
                                break;
                        }
                    }
                });
                break;
            case R.id.rl_setting_version:
                Intent intent2 = new Intent(this, VersionInfoActivity.class);
                startActivity(intent2);
                break;
        }

    }

}
