/*
 * Fetches the purchase and service records for the current hashed mobile number and shows them in
 * a HeadListView with a pinned header. init makes sure the application-wide Volley queue exists
 * and then calls transmitData. transmitData shows a loading dialog and starts PSTradeInfoTask,
 * which reports back through setTradeInfo and the IPSTradeInfoTask callbacks. onStop cancels
 * requests tagged "PSTradeInfoTask".
 */
package com.galdarix.salesassistant.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.PhotoscopeTradeInfoAdapter;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.PhotoscopePurchaseInfoEntity;
import com.galdarix.salesassistant.entity.PhotoscopeServiceInfoEntity;
import com.galdarix.salesassistant.task.IPSTradeInfoTask;
import com.galdarix.salesassistant.task.PSTradeInfoTask;
import com.galdarix.salesassistant.view.HeadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PSTradeInfoFragment extends YBFragment implements IPSTradeInfoTask, AdapterView.OnItemClickListener {
	private final String TAG="PSTradeInfoFragment";
	private HeadListView tradeInfoListView;
	private RequestQueue mVolleyQueue;
	private PhotoscopeTradeInfoAdapter mAdapter;
	private View viewContainer;
	private String hashedmobile;
	
	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContainer=inflater.inflate(R.layout.fragment_ps_tradeinfo, null);
		return viewContainer;
	}

	@Override
	protected void init() {
		tradeInfoListView=(HeadListView) viewContainer.findViewById(R.id.tradeInfoListView);
		
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		// Creates the shared queue only when the application has none yet, and stores it so that
		// other screens reuse it.
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(getActivity());
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
		}
		// Re-reads the queue so the field always holds the instance the application stores.
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		
		transmitData();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG, "stop");
		if(mVolleyQueue!=null){
			mVolleyQueue.cancelAll("PSTradeInfoTask");
		}
	}

	@Override
	protected void transmitData() {
		hashedmobile=YBApplication.getInstance().getHashedmobile();
		PSTradeInfoTask task=new PSTradeInfoTask(PSTradeInfoFragment.this);
		// JSONObject.quote escapes the value and wraps it in double quotes, so the hashed mobile
		// goes out as a JSON string.
		String data="{\"authKey\":\"YOUR_AUTH_KEY\",\"hashedmobile\":"+JSONObject.quote(hashedmobile)+"}";
		showLoadingDialog();
		task.transmitTradeInfo(data, "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRM/UnitePostFromSCRM?INT_CODE=EAI_INT_1982");
	}

	@Override
	public void mShowToast(String string) {
		showToast(string);
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	/**
	 * Null lists are replaced with empty ones so the adapter never receives null. When both lists
	 * are empty a toast is shown, but the adapter is still rebound, which clears any earlier rows.
	 */
	@Override
	public void setTradeInfo(List<PhotoscopePurchaseInfoEntity> purchaseInfoList,
			List<PhotoscopeServiceInfoEntity> serviceInfoList) {
		if(purchaseInfoList==null){
			purchaseInfoList=new ArrayList<PhotoscopePurchaseInfoEntity>();
		}
		if(serviceInfoList==null){
			serviceInfoList=new ArrayList<PhotoscopeServiceInfoEntity>();
		}
		if(purchaseInfoList.size()==0&&serviceInfoList.size()==0){
			showToast("暂无相关数据");
		}
		mAdapter = new PhotoscopeTradeInfoAdapter(getActivity(), purchaseInfoList, serviceInfoList);
		tradeInfoListView.setAdapter(mAdapter);
		// The adapter also receives scroll events from the list.
		tradeInfoListView.setOnScrollListener(mAdapter);
		// The header is inflated with the list as parent only to obtain layout params; passing
		// false keeps it from being attached as a child.
		tradeInfoListView.setPinnedHeaderView(LayoutInflater.from(
						getActivity()).inflate(R.layout.layout_photoscope_tradeinfo_head, tradeInfoListView, false));
		tradeInfoListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
