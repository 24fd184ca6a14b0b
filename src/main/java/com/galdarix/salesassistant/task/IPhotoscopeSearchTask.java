/*
 * Callbacks through which a search hands over its result list, shows toasts and closes the loading
 * dialog.
 */
package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.PhotoscopeSearchResultEntity;

import java.util.List;

/**
 * 照相馆搜索结果回调
 */
public interface IPhotoscopeSearchTask {
	
	public void mShowToast(String msg);
	
	public void mDismissLoadingDialog();
	
	public void setSearchResultList(List<PhotoscopeSearchResultEntity> resultList);
}
