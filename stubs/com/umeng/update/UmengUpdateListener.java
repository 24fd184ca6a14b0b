// Stand-in for the Umeng update service: UmengUpdateListener, told the answer of an update check
// (0 a newer version, 1 no update, 2 not on Wi-Fi, 3 time-out).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int state, UpdateResponse updateInfo);
}
