// Stand-in for the Baidu location SDK (a device): LocationClient. start() reads the last known location of
// the phone's own LocationManager (GPS, else network) and delivers it once, posted to the main thread, to
// the registered listeners; with no known location nothing is delivered. stop() drops a delivery not yet made.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption;

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	/**
	 * The SDK's start() runs its own locating, repeated at the option's scan span and converted to
	 * the option's coordinate type. This one ignores mOption and delivers the phone's raw
	 * coordinates once per call.
	 */
	public void start() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last == null) {
			return;
		}
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : mListeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
