/*
 * Shows the heat map inside a SlidingMenu, with a left menu fragment and a center map fragment
 * placed in its frames by one transaction. The menu fragment reports tab switches through
 * OnTabChangeListener, and OnTabChanged passes the type to the center fragment's updateMap.
 * showLeft opens the menu and fills its list directly through the fragment's public fields.
 * dispatchTouchEvent hides the soft keyboard when a touch starts outside the focused EditText.
 */
package com.galdarix.salesassistant.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.HeatMapListAdapter;
import com.galdarix.salesassistant.base.YBFragmentActivity;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;
import com.galdarix.salesassistant.fragment.HeatMapFragment;
import com.galdarix.salesassistant.fragment.HeatMapMenuFragment;
import com.galdarix.salesassistant.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 热力地图
 */
public class HeatMapActivity extends YBFragmentActivity implements HeatMapMenuFragment.OnTabChangeListener {

    SlidingMenu mSlidingMenu;
    HeatMapFragment viewPageFragment;
    HeatMapMenuFragment leftFragment;

    private final String TOTALCOVERAGETYPE = "totalCoverage";
    private final String PROSPECTUSERCOUNT = "prospectUserCount";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_heatmap;
    }

    @Override
    protected void init() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.fragment_heatmap_menu, null));

        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.fragment_heatmap, null));

        mSlidingMenu.setCanSliding(false, false);

        // Both fragments are placed in one transaction; commit schedules it rather than running it
        // at once, so the fragments' views are not ready when init returns.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        leftFragment = new HeatMapMenuFragment();
        t.replace(R.id.left_frame, leftFragment);

        viewPageFragment = new HeatMapFragment();
        t.replace(R.id.center_frame, viewPageFragment);

        t.commit();
    }

    @Override
    protected void transmitData() {

    }

    /**
     * Writes straight into leftFragment's fields and views, so it relies on that fragment's view
     * having been created first.
     */
    public void showLeft(List<HeatMapCommunityEntity> list, String type) {
        mSlidingMenu.showLeftView();
        if (list == null){ //网络未返回数据时使用空列表
            list = new ArrayList<>();
        }

        leftFragment.communityList = list;

        // Only TOTALCOVERAGETYPE shows the trade icon; any other type, including null, shows the
        // potential-user icon. A fresh adapter is built on every call rather than refreshing the
        // old one.
        if (TOTALCOVERAGETYPE.equals(type)){
            leftFragment.iv_menu_trade_information.setVisibility(View.VISIBLE);
            leftFragment.iv_menu_potential_user.setVisibility(View.GONE);
        }else {
            leftFragment.iv_menu_trade_information.setVisibility(View.GONE);
            leftFragment.iv_menu_potential_user.setVisibility(View.VISIBLE);
        }
        //列表适配
        leftFragment.heatMapListAdapter = new HeatMapListAdapter(leftFragment.getActivity(), list);
        leftFragment.lv_heatmap_menu.setAdapter(leftFragment.heatMapListAdapter);
    }

    public void showRight() {
        mSlidingMenu.showRightView();
    }


    /**
     * 重写dispatchTouchEvent方法，用于在点击ediitext以外的地方时，隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN triggers the keyboard check, and the event is then still dispatched
        // normally. All other actions go to the window first and fall back to onTouchEvent if the
        // window does not handle them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    /**
     * 判断点击的不是edittext
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside:
            // an EditText at (100, 200) sized 300×80 keeps the keyboard only for 100 < x < 400 and
            // 200 < y < 280.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);

        }
        // 如果焦点不是edittext则忽略
        return false;
    }

    /**
     * 收起软键盘
     */
    public void hideSoftInput() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * 展开软键盘
     */
    public void showSoftInput() {
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.showSoftInput(v, 0);
        }

    }

    @Override
    public void OnTabChanged(String type) {
        // Looks the map fragment up in center_frame instead of using viewPageFragment, and skips
        // the update if it is not attached yet.
        HeatMapFragment hmFragment = (HeatMapFragment) getSupportFragmentManager().findFragmentById(R.id.center_frame);
        if (hmFragment != null) {
            hmFragment.updateMap(type);
        }
    }

    @Override
    public void back() {
       finish();
    }
}
