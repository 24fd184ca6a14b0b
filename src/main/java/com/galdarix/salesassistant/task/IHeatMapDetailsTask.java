/*
 * Callbacks that receive a loaded community details entity, close the loading dialog and show
 * toasts.
 */
package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.HeatMapCommunityDetailsEntity;

/**
 * 热点地图详情
 */
public interface IHeatMapDetailsTask {
	
	public void transmitDataComplete(
			HeatMapCommunityDetailsEntity heatMapCommunityDetailsEntity);

	public void mDismissLoadingDialog();

	public void mShowToast(String msg);
}
