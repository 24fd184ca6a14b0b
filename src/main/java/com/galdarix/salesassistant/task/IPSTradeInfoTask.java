package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.PhotoscopePurchaseInfoEntity;
import com.galdarix.salesassistant.entity.PhotoscopeServiceInfoEntity;

import java.util.List;

/**
 * 照相馆交易信息接口
 * 
 */
public interface IPSTradeInfoTask {
	
	/**
	 * 显示提示
	 * @param msg
	 */
	public void mShowToast(String msg);
	
	/**
	 * 关闭加载提示
	 */
	public void mDismissLoadingDialog();
	
	/**
	 * 设置交易信息
	 * @param mPurcharse
	 */
	public void setTradeInfo(
			List<PhotoscopePurchaseInfoEntity> mPurcharse,
			List<PhotoscopeServiceInfoEntity> mService);
}
