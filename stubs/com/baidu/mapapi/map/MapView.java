// Stand-in for the Baidu map SDK (a renderer): MapView. A FrameLayout that draws no tiles; it shows each
// marker of its BaiduMap as a child ImageView placed by the map's projection (bottom centre on the point).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap mMap;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMap = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showZoomControls(boolean show) {
		// The stand-in draws no zoom or scale controls.
	}

	public void showScaleControl(boolean show) {
	}

	public void onResume() {
		// The markers are ordinary child views that draw with the screen: no render thread to resume.
	}

	public void onPause() {
		// The markers are ordinary child views that draw with the screen: no render thread to pause.
	}

	/**
	 * The SDK's onDestroy releases the map engine; here it only removes the marker views.
	 */
	public void onDestroy() {
		mMap.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Projection projection = mMap.getProjection();
		for (Marker marker : mMap.getMarkers()) {
			View view = marker.mView;
			Point point = projection.toScreenLocation(marker.getPosition());
			int x = point.x - view.getMeasuredWidth() / 2;
			int y = point.y - view.getMeasuredHeight();
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}
}
