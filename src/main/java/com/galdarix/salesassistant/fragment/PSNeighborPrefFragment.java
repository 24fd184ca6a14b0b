/*
 * Requests the current customer's neighbour preferences and shows one scrolling tab and one pager
 * page per model. init finds the views, links page changes to selectTab and calls transmitData.
 * PSNeighborPrefTask answers through the IPSNeighborPrefTask methods, and setList stores the list
 * on YBApplication, rebuilds the tabs and sets a fresh pager adapter. Tab clicks move the pager
 * and page changes call selectTab, so the highlighted tab always follows the page.
 */
package com.galdarix.salesassistant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.NeighborPrefDatatEntity;
import com.galdarix.salesassistant.task.PSNeighborPrefTask;
import com.galdarix.salesassistant.view.YBViewPager;

import java.util.List;

/**
 * 住户偏好：每个型号一个标签和一页，每页是该型号的 PSNeighborPrefListFragment
 */
public class PSNeighborPrefFragment extends YBFragment implements PSNeighborPrefTask.IPSNeighborPrefTask {
	private final String TAG = "PSNeighborPrefFragment";
	private View viewContainer;
	private HorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private YBViewPager mViewPager;
	private int customerid;

	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContainer = inflater.inflate(R.layout.fragment_ps_neighborpref, null);
		return viewContainer;
	}

	@Override
	protected void init() {
		mColumnHorizontalScrollView = (HorizontalScrollView) viewContainer.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) viewContainer.findViewById(R.id.mRadioGroup_content);
		mViewPager = (YBViewPager) viewContainer.findViewById(R.id.mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		transmitData();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG, "stop");
		RequestQueue mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if (mVolleyQueue != null) {
			// Requests tagged with this string are cancelled, so Volley delivers no reply from
			// them after the fragment stops.
			mVolleyQueue.cancelAll("PSNeighborPrefTask");
		}
	}

	@Override
	protected void transmitData() {
		PSNeighborPrefTask task = new PSNeighborPrefTask(PSNeighborPrefFragment.this);
		customerid = YBApplication.getInstance().getCustomerid();
		// The id is written as a bare JSON number; for example, 42 gives "customerid":42.
		String data = "{\"authKey\":\"YOUR_AUTH_KEY\",\"customerid\":" + customerid + "}";
		showLoadingDialog();
		task.transmitNeighborhobby(data, "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRM/UnitePostFromSCRM?INT_CODE=EAI_INT_1985");
	}

	@Override
	public void mShowToast(String content) {
		showToast(content);
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	@Override
	public void setList(final List<NeighborPrefDatatEntity> list) {
		// Saved on the application object; each page fragment gets only an index into this list
		// through its arguments.
		YBApplication.getInstance().setNeighborList(list);

		// 每个型号一个标签，点击切换到对应页
		mRadioGroup_content.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			TextView tab = new TextView(getActivity());
			tab.setText(list.get(i).getModel());
			tab.setGravity(Gravity.CENTER);
			// 10 dp in pixels, for example 20 px at density 2.0.
			int padding = (int) (10 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, padding, padding, padding);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mRadioGroup_content.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// 每个型号一页；页面是本Activity的Fragment，放在mViewPager中
		mViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Fragment getItem(int position) {
				PSNeighborPrefListFragment fragment = new PSNeighborPrefListFragment();
				Bundle args = new Bundle();
				args.putInt("index", position);
				fragment.setArguments(args);
				return fragment;
			}
		});
		// Highlights the first tab to match the pager's first page; with an empty list there is no
		// tab and nothing scrolls.
		selectTab(0);
	}

	/**
	 * 选中第position个标签，并把它滚动到可见处
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View tab = mRadioGroup_content.getChildAt(i);
			// Exactly one tab ends up selected with the pressed background; a position outside the
			// range leaves none selected.
			tab.setSelected(i == position);
			tab.setBackgroundResource(i == position ? R.drawable.icon_neighborpref_glide_press
					: R.drawable.icon_neighborpref_glide);
		}
		View selected = mRadioGroup_content.getChildAt(position);
		if (selected != null) {
			// Brings the tab's left edge to the left of the strip, or as far as the scroll view
			// can go near the end.
			mColumnHorizontalScrollView.smoothScrollTo(selected.getLeft(), 0);
		}
	}
}
