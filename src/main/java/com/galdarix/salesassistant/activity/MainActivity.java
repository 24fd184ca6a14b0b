/*
 * Shows the landing screen after sign-in. It reads the current user from the application
 * singleton, shows the role and job number, and enables only the tiles that role may use. Both
 * tiles start disabled in init, and setRole is what turns them on, so a tap reaches onClick only
 * on an allowed tile. onClick then opens the heat-map screen or the photoscope search screen. The
 * screen also starts an update check that shows no prompt unless an update exists, and it exits
 * only on a second back press within two seconds.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * <p>Title: MainActivity</p>
 * <p/>
 * <p>Description: 应用启动后，进入的主页面</p>
 */
public class MainActivity extends YBActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private TextView tv_main_jobNumber;
    private LinearLayout ll_main_heatmap, ll_main_photoscope;
    private ImageView iv_main_heatmap, iv_main_photoscope;
    private TextView tv_main_heatmap, tv_main_photoscope, tv_main_role;
    /**
     * Role code read from the user entity; it stays 0 when no user is stored.
     */
    private int userRole = 0;
    private String jobNumber = "";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        initTopBar("0", 0, "海尔营销宝", "0", 0);
        tv_main_jobNumber = (TextView) getView(R.id.tv_main_jobNumber);
        tv_main_role = (TextView) getView(R.id.tv_main_role);
        ll_main_heatmap = (LinearLayout) getView(R.id.ll_main_heatmap);
        iv_main_heatmap = (ImageView) getView(R.id.iv_main_heatmap);
        tv_main_heatmap = (TextView) getView(R.id.tv_main_heatmap);
        ll_main_photoscope = (LinearLayout) getView(R.id.ll_main_photoscope);
        iv_main_photoscope = (ImageView) getView(R.id.iv_main_photoscope);
        tv_main_photoscope = (TextView) getView(R.id.tv_main_photoscope);
        ll_main_heatmap.setOnClickListener(this);
        ll_main_photoscope.setOnClickListener(this);
        // Both tiles start disabled, so they stay unclickable if there is no user, if an exception
        // occurs, or if the role is outside 0–2. Only setRole enables them.
        ll_main_heatmap.setEnabled(false);
        ll_main_photoscope.setEnabled(false);
        updateVersion();
        try {
            // An exception thrown while reading the user is swallowed, and the screen keeps the
            // defaults set above.
            if (YBApplication.getInstance().getUserEntity() != null) {
                userRole = YBApplication.getInstance().getUserEntity().getUserRole();
                boolean isSpecialUser = YBApplication.getInstance().getUserEntity().isSpecialUser();
                setRole(userRole, isSpecialUser);
                jobNumber = YBApplication.getInstance().getUserEntity().getJobNumber();
                tv_main_jobNumber.setText(jobNumber);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void transmitData() {

    }

    /**
     * 版本更新
     */
    public void updateVersion() {
        UmengUpdateAgent.update(this);
        // With auto-popup off, the update dialog appears only through the listener registered
        // below, and only for state 0.
        UmengUpdateAgent.setUpdateAutoPopup(false); // true:自动升级，即进入程序后，检查升级会自动执行，如果有新版本，自动弹出升级提示
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 设置在任何网络环境下都进行更新自动提醒
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int state, UpdateResponse updateInfo) {
                switch (state) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(MainActivity.this,
                                updateInfo);
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * <p>Title: setRole</p>
     * <p>Description: 设置角色</p>
     *
     * @param userRole
     * @param isSpecialUser void
     */
    private void setRole(int userRole, boolean isSpecialUser) {
        // Each case sets the icon, text colour and enabled state of both tiles together. Role 0
        // without the special flag changes nothing, so both tiles stay disabled and the role label
        // keeps its layout text.
        switch (userRole) {
            case 0:
                if (isSpecialUser) {
                    tv_main_role.setText("小微总,直销员");
                    iv_main_heatmap.setBackgroundResource(R.drawable.icon_main_heatmap_selected);
                    tv_main_heatmap.setTextColor(Color.parseColor("#34BEFF"));
                    iv_main_photoscope.setBackgroundResource(R.drawable.icon_main_photoscope_selected);
                    tv_main_photoscope.setTextColor(Color.parseColor("#34BEFF"));
                    ll_main_photoscope.setEnabled(true);
                    ll_main_heatmap.setEnabled(true);
                }
                break;
            case 1:
                tv_main_role.setText("小微总");
                iv_main_heatmap.setBackgroundResource(R.drawable.icon_main_heatmap_selected);
                tv_main_heatmap.setTextColor(Color.parseColor("#34BEFF"));
                iv_main_photoscope.setBackgroundResource(R.drawable.icon_main_photoscope);
                tv_main_photoscope.setTextColor(Color.parseColor("#88c3df"));
                ll_main_heatmap.setEnabled(true);
                ll_main_photoscope.setEnabled(false);
                break;
            case 2:
                tv_main_role.setText("直销员");
                iv_main_heatmap.setBackgroundResource(R.drawable.icon_main_heatmap);
                tv_main_heatmap.setTextColor(Color.parseColor("#88c3df"));
                iv_main_photoscope.setBackgroundResource(R.drawable.icon_main_photoscope_selected);
                tv_main_photoscope.setTextColor(Color.parseColor("#34BEFF"));
                ll_main_heatmap.setEnabled(false);
                ll_main_photoscope.setEnabled(true);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint. At 0, any first press falls outside
     * the two-second window.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a press at t=10000 shows the hint and stores 10000. A second press at
                // 11500 (1500 ms later) exits. A press at 12500 instead shows the hint again and
                // restarts the window.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    // There is no return here, so after exit() control falls into the default
                    // branch and returns the superclass result.
                    YBApplication.getInstance().exit();
                }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids match the tiles registered in init. A disabled tile delivers no click, so the
        // role is not checked again here.
        switch (v.getId()) {
            case R.id.ll_main_heatmap:
                Intent intent = new Intent(this, HeatMapActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_main_photoscope:
                Intent intent1 = new Intent(this, PhotoscopeSearchActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
