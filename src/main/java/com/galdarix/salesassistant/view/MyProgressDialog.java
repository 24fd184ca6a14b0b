/*
 * A non-cancelable-by-outside-touch dialog that shows the progress layout in the CustomDialog
 * style.
 */
package com.galdarix.salesassistant.view;

import android.app.Dialog;
import android.content.Context;

import com.galdarix.salesassistant.R;

/**
 * 加载等待框
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.progressdialog);
		setCanceledOnTouchOutside(false);
	}
}
