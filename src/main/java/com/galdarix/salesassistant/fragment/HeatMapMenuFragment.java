/*
 * Shows a ranked list of communities under one of two sort modes, lets the user cap each mode's
 * list at 10, 20 or 30 entries, and opens a details screen for a tapped row. Both the full lists
 * and the capped lists live in the YBApplication singleton: the switch*Data methods copy a prefix
 * of a full list into the shown list, and transmitData rebinds the ListView to whichever shown
 * list matches sortType. The chosen caps are saved in private SharedPreferences and reapplied in
 * init before the first transmitData. The host activity must implement OnTabChangeListener, and it
 * is told whenever the visible mode or its cap changes.
 */
package com.galdarix.salesassistant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.activity.CommunityDetailsActivity;
import com.galdarix.salesassistant.adapter.HeatMapListAdapter;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;

import java.util.ArrayList;
import java.util.List;

public class HeatMapMenuFragment extends YBFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final static String TAG="HeatMapMenuFragment";
	
	private final String TOTALCOVERAGETYPE="totalCoverage";
	private final String PROSPECTUSERCOUNT="prospectUserCount";
	
	private TextView tv_menu_trade_information_count5;
	private TextView tv_menu_trade_information_count10;
	private TextView tv_menu_trade_information_count15;
	private TextView tv_menu_potential_count5;
	private TextView tv_menu_potential_count10;
	private TextView tv_menu_potential_count15;
	private LinearLayout ll_top_left,ll_menu_trade_information;
	private LinearLayout ll_menu_potential_user;
	public ImageView iv_menu_trade_information,iv_menu_potential_user;
	public ListView lv_heatmap_menu;
	private View viewContainer;
	/**
	 * Holds one of the two constant instances, never a copy, and starts in the coverage mode.
	 * transmitData and the reference comparisons in the switch*Counts methods depend on this.
	 */
	private String sortType=TOTALCOVERAGETYPE;
	public HeatMapListAdapter heatMapListAdapter;
	/**
	 * The list bound to the current adapter; onItemClick indexes into it, so it must be reassigned
	 * together with the adapter.
	 */
	public List<HeatMapCommunityEntity> communityList;
	
	private SharedPreferences communityPreferences;
	
	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContainer=inflater.inflate(R.layout.fragment_heatmap_menu_content, null);
		return viewContainer;
	}

	/**
	 * Set in onAttach; every mode or cap change is reported through it.
	 */
	private OnTabChangeListener mCallback;
	
	/**
	 * The host uses OnTabChanged to learn which sort mode to refresh, and back to handle the
	 * top-left button.
	 */
	public interface OnTabChangeListener{
		public void OnTabChanged(String sortedType);
		public void back();
	}
	
	/**
	 * Casting here makes a host that lacks the interface fail when it attaches, instead of failing
	 * later on the first click.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//使用这种方式检测接口是非常有效的，当主Activity忘记实现该接口的时候，它能立刻抛出一个异常
        try {
            mCallback = (OnTabChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
	}
	
	/**
	 * The lookups rely on viewContainer, which setLayoutID has already inflated.
	 */
	@Override
	protected void init() {
		tv_menu_trade_information_count5=(TextView) viewContainer.findViewById(R.id.tv_menu_trade_information_count5);
		tv_menu_trade_information_count10=(TextView) viewContainer.findViewById(R.id.tv_menu_trade_information_count10);
		tv_menu_trade_information_count15=(TextView) viewContainer.findViewById(R.id.tv_menu_trade_information_count15);
		tv_menu_potential_count5=(TextView) viewContainer.findViewById(R.id.tv_menu_potential_count5);
		tv_menu_potential_count10=(TextView) viewContainer.findViewById(R.id.tv_menu_potential_count10);
		tv_menu_potential_count15=(TextView) viewContainer.findViewById(R.id.tv_menu_potential_count15);
		ll_menu_trade_information=(LinearLayout) viewContainer.findViewById(R.id.ll_menu_trade_information);
		ll_top_left=(LinearLayout) viewContainer.findViewById(R.id.ll_top_left);
		iv_menu_trade_information=(ImageView) viewContainer.findViewById(R.id.iv_menu_trade_information);
		ll_menu_potential_user=(LinearLayout) viewContainer.findViewById(R.id.ll_menu_potential_user);
		iv_menu_potential_user=(ImageView) viewContainer.findViewById(R.id.iv_menu_potential_user);
		lv_heatmap_menu=(ListView) viewContainer.findViewById(R.id.lv_heatmap_menu);
		
		communityPreferences=getActivity().getSharedPreferences("community_counts", Activity.MODE_PRIVATE);
		
		ll_top_left.setOnClickListener(this);
		ll_menu_trade_information.setOnClickListener(this);
		ll_menu_potential_user.setOnClickListener(this);
		lv_heatmap_menu.setOnItemClickListener(this);
		tv_menu_trade_information_count5.setOnClickListener(this);
		tv_menu_trade_information_count10.setOnClickListener(this);
		tv_menu_trade_information_count15.setOnClickListener(this);
		tv_menu_potential_count5.setOnClickListener(this);
		tv_menu_potential_count10.setOnClickListener(this);
		tv_menu_potential_count15.setOnClickListener(this);
		
		
		// A value of -1 means that no cap has been saved for that mode, so its shown list and
		// button highlights are left unchanged.
		int tradeInformationCount=communityPreferences.getInt("tradeInformationCount", -1);
		int potentialCount=communityPreferences.getInt("potentialCount", -1);
		
		if(tradeInformationCount!=-1){
			// The list is trimmed before the highlight step; switchTradeInformationCounts then
			// trims again, rebinds, notifies and saves the same value back.
			this.switchTradeInformationData(tradeInformationCount);
			this.switchTradeInformationCounts(tradeInformationCount);
		}
		
		if(potentialCount!=-1){
			this.switchPotentialData(potentialCount);
			this.switchPotentialCounts(potentialCount);
		}
		
		// Runs even when nothing was restored, so the list is always bound once init finishes.
		transmitData();

	}
	
	/**
	 * Drops queued tooltip messages so the handler does not touch dialogs after the fragment is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Builds a new adapter on every call instead of updating the old one, and shows only the
	 * indicator icon of the active mode.
	 */
	@Override
	protected void transmitData() {
		if(TOTALCOVERAGETYPE.equals(sortType)){
			communityList=YBApplication.getInstance().getTotalCoverageList();
			heatMapListAdapter=new HeatMapListAdapter(getActivity(), communityList);
			iv_menu_trade_information.setVisibility(View.VISIBLE);
			iv_menu_potential_user.setVisibility(View.GONE);
		}else{
			communityList=YBApplication.getInstance().getProspectUserCountList();
			heatMapListAdapter=new HeatMapListAdapter(getActivity(), communityList);
			iv_menu_trade_information.setVisibility(View.GONE);
			iv_menu_potential_user.setVisibility(View.VISIBLE);
		}
		lv_heatmap_menu.setAdapter(heatMapListAdapter);
	}

	/**
	 * The position indexes directly into communityList because that same list backs the adapter.
	 * The detail screen gets the community's id and name as extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(communityList!=null&&communityList.get(position)!=null){
			Intent communityDetailsIntent=new Intent(getActivity(), CommunityDetailsActivity.class);
			communityDetailsIntent.putExtra("subdistrictId", communityList.get(position).getSubdistrictId());
			communityDetailsIntent.putExtra("subdistrictName", communityList.get(position).getSubdistrictName());
			getActivity().startActivity(communityDetailsIntent);
		}
	}

	/**
	 * Each count view maps to a cap. For example, count5 gives 10, count10 gives 20 and count15
	 * gives 30. Any exception during handling is logged and swallowed.
	 */
	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
			case R.id.ll_top_left:
				mCallback.back();
				break;
			case R.id.tv_menu_trade_information_count5:
				switchTradeInformationCounts(10);
				break;
			case R.id.tv_menu_trade_information_count10:
				switchTradeInformationCounts(20);
				break;
			case R.id.tv_menu_trade_information_count15:
				switchTradeInformationCounts(30);
				break;
			case R.id.tv_menu_potential_count5:
				switchPotentialCounts(10);
				break;
			case R.id.tv_menu_potential_count10:
				switchPotentialCounts(20);
				break;
			case R.id.tv_menu_potential_count15:
				switchPotentialCounts(30);
				break;
			case R.id.ll_menu_trade_information:
				// The mode is set both locally and in the application, and the list is rebuilt
				// before the host is notified, so the host sees the new data.
				sortType=TOTALCOVERAGETYPE;
				YBApplication.getInstance().setSortType(TOTALCOVERAGETYPE);
				iv_menu_trade_information.setVisibility(View.VISIBLE);
				iv_menu_potential_user.setVisibility(View.GONE);
				transmitData();
				mCallback.OnTabChanged(sortType);
				break;
			case R.id.ll_menu_potential_user:
				sortType=PROSPECTUSERCOUNT;
				YBApplication.getInstance().setSortType(PROSPECTUSERCOUNT);
				iv_menu_trade_information.setVisibility(View.GONE);
				iv_menu_potential_user.setVisibility(View.VISIBLE);
				transmitData();
				mCallback.OnTabChanged(sortType);
				break;
			default:
				break;
			}
		}catch(Exception e){
			Log.e(TAG, e.getCause()+"|"+e.getMessage());
		}
	}

	/**
	 * 存储点击的数目
	 * @param count
	 */
	private void saveTradeInformationCount(int count){
		// commit writes synchronously, so the value is stored before the method returns.
		SharedPreferences.Editor editor=communityPreferences.edit();
		editor.putInt("tradeInformationCount", count);
		editor.commit();
	}
	
	private void savePotentialCount(int count){
		SharedPreferences.Editor editor=communityPreferences.edit();
		editor.putInt("potentialCount", count);
		editor.commit();
	}
	
	/**
	 * All three buttons are reset and then only the one matching counts is highlighted. A value
	 * other than 10, 20 or 30 highlights none but is still applied as the cap and saved.
	 */
	private void switchTradeInformationCounts(int counts){
		tv_menu_trade_information_count5.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		tv_menu_trade_information_count10.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		tv_menu_trade_information_count15.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		switch (counts) {
		case 10:
			tv_menu_trade_information_count5.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		case 20:
			tv_menu_trade_information_count10.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		case 30:
			tv_menu_trade_information_count15.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		default:
			break;
		}
		switchTradeInformationData(counts);
		transmitData();
		// Compares references, which works because sortType only ever holds these constants. The
		// host is notified only when the changed mode is the one on screen.
		if(sortType==TOTALCOVERAGETYPE){
			mCallback.OnTabChanged(TOTALCOVERAGETYPE);
		}
		saveTradeInformationCount(counts);
	}
	
	/**
	 * Copies the first min(size, counts) entries into a new list, so the full list stays intact.
	 * For example, with 25 entries a cap of 20 keeps 20 and a cap of 30 keeps all 25. A null full
	 * list leaves the shown list as it was.
	 */
	private void switchTradeInformationData(int counts){
		List<HeatMapCommunityEntity> wholeCoverageList=YBApplication.getInstance().wholeCoverageList;
		if(wholeCoverageList!=null){
			int mCount=wholeCoverageList.size();
			List<HeatMapCommunityEntity> newlist=new ArrayList<HeatMapCommunityEntity>();
			if(mCount>counts){
				for (int i = 0; i < counts; i++) {
					newlist.add(wholeCoverageList.get(i));
				}
			}else if(mCount<=counts){
				for (int i = 0; i < mCount; i++) {
					newlist.add(wholeCoverageList.get(i));
				}
			}
			YBApplication.getInstance().setTotalCoverageList(newlist);
		}
	}
	
	/**
	 * Mirrors switchTradeInformationCounts for the prospect-user mode, using its own buttons, list
	 * and preference key.
	 */
	private void switchPotentialCounts(int counts){
		tv_menu_potential_count5.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		tv_menu_potential_count10.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		tv_menu_potential_count15.setBackgroundResource(R.drawable.icon_heatmap_menu_count);
		switch (counts) {
		case 10:
			tv_menu_potential_count5.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		case 20:
			tv_menu_potential_count10.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		case 30:
			tv_menu_potential_count15.setBackgroundResource(R.drawable.icon_heatmap_menu_count_selected);
			break;
		default:
			break;
		}
		switchPotentialData(counts);
		transmitData();
		if(sortType==PROSPECTUSERCOUNT){
			mCallback.OnTabChanged(PROSPECTUSERCOUNT);
		}
		savePotentialCount(counts);
	}
	
	/**
	 * Same prefix copy as switchTradeInformationData, applied to the prospect-user lists.
	 */
	private void switchPotentialData(int counts){
		List<HeatMapCommunityEntity> wholeProspectUserCountList=YBApplication.getInstance().wholeProspectUserCountList;
		if(wholeProspectUserCountList!=null){
			int mCount=wholeProspectUserCountList.size();
			List<HeatMapCommunityEntity> newlist=new ArrayList<HeatMapCommunityEntity>();
			if(mCount>counts){
				for (int i = 0; i < counts; i++) {
					newlist.add(wholeProspectUserCountList.get(i));
				}
			}else if(mCount<=counts){
				for (int i = 0; i < mCount; i++) {
					newlist.add(wholeProspectUserCountList.get(i));
				}
			}
			YBApplication.getInstance().setProspectUserCountList(newlist);
		}
	}
	
	/**
	 * Turns message codes into loading-dialog and toast actions on the main thread. SHOWTOAST
	 * expects its text under "message" in the data bundle, and unknown codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = null;
			switch (msg.what) {
			case Constant.TOOLTIP_START:
				showLoadingDialog();
				break;
			case Constant.TOOLTIP_END:
				dismissLoadingDialog();
				break;
			case Constant.TOOLTIP_FAILED:
				showToast("网络连接超时，请稍后尝试");
				dismissLoadingDialog();
				break;
			case Constant.SHOWTOAST:
				b = msg.getData();
				String message = b.getString("message");
				showToast(message);
				break;
			}
		};
	};
}
