/*
 * Shows customer insight in four tabs, each backed by a fragment created once in init, with a
 * cursor image a quarter of the screen wide that slides under the chosen tab. onClick stores
 * currIndex, recolours the tab text, animates the cursor from the previous tab's left edge and
 * calls switchContent. switchContent adds a fragment to the container the first time it is shown
 * and later only hides and shows, so fragments keep their state. onResume reapplies currIndex, and
 * the top-right button opens the SMS screen.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBFragmentActivity;
import com.galdarix.salesassistant.fragment.PSInteractiveInfoFragment;
import com.galdarix.salesassistant.fragment.PSNeighborPrefFragment;
import com.galdarix.salesassistant.fragment.PSTradeInfoFragment;
import com.galdarix.salesassistant.fragment.PSUserInfoFragment;

import java.util.ArrayList;

/**
 * 洞察系统：详细信息页面
 * 
 *
 */
public class PhotoscopeDetailsActivity extends YBFragmentActivity implements View.OnClickListener {
	
	private TextView tv_photoscope_tab1;
	private TextView tv_photoscope_tab2;
	private TextView tv_photoscope_tab3;
	private TextView tv_photoscope_tab4;
	private ImageView iv_photoscope_cursor;
	
	private LinearLayout ll_fragment_container;
	
	/**
	 * Order fixes the index mapping used by currIndex: 0 user info, 1 trade, 2 interaction, 3
	 * neighbour preference.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();    //fragment的容器
	
	/**
	 * The fragment currently shown in the container; it is null until the first switchContent
	 * call.
	 */
	private Fragment fromFragment;
	
	/**
	 * X position where the last cursor animation ended, used as the start of the next one; it is 0
	 * before any tab click.
	 */
	private int mCurrentCheckedRadioLeft;
	
	/**
	 * Index into fragments, kept across pause and resume so onResume restores the same tab.
	 */
	private int currIndex = 0; 
	
	
	@Override
	protected int setLayoutID() {
		
		return R.layout.activity_photoscope;
	}

	@Override
	protected void init() {
		ll_top_left = (LinearLayout) getView(R.id.ll_top_left);
		ll_top_right = (LinearLayout) getView(R.id.ll_top_right);
		
		tv_photoscope_tab1 = (TextView) getView(R.id.tv_photoscope_tab1);
		tv_photoscope_tab2 = (TextView) getView(R.id.tv_photoscope_tab2);
		tv_photoscope_tab3 = (TextView) getView(R.id.tv_photoscope_tab3);
		tv_photoscope_tab4 = (TextView) getView(R.id.tv_photoscope_tab4);
		
		iv_photoscope_cursor = (ImageView) getView(R.id.iv_photoscope_cursor);
		
		ll_fragment_container = (LinearLayout) getView(R.id.ll_fragment_container);
		
		ll_top_left.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		tv_photoscope_tab1.setOnClickListener(this);
		tv_photoscope_tab2.setOnClickListener(this);
		tv_photoscope_tab3.setOnClickListener(this);
		tv_photoscope_tab4.setOnClickListener(this);
		
		//初始化Fragment,并设置
		fragments.add(new PSUserInfoFragment());     //用户信息
		fragments.add(new PSTradeInfoFragment());    //交易信息
		fragments.add(new PSInteractiveInfoFragment());   //互动信息
		fragments.add(new PSNeighborPrefFragment());    //住户偏好
		
		//设置游标的宽度为屏幕的四分之一
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division; for example, 1080 px gives 270 px, and 1081 px also gives 270.
		final int cursorWidth = dm.widthPixels / 4;
		ViewGroup.LayoutParams cursor_Params = iv_photoscope_cursor.getLayoutParams();
		cursor_Params.width = cursorWidth;
		iv_photoscope_cursor.setLayoutParams(cursor_Params); 
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		setTabTextColor(currIndex);     //重置Tab的文字颜色
		// On the first resume fromFragment is null, so fragment 0 is added. On later resumes it is
		// already the current fragment, so no transaction runs.
		switchContent(fragments.get(currIndex));
	}
	
	public void switchContent(Fragment to) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fromFragment == null) {
			transaction.add(R.id.ll_fragment_container, to).commit();
		}else if (fromFragment != null && fromFragment != to) {
			// isAdded prevents adding the same fragment to the container twice; fragments seen
			// before are only shown again.
			if (!to.isAdded()) {
				transaction.hide(fromFragment).add(
						R.id.ll_fragment_container, to).commit();
			} else {
				transaction.hide(fromFragment).show(to).commit();
			}
		}
		fromFragment = to;
	}

	@Override
	protected void transmitData() {
		
	}

	@Override
	public void onClick(View v) {
		
		// Stays null for the two top buttons, so the animation and fragment switch run only for
		// tab clicks.
		TextView currentTab = null;
		
		switch (v.getId()) {
		case R.id.ll_top_left:
			finish();
			break;
			
		case R.id.ll_top_right:
			Intent intent = new Intent(this, PhotoscopeAccurateInteractiveActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_photoscope_tab1:
			currentTab = tv_photoscope_tab1;
			currIndex = 0;
			setTabTextColor(currIndex);
			break;
			
		case R.id.tv_photoscope_tab2:
			 currentTab = tv_photoscope_tab2;
			 currIndex = 1;
			 setTabTextColor(currIndex);
			break;
			
		case R.id.tv_photoscope_tab3:
			currentTab = tv_photoscope_tab3;
			currIndex = 2;
			setTabTextColor(currIndex);
			break;
			
		case R.id.tv_photoscope_tab4:
			currentTab = tv_photoscope_tab4;
			currIndex = 3;
			setTabTextColor(currIndex);
			break;

		default:
			break;
		}
		
		if (currentTab != null) {
			
			//打开动画
			TranslateAnimation _TranslateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, currentTab.getLeft(), 0f, 0f);
			_TranslateAnimation.setInterpolator(new LinearInterpolator());
			_TranslateAnimation.setDuration(100);
			_TranslateAnimation.setFillAfter(true);
			
			//执行动画
			iv_photoscope_cursor.startAnimation(_TranslateAnimation);
			
			switchContent(fragments.get(currIndex));
			
			// Stored after starting the animation so the next one starts where this one ends.
			mCurrentCheckedRadioLeft = currentTab.getLeft();
			
		}
		
	}
	
	/**
	 * 设置顶部Tab的文字颜色
	 */
	private void setTabTextColor(int currIndex) {
		
		// The selected tab gets #33BEFF and the others black; an index outside 0–3 leaves the
		// colours unchanged.
		switch (currIndex) {
		case 0:
			tv_photoscope_tab1.setTextColor(Color.parseColor("#33BEFF"));
			tv_photoscope_tab2.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab3.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab4.setTextColor(Color.parseColor("#000000"));
			break;
			
		case 1:
			tv_photoscope_tab1.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab2.setTextColor(Color.parseColor("#33BEFF"));
			tv_photoscope_tab3.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab4.setTextColor(Color.parseColor("#000000"));
			break;

		case 2:
			tv_photoscope_tab1.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab2.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab3.setTextColor(Color.parseColor("#33BEFF"));
			tv_photoscope_tab4.setTextColor(Color.parseColor("#000000"));
			break;

		case 3:
			tv_photoscope_tab1.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab2.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab3.setTextColor(Color.parseColor("#000000"));
			tv_photoscope_tab4.setTextColor(Color.parseColor("#33BEFF"));
			break;
		default:
			break;
		}
		
	}

}
