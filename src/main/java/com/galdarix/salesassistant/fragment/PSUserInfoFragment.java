/*
 * Shows one customer's personal details and details of their residential community. init binds the
 * views, makes sure the application holds a shared Volley queue, then calls transmitData.
 * transmitData builds a JSON body from the customer id kept in YBApplication and passes it to
 * PSUserInfoTask while a loading dialog is shown. The task reports back through IPSUserInfoTask:
 * setPhotoscopeUser fills the views, and the toast and dialog callbacks forward to the base
 * fragment helpers. onStop cancels any request still queued under the task's tag.
 */
package com.galdarix.salesassistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.PhotoscopeSubdistrictInfo;
import com.galdarix.salesassistant.entity.PhotoscopeUserEntity;
import com.galdarix.salesassistant.entity.PhotoscopeUserInfo;
import com.galdarix.salesassistant.task.IPSUserInfoTask;
import com.galdarix.salesassistant.task.PSUserInfoTask;

public class PSUserInfoFragment extends YBFragment implements IPSUserInfoTask {
	private final String TAG = "PSUserInfoFragment";
	
	/**
	 * Root view returned from setLayoutID; init finds every child view inside it, so it must be
	 * inflated before init runs.
	 */
	private View viewContainer;
	
	private Activity activity;
	
	private RequestQueue mVolleyQueue;

	private TextView tv_ps_details_username;
	
	private TextView tv_ps_details_phone;
	
	private TextView tv_ps_details_email;
	
	private TextView tv_ps_details_address;
	
	private TextView tv_ps_details_familynum;
	
	private ImageView iv_ps_details_smsflag;
	
	private TextView tv_ps_details_coverage;
	
	private TextView tv_ps_details_houseprice;
	
	private TextView tv_ps_details_household;
	
	private TextView tv_ps_details_prospect;
	
