package com.galdarix.salesassistant.task;

import com.galdarix.salesassistant.entity.PhotoscopeSelectTemplateltEntity;

import java.util.List;

/**
 * 照相馆选择照片模版接口
 * 
 */
public interface IPSAISelectTemplateTask {
	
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
	 * 显示模板数据
	 * @param dataList
	 */
	public void setTemplate(List<PhotoscopeSelectTemplateltEntity> dataList);
}
