/*
 * Runs the member search and shows the results. transmitData reads the "userName" and "phone"
 * extras, builds a JSON body and hands it to PhotoscopeSearchTask, which reports back through the
 * IPhotoscopeSearchTask callbacks on this activity. setSearchResultList stores the list and either
 * binds a new adapter or refreshes the existing one. Tapping a row copies that row's hashed mobile
 * and customer id into the YBApplication singleton before opening PhotoscopeDetailsActivity, so
 * those values are set before the details screen starts. Requests with the "PhotoscopeSearchTask"
 * tag are cancelled in onStop.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.PhotoscopeSearchResultListAdapter;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.entity.PhotoscopeSearchResultEntity;
import com.galdarix.salesassistant.task.IPhotoscopeSearchTask;
import com.galdarix.salesassistant.task.PhotoscopeSearchTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员查询结果列表Activity
 */
public class PhotoscopeSearchResultActivity extends YBActivity implements IPhotoscopeSearchTask, AdapterView.OnItemClickListener{
		
	//	服务请求队列
	private RequestQueue mVolleyQueue;
	private PhotoscopeSearchResultListAdapter mAdapter;
	
	//控件
	private ListView lv_ps_result;//会员查询的结果列表
		
	//存储接口请求获得的数据
	private List<PhotoscopeSearchResultEntity> resultList;
	
	public static final String TAG = "PhotoscopeSearchResultActivity";

	@Override
	protected int setLayoutID() {
		return R.layout.activity_photoscope_search_result;
	}
	
	@Override
	protected void init() {
		//标题栏
		initTopBar("1", 0, "查询结果", "0", 0);
		
		lv_ps_result = (ListView)getView(R.id.lv_ps_result);
		
		// One Volley queue is shared through YBApplication: the first screen that needs it creates
		// it and stores it there, and later screens reuse that same queue.
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(this);
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
		}
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		
		transmitData();
		
		lv_ps_result.setOnItemClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mVolleyQueue != null) {
			// Cancels only requests carrying this tag; other requests on the shared queue keep
			// running.
			mVolleyQueue.cancelAll("PhotoscopeSearchTask");
		}
	}

	@Override
	protected void transmitData() {
		
		//获取传递过来的数据
		Intent intent = getIntent();
		String userName = intent.getStringExtra("userName");//用户名
		String phone = intent.getStringExtra("phone");//电话
		
		PhotoscopeSearchTask task = new PhotoscopeSearchTask(this);
		
		//请求数据，用户输入经转义后拼入JSON
		String jsonData = "{\"authKey\":\"YOUR_AUTH_KEY\",\"username\":"+JSONObject.quote(String.valueOf(userName))+",\"mobile\":"+JSONObject.quote(String.valueOf(phone))+"}";
		
		//请求会员查询数据
		String uri = "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRMToHAIER/UnitePostFromSCRMToHAIER?INT_CODE=EAI_INT_1957";
		
		// The dialog opened here is closed through the mDismissLoadingDialog callback.
		showLoadingDialog();
		task.searchMembers(jsonData, uri);
		
	}

	@Override
	public void mShowToast(String string) {
		showToast(string);
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	/**会员查询的条目被点击的回调*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Does nothing while resultList is still null, before the first response arrives, or when
		// the tapped row's entry is null.
		if (resultList!=null&&resultList.get(pos)!=null) {
			YBApplication.getInstance().setHashedmobile(resultList.get(pos).getHashedmobile());
			YBApplication.getInstance().setCustomerid(resultList.get(pos).getCustomerid());
			Intent intent = new Intent(this,PhotoscopeDetailsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void setSearchResultList(
					List<PhotoscopeSearchResultEntity> result) {
		resultList = result;
		// A null or empty result is replaced with a fresh empty list. After the first callback
		// resultList is therefore never null, and the first adapter is never built on null.
		if (result==null||result.size()==0) {
			resultList = new ArrayList<PhotoscopeSearchResultEntity>();
		}
		
		// The adapter is created only on the first response; later responses replace its data and
		// notify the list to redraw.
		if (mAdapter == null) {
			mAdapter = new PhotoscopeSearchResultListAdapter(this, resultList);
			lv_ps_result.setAdapter(mAdapter);
		}else {
			mAdapter.setData(result);
			mAdapter.notifyDataSetChanged();
		}
		
	}
}
