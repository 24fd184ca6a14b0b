/*
 * Fetches the current customer's interaction history from a remote service and lists it. init
 * calls transmitData, which shows a loading dialog and hands a JSON body to PSInteractiveInfoTask.
 * The task reports back through the IPSInteractiveInfoTask methods to show toasts, dismiss the
 * dialog and deliver the list. onStop cancels any requests tagged "PSInteractiveInfoTask" on the
 * shared Volley queue.
 */
package com.galdarix.salesassistant.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.PhotoscopeInteractiveInfoListAdapter;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.PhotoscopeInterativeInfoListEntity;
import com.galdarix.salesassistant.task.IPSInteractiveInfoTask;
import com.galdarix.salesassistant.task.PSInteractiveInfoTask;

import java.util.List;

public class PSInteractiveInfoFragment extends YBFragment implements IPSInteractiveInfoTask {
	private final String TAG="PSInteractiveInfoFragment";
	private ListView lv_interactiveinfo;
	private View viewContainer;
	private PhotoscopeInteractiveInfoListAdapter adapter;
	private int customerid;
	
	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContainer=inflater.inflate(R.layout.fragment_ps_interactiveinfo, null);
		return viewContainer;
	}

	@Override
	protected void init() {
		lv_interactiveinfo=(ListView) viewContainer.findViewById(R.id.lv_interactiveinfo);
		transmitData();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG, "stop");
		// The queue may not exist yet, so a null check is needed before cancelling.
		RequestQueue mVolleyQueue=YBApplication.getInstance().getmVolleyQueue();
		if(mVolleyQueue!=null){
			mVolleyQueue.cancelAll("PSInteractiveInfoTask");
		}
	}

	@Override
	protected void transmitData() {
		PSInteractiveInfoTask task=new PSInteractiveInfoTask(PSInteractiveInfoFragment.this);
		customerid=YBApplication.getInstance().getCustomerid();
		// customerid is an int appended without quotes, so it goes out as a JSON number.
		String data="{\"authKey\":\"YOUR_AUTH_KEY\",\"customerid\":"+customerid+"}";
		// The dialog opens before the request, and only the task's mDismissLoadingDialog callback
		// closes it.
		showLoadingDialog();
		task.transmitInteractiveInfo(data, "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRM/UnitePostFromSCRM?INT_CODE=EAI_INT_1984");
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
	 * The first result creates and binds the adapter. Later results swap its data and rebind the
	 * same adapter.
	 */
	@Override
	public void setInteractiveInfo(List<PhotoscopeInterativeInfoListEntity> interativeInfos) {
		if(adapter==null){
			adapter=new PhotoscopeInteractiveInfoListAdapter(getActivity(), interativeInfos);
			lv_interactiveinfo.setAdapter(adapter);
		}else{
			adapter.setData(interativeInfos);
			adapter.notifyDataSetChanged();
			lv_interactiveinfo.setAdapter(adapter);
		}
	}
}
