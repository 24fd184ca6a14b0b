// Stand-in for the Umeng update service: UmengUpdateAgent. The stand-in service has no newer version, so
// update() answers "no update" (state 1, no response), posted to the main thread after update() returns,
// to the listener that is set when the answer arrives.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATE_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sListener != null) {
					sListener.onUpdateReturned(STATE_NO_UPDATE, null);
				}
			}
		});
	}

	/**
	 * Ignored here, as is setUpdateOnlyWifi; the real agent uses them to suppress its own dialog
	 * and to check only on Wi-Fi.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("确定", null)
				.show();
	}
}