	/**
	 * Refreshed from the application singleton on every transmitData call, so it always follows
	 * the currently selected customer.
	 */
	private int customerid;
	
	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		viewContainer = inflater.inflate(R.layout.fragment_ps_userinfo, null);
		return viewContainer;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	protected void init() {
		tv_ps_details_username = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_username);
		tv_ps_details_phone = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_phone);
		tv_ps_details_email = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_email);
		tv_ps_details_address = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_address);
		tv_ps_details_familynum = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_familynum);
		iv_ps_details_smsflag = (ImageView) this.viewContainer.findViewById(R.id.iv_ps_details_smsflag);
		tv_ps_details_houseprice = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_houseprice);
		tv_ps_details_household = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_household);
		tv_ps_details_coverage = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_coverage);
		tv_ps_details_prospect = (TextView) this.viewContainer.findViewById(R.id.tv_ps_details_prospect);
		
		// The queue is shared through the application: if none exists yet, one is created from
		// this fragment's activity and stored back so other tasks reuse it.
		RequestQueue volleyQueue = YBApplication.getInstance()
				.getmVolleyQueue();
		if (volleyQueue == null) {
			volleyQueue = Volley.newRequestQueue(this.getActivity());
			YBApplication.getInstance().setmVolleyQueue(volleyQueue);
		}
		
		// Reads the queue back from the singleton so this field points to the stored shared
		// instance.
		this.mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		
		// The request is sent only after all views are bound, so the result callback can write to
		// them.
		transmitData();
	}

	@Override
	public void onStop() {
		super.onStop();		
		Log.e(TAG, "stop");
		// Only requests tagged exactly "PSUserInfoTask" are removed, so the task must tag its
		// requests with that string for leaving the screen to stop the callback.
		if(mVolleyQueue != null) {
			mVolleyQueue.cancelAll("PSUserInfoTask");
		}		
	}

	@Override
	protected void transmitData() {
		customerid = YBApplication.getInstance().getCustomerid();
		
		PSUserInfoTask task = new PSUserInfoTask(this);
		// Built by string concatenation; with customerid 42 the body ends in "customerid":42, with
		// the number unquoted.
		String mRequestBody = "{" + "\"authKey\":\""
				+ "YOUR_AUTH_KEY" + "\"," + "\"customerid\":"
				+ customerid + "}";
		// Shown before the request starts; it is closed only when the task calls
		// mDismissLoadingDialog.
		showLoadingDialog();
		task.transmitUserInfo(
				mRequestBody,
				"http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRMToVendor/UnitePostFromSCRMToVendor?INT_CODE=EAI_INT_1958");
	}

	@Override
	public void mShowToast(String msg) {
		this.showToast(msg);
	}

	@Override
	public void mDismissLoadingDialog() {
		this.dismissLoadingDialog();
	}

	@Override
	public void setPhotoscopeUser(PhotoscopeUserEntity phoUser) {
		try {
			// A null entity leaves every view unchanged.
			if (phoUser != null) {
				// 数据模型转化
				PhotoscopeUserInfo userInfo = phoUser.getUserinfo();
				PhotoscopeSubdistrictInfo subdistrictinfo = phoUser
						.getSubdistrictinfo();

				if (userInfo != null) {
					// 获取用户信息
					String gender = userInfo.getGender();
					String userName = userInfo.getUsername() == null ? ""
							: userInfo.getUsername();
					// For the two recognised gender values the name is cut to its first character
					// plus a title: a three-character name with gender "男" becomes its first
					// character followed by "先生". Any other gender shows the full name, and an
					// empty name stays empty so substring never runs on it.
					if ("女".equals(gender)) {
						if (userName.length() != 0) {
							userName = userName.substring(0, 1);
							userName += "女士";
						}
					} else if ("男".equals(gender)) {
						if (userName.length() != 0) {
							userName = userName.substring(0, 1);
							userName += "先生";
						}
					}
					String phone = userInfo.getMobile() == null ? "" : userInfo
							.getMobile();
					String email = userInfo.getEmail() == null ? "" : userInfo
							.getEmail();
					String address = userInfo.getAddress() == null ? ""
							: userInfo.getAddress();
					String familynum = userInfo.getFamilynum() == null ? ""
							: userInfo.getFamilynum();

					tv_ps_details_username.setText(userName);
					tv_ps_details_phone.setText(phone);
					tv_ps_details_email.setText(email);
					tv_ps_details_address.setText(address);
					tv_ps_details_familynum.setText(familynum);
					// 0未发送/1已发送
					int smsflag = userInfo.getSmsflag();
					if (smsflag == 0) {
						iv_ps_details_smsflag
								.setBackgroundResource(R.drawable.iv_ps_details_smsflag);
					} else if (smsflag == 1) {
						iv_ps_details_smsflag
								.setBackgroundResource(R.drawable.iv_ps_details_smsflag_checked);
					}
				}
				if (subdistrictinfo != null) {
					// 获取小区信息
					String houseprice = subdistrictinfo.getHouseprice() == null ? ""
							: subdistrictinfo.getHouseprice();
					String household = subdistrictinfo.getHousehold() == null ? ""
							: subdistrictinfo.getHousehold();
					String coverage = subdistrictinfo.getCoverage();
					// Coverage arrives as a fraction: "0.256" becomes "25.60%". A non-numeric
					// value throws before the assignment, so the raw text is shown as it is.
					try {
						coverage = coverage == null ? ""
								: (String.format("%.2f",
										Double.parseDouble(coverage) * 100) + "%");
					} catch (NumberFormatException e) {
						// 非数字的覆盖率原样显示
					}
					String prospect = subdistrictinfo.getProspect() == null ? ""
							: subdistrictinfo.getProspect();

					tv_ps_details_houseprice.setText(houseprice);
					tv_ps_details_household.setText(household);
					tv_ps_details_coverage.setText(coverage);
					tv_ps_details_prospect.setText(prospect);
				}
			}
		} catch (Exception e) {
			// Any failure while filling views is only logged, so views set before the failure keep
			// their new text.
			Log.e(TAG, e.getMessage() + "|" + e.getCause());
		}
	}

}
