/*
 * Shows a centered confirmation dialog built from one fixed layout, whose message and two buttons
 * callers fill in after construction. The constructor inflates the layout, keeps the message view
 * and sizes the window. Each button setter looks its button up on every call and replaces any
 * earlier label and listener.
 */
package com.galdarix.salesassistant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.salesassistant.R;

public class CustomDialog extends Dialog {

	private TextView tv_dialog_content;

	public CustomDialog(Context context) {
		// Delegates with the R.style.CustomDialog theme, so both constructors share the same
		// setup.
		this(context, R.style.CustomDialog);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);

		// The layout must be set before the lookups below.
		setContentView(R.layout.dialog_confirm);
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		initWindows();
	}

	private void initWindows() {
		Window windows = this.getWindow();
		// The window wraps the layout's size instead of the theme's default and is centered on
		// screen.
		WindowManager.LayoutParams lps = windows.getAttributes();
		lps.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lps.gravity = Gravity.CENTER;
		windows.setAttributes(lps);
	}

	public void setPositiveButton(String btnName, View.OnClickListener listener) {
		Button btn_dialog_ok = (Button) findViewById(R.id.btn_dialog_ok);
		btn_dialog_ok.setText(btnName);
		btn_dialog_ok.setOnClickListener(listener);
	}

	public void setNeutralButton(String string, View.OnClickListener listener) {

	}

	public void setNegativeButton(String btnName,
			View.OnClickListener listener) {
		Button btn_dialog_cancel = (Button) findViewById(R.id.btn_dialog_cancel);
		btn_dialog_cancel.setText(btnName);
		btn_dialog_cancel.setOnClickListener(listener);
	}

	public void setToolTip(String string) {
		// If the layout has no content view, the text is silently dropped.
		if (tv_dialog_content != null) {
			tv_dialog_content.setText(string);
		}
	}
}
