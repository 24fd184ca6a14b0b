/*
 * Lists the hobbies of one neighbor, chosen by the "index" argument, from the neighbor list held
 * by YBApplication. No request is made; init binds an adapter straight from that list.
 */
package com.galdarix.salesassistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.NeighborPrefListAdapter;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.NeighborPrefDatatEntity;
import com.galdarix.salesassistant.entity.NeighborPrefListEntity;

import java.util.List;

public class PSNeighborPrefListFragment extends YBFragment {
	private static final String TAG="PSNeighborPrefListFragment";
	private View viewContainer;
	private ListView lv_neighbor;
	private NeighborPrefListAdapter mAdapter;
	
	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewContainer=inflater.inflate(R.layout.fragment_ps_neighborpref_list, null);
		return viewContainer;
	}

	@Override
	protected void init() {
		lv_neighbor=(ListView) viewContainer.findViewById(R.id.lv_neighbor);
		
		transmitData();
	}

	@Override
	protected void transmitData() {
		// The fragment must be created with arguments containing a valid "index" for the
		// application's neighbor list.
		int index=getArguments().getInt("index");
		List<NeighborPrefDatatEntity> mList=YBApplication.getInstance().getNeighborList();
		// With no neighbor list loaded, the ListView stays without an adapter.
		if(mList!=null){
			NeighborPrefDatatEntity data=mList.get(index);
			
			List<NeighborPrefListEntity> list=data.getHobby();
			mAdapter=new NeighborPrefListAdapter(getActivity(), list);
			lv_neighbor.setAdapter(mAdapter);
		}
	}

	/**
	 * Releases the adapter along with the view; the next init creates a fresh one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mAdapter=null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
