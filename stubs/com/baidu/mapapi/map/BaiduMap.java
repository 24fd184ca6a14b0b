// Stand-in for the Baidu map SDK (a renderer): BaiduMap. Keeps the map's centre and its markers; each
// marker is a child ImageView of the MapView, and a click on it goes to the OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mView;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	/** The map opens on the centre of Beijing. */
	private LatLng mCentre = new LatLng(39.915, 116.404);
	private OnMarkerClickListener mOnMarkerClickListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mCentre = update.target;
		mView.requestLayout();
	}

	public Projection getProjection() {
		return new Projection(mCentre, mView.getWidth(), mView.getHeight());
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	/**
	 * The SDK's addOverlay also draws polylines, polygons, text and other overlays. Here every
	 * option is cast to MarkerOptions, so any other kind throws ClassCastException.
	 */
	public Marker addOverlay(OverlayOptions options) {
		MarkerOptions markerOptions = (MarkerOptions) options;
		ImageView view = new ImageView(mView.getContext());
		view.setImageBitmap(markerOptions.mIcon.mBitmap);
		final Marker marker = new Marker(markerOptions.mPosition, markerOptions.mExtraInfo, view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnMarkerClickListener != null) {
					mOnMarkerClickListener.onMarkerClick(marker);
				}
			}
		});
		mMarkers.add(marker);
		mView.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return marker;
	}

	public void clear() {
		for (Marker marker : mMarkers) {
			mView.removeView(marker.mView);
		}
		mMarkers.clear();
	}

	List<Marker> getMarkers() {
		return mMarkers;
	}
}
