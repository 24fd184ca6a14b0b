/*
 * Scans a QR code from the live camera preview and returns its text to the caller. The surface
 * callbacks and the resume/pause pair both open and close the single camera field. openCamera
 * returns at once while a camera is held, so the two paths never open it twice. Every preview
 * frame reaches onPreviewFrame, which either finishes with the decoded text or waits for the next
 * frame.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码扫描：相机预览，逐帧识别二维码；识别到文字后以 Constant.RESPONSE_CODE_SCANNIN 返回（extra "result"）并关闭，返回键取消
 */
public class YaoqianshuQRCodeCapture extends YBActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private static final String TAG = "YaoqianshuQRCodeCapture";

	private SurfaceView preview_view;
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume checks it before reopening the
	 * camera.
	 */
	private boolean hasSurface = false;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected int setLayoutID() {
		return R.layout.activity_capture;
	}

	@Override
	protected void init() {
		preview_view = (SurfaceView) getView(R.id.preview_view);
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a pause the surface may still exist, and surfaceCreated is not called again.
		if (hasSurface) {
			openCamera(preview_view.getHolder());
		}
	}

	@Override
	public void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, e.getCause() + "|" + e.getMessage());
			showToast("无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first keeps frames from reaching onPreviewFrame once the
			// camera is released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 预览帧（NV21）：取其亮度平面识别二维码；识别不出则等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The preview size is read from this field, so a frame that arrives after closeCamera has
		// cleared it is dropped.
		if (camera == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 puts the full-size luminance plane first, so for a 640x480 preview the first 307200
		// bytes are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Closed before finishing so no later frame is decoded and returned again.
			closeCamera();
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(Constant.RESPONSE_CODE_SCANNIN, intent);
			finish();
		} catch (ReaderException e) {
			// 本帧没有可识别的二维码
		} finally {
			reader.reset();
		}
	}

	@Override
	protected void transmitData() {
	}
}
