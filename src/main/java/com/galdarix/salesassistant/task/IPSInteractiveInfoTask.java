package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.PhotoscopeInterativeInfoListEntity;

import java.util.List;

/**
 * 照相馆互动信息接口
 * 
 */
public interface IPSInteractiveInfoTask {
	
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
	 * 设置互动信息
	 */
	public void setInteractiveInfo(List<PhotoscopeInterativeInfoListEntity> mInteractive);
}
