package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.PhotoscopeUserEntity;

/**
 * 照相馆用户基本信息接口
 * 
 */
public interface IPSUserInfoTask {
	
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
	 * 设置基本信息
	 * @param user
	 */
	public void setPhotoscopeUser(PhotoscopeUserEntity user);
}
