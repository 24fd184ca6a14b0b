/*
 * Callbacks for toasts, closing the loading dialog and sending suggestions.
 */
package com.galdarix.salesassistant.task;

public interface IBodModeTask {
	
	public void mShowToast(String msg);
	
	public void mDismissLoadingDialog();

	public void sendSuggest();
}
