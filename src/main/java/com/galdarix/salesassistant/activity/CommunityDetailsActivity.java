/*
 * Shows details for one subdistrict: its description, appliance coverage rates, and counts of
 * prospective buyers. init binds every view and then calls transmitData. transmitData reads the
 * subdistrict id and name from the launching Intent, shows a loading dialog and posts a JSON
 * request through HeatMapDetailsTask. The task answers through IHeatMapDetailsTask. Toasts and
 * dialog dismissal are posted to the handler as messages, while transmitDataComplete writes the
 * returned entity into the views directly.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.entity.HeatMapCommunityDetailsEntity;
import com.galdarix.salesassistant.entity.HeatMapCommunityProspectInfo;
import com.galdarix.salesassistant.entity.HeatMapCommunityPurchaseInfo;
import com.galdarix.salesassistant.entity.HeatMapCommunitySubdistrictDesc;
import com.galdarix.salesassistant.task.HeatMapDetailsTask;
import com.galdarix.salesassistant.task.IHeatMapDetailsTask;

/**
 * 小区详情界面
 */
public class CommunityDetailsActivity extends YBActivity implements
		IHeatMapDetailsTask {
	/**
	 * Log tag for exceptions caught in transmitDataComplete.
	 */
	private static final String TAG = "CommunityDetailsActivity";
	/**
	 * Description views, filled from HeatMapCommunitySubdistrictDesc.
	 */
	private TextView tv_community_name;
	private TextView tv_community_address;
	private TextView tv_community_housenum;
	private TextView tv_community_type;
	private TextView tv_community_compltionDt;
	private TextView tv_community_carportNum;
	/**
	 * Coverage views show a fractional rate as a percentage with two decimals and a "%" suffix.
	 */
	private TextView tv_community_normalAirCondCoverage;
	private TextView tv_community_normalFridgeCoverage;
	private TextView tv_community_waterHeaterCoverage;
	private TextView tv_community_washerCoverage;
	private TextView tv_community_televisionCoverage;
	private TextView tv_community_electKitchenCoverage;
	private TextView tv_community_totalcoveragerate;
	/**
	 * Prospect views show a count followed by "人".
	 */
	private TextView tv_community_prospectUserCount;
	private TextView tv_community_normalAirCondNum;
	private TextView tv_community_highAirCondNum;
	private TextView tv_community_normalFridgeNum;
	private TextView tv_community_highFridgeNum;
	private TextView tv_community_waterHeaterNum;
	private TextView tv_community_washerNum;
	private TextView tv_community_televisionNum;
	private TextView tv_community_electKitchenNum;
	private TextView tv_community_oldForNewNum;
	private TextView tv_community_wholepotentialuser;

	@Override
	protected int setLayoutID() {
		return R.layout.activity_community_details;
	}

	@Override
	protected void init() {
		// The bar starts with an empty string here. transmitData calls initTopBar again with the
		// subdistrict name from the Intent in that position.
		initTopBar("1", 0, "", "0", 0);
		tv_community_name = (TextView) getView(R.id.tv_community_name);
		tv_community_address = (TextView) getView(R.id.tv_community_address);
		tv_community_housenum = (TextView) getView(R.id.tv_community_housenum);
		tv_community_type = (TextView) getView(R.id.tv_community_type);
		tv_community_compltionDt = (TextView) getView(R.id.tv_community_compltionDt);
		tv_community_carportNum = (TextView) getView(R.id.tv_community_carportNum);
		tv_community_normalAirCondCoverage = (TextView) getView(R.id.tv_community_normalAirCondCoverage);
		tv_community_normalFridgeCoverage = (TextView) getView(R.id.tv_community_normalFridgeCoverage);
		tv_community_waterHeaterCoverage = (TextView) getView(R.id.tv_community_waterHeaterCoverage);
		tv_community_washerCoverage = (TextView) getView(R.id.tv_community_washerCoverage);
		tv_community_televisionCoverage = (TextView) getView(R.id.tv_community_televisionCoverage);
		tv_community_electKitchenCoverage = (TextView) getView(R.id.tv_community_electKitchenCoverage);
		tv_community_totalcoveragerate = (TextView) getView(R.id.tv_community_totalcoveragerate);
		tv_community_prospectUserCount = (TextView) getView(R.id.tv_community_prospectUserCount);
		tv_community_normalAirCondNum = (TextView) getView(R.id.tv_community_normalAirCondNum);
		tv_community_highAirCondNum = (TextView) getView(R.id.tv_community_highAirCondNum);
		tv_community_normalFridgeNum = (TextView) getView(R.id.tv_community_normalFridgeNum);
		tv_community_highFridgeNum = (TextView) getView(R.id.tv_community_highFridgeNum);
		tv_community_waterHeaterNum = (TextView) getView(R.id.tv_community_waterHeaterNum);
		tv_community_washerNum = (TextView) getView(R.id.tv_community_washerNum);
		tv_community_televisionNum = (TextView) getView(R.id.tv_community_televisionNum);
		tv_community_electKitchenNum = (TextView) getView(R.id.tv_community_electKitchenNum);
		tv_community_oldForNewNum = (TextView) getView(R.id.tv_community_oldForNewNum);
		tv_community_wholepotentialuser = (TextView) getView(R.id.tv_community_wholepotentialuser);

		// Called last so every view field is assigned before a response can reach
		// transmitDataComplete.
		transmitData();
	}

	@Override
	protected void transmitData() {
		Intent intent = getIntent();
		// A missing extra gives -1, which is still sent as the subdistrictId.
		int subdistrictId = intent.getIntExtra("subdistrictId", -1);
		String subdistrictName = intent.getStringExtra("subdistrictName");
		initTopBar("1", 0, subdistrictName, "0", 0);
		HeatMapDetailsTask task = new HeatMapDetailsTask(this);
		StringBuilder buider = new StringBuilder();
		// The JSON is built by hand. The id is an int, so it is appended without quotes.
		buider.append("{\"authKey\":\"YOUR_AUTH_KEY\",\"subdistrictId\":")
				.append(subdistrictId).append("}");
		String data = buider.toString();
		// The dialog stays up until mDismissLoadingDialog posts TOOLTIP_END.
		showLoadingDialog();
		task.transmitHeatMap(data,
				"http://203.0.113.10:19001/EAI/service/SCRM/QuerySubdistrictInfoFromSCRM/QuerySubdistrictInfoFromSCRM?INT_CODE=EAI_INT_1900");
	}

	@Override
	public void mShowToast(String string) {
		// The text goes into a Bundle under "message" with what = SHOWTOAST, so the toast is shown
		// on the handler's thread rather than the caller's.
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("message", string);
		message.setData(data);
		message.what = Constant.SHOWTOAST;
		handler.sendMessage(message);
	}

	@Override
	public void mDismissLoadingDialog() {
		// Dismissal goes through the handler in the same way, as an empty TOOLTIP_END message.
		handler.sendEmptyMessage(Constant.TOOLTIP_END);
	}

	@Override
	public void transmitDataComplete(HeatMapCommunityDetailsEntity heatMapCommunityDetails) {
		// A null entity leaves the screen unchanged. Each of the three sections is checked
		// separately, so a missing section leaves only its own views blank.
		if (heatMapCommunityDetails != null) {
			// One try covers all three sections. The first exception stops every update after it
			// and is only logged.
			try {
				HeatMapCommunitySubdistrictDesc subdistrictDesc = heatMapCommunityDetails
						.getSubdistrictDesc();
				HeatMapCommunityPurchaseInfo purchaseInfo = heatMapCommunityDetails
						.getPurchaseInfo();
				HeatMapCommunityProspectInfo prospectInfo = heatMapCommunityDetails
						.getProspectInfo();
				if (subdistrictDesc != null) {
					tv_community_name.setText(String.valueOf(subdistrictDesc.getName()));
					tv_community_address.setText(subdistrictDesc.getAddress());
					tv_community_housenum.setText(String.valueOf(subdistrictDesc.getHousehold()));
					tv_community_type.setText(String.valueOf(subdistrictDesc.getType()));
					tv_community_compltionDt.setText(subdistrictDesc
							.getCompltionDt());
					tv_community_carportNum.setText(String.valueOf(subdistrictDesc.getCarportNum()));
				}
				if (purchaseInfo != null) {
					// All seven rates are parsed before any view is set. A null or non-numeric
					// rate throws, which leaves all coverage and prospect views unset. Example:
					// "0.1234" becomes 12.34 and shows as "12.34%". String.format uses the default
					// locale, so the decimal separator can differ by device.
					String normalAirCondRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getNormalAirCondRate()) * 100);
					String normalFridgeRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getNormalFridgeRate()) * 100);
					String waterHeaterRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getWaterHeaterRate()) * 100);
					String washerRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getWasherRate()) * 100);
					String televisionRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getTelevisionRate()) * 100);
					String electKitchenRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getElectKitchenRate()) * 100);
					String totalRate = String.format("%.2f", Double
							.parseDouble(purchaseInfo.getTotalRate()) * 100);
					tv_community_normalAirCondCoverage
							.setText(normalAirCondRate + "%");
					tv_community_normalFridgeCoverage
							.setText(normalFridgeRate + "%");
					tv_community_waterHeaterCoverage
							.setText(waterHeaterRate + "%");
					tv_community_washerCoverage.setText(washerRate + "%");
					tv_community_televisionCoverage
							.setText(televisionRate + "%");
					tv_community_electKitchenCoverage
							.setText(electKitchenRate + "%");
					tv_community_totalcoveragerate.setText(totalRate + "%");
				}
				if (prospectInfo != null) {
					// Each getter value is concatenated as it is, followed by "人".
					tv_community_prospectUserCount.setText(prospectInfo.getTotalNum() + "人");
					tv_community_normalAirCondNum
							.setText(prospectInfo.getNormalAirCondNum() + "人");
					tv_community_highAirCondNum
							.setText(prospectInfo.getHighAirCondNum() + "人");
					tv_community_normalFridgeNum
							.setText(prospectInfo.getNormalFridgeNum() + "人");
					tv_community_highFridgeNum
							.setText(prospectInfo.getHighFridgeNum() + "人");
					tv_community_waterHeaterNum
							.setText(prospectInfo.getWaterHeaterNum() + "人");
					tv_community_washerNum
							.setText(prospectInfo.getWasherNum() + "人");
					tv_community_televisionNum
							.setText(prospectInfo.getTelevisionNum() + "人");
					tv_community_electKitchenNum
							.setText(prospectInfo.getElectKitchenNum() + "人");
					tv_community_oldForNewNum
							.setText(prospectInfo.getOldForNewNum() + "人");
					tv_community_wholepotentialuser.setText(prospectInfo.getSetsPurchaseNum() + "人");
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage() + "|" + e.getCause());
			}
		}
	}

	/**
	 * A Handler built with no Looper binds to the thread that creates it, and this field is
	 * initialised when the activity is constructed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.TOOLTIP_START:
				showLoadingDialog();
				break;
			case Constant.TOOLTIP_END:
				dismissLoadingDialog();
				break;
			case Constant.TOOLTIP_FAILED:
				// A failure shows the timeout toast and also closes the dialog.
				showToast("网络连接超时，请稍后尝试");
				dismissLoadingDialog();
				break;
			case Constant.SHOWTOAST:
				Bundle data = msg.getData();
				// Reads the "message" key that mShowToast writes.
				String message = data.getString("message");
				showToast(message);
				break;

			default:
				break;
			}
		}
	};
}
