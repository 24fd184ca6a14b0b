/*
 * Callbacks that HeatMapTask calls on its fragment. They supply the request parameters, take the
 * store position, the two trimmed lists and the overlay data, and show toasts and dialogs.
 * setPosition is called before getParamsByTotalCoverageList is read.
 */
package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;

import java.util.List;

/**
 * 地图回调
 */
public interface IHeatMapTask {
	
	public void mShowToast(String msg);
	
	public void mShowLoadingDialog();
	
	public void mDismissLoadingDialog();

	public void mDismissLoadingFailedDialog();
	
	public void addHeatMapOverlay(
			List<HeatMapCommunityEntity> dataList);
	
	public void setTotalCoverageList(
			List<HeatMapCommunityEntity> dataList);

	public void setProspectUserCountList(
			List<HeatMapCommunityEntity> dataList);

	/**
	 * 获取保有量参数
	 * @return
	 */
	public String getParamsByTotalCoverageList();
	
	/**
	 * 获取准客户参数
	 * @return
	 */
	public String getParamsByProspectUserCount();

	public void setPosition(String latitude, String longitude);
}
