/*
 * Exercises the store area screens, starting the store main screen straight from its intent. popup
 * opens the top-right menu and taps an item, click presses a view and returns the toast, and
 * qrFrame draws a QR code into a camera preview frame. The tests check the screens that each menu
 * item and the register button open, the fast register and invite code checks with the resend
 * countdown, and a scan that returns the decoded text to the main screen, while backing out
 * returns nothing.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.YaoqianshuEditCodeActivity;
import com.galdarix.salesassistant.activity.YaoqianshuFastRegisterActivity;
import com.galdarix.salesassistant.activity.YaoqianshuMainActivity;
import com.galdarix.salesassistant.activity.YaoqianshuQRCodeCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Store area: main screen (popup: scan / invite code; register), fast register, invite code, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class StoreAreaTest {

	@Test
	public void mainOpensScanInviteCodeAndRegister() throws Exception {
		Activity main = main();
		assertEquals("扫一扫\n输入邀请码\n", popup(main, 0));
		assertTrue(TestApp.next(main) instanceof YaoqianshuQRCodeCapture);
		popup(main, 1);
		assertTrue(TestApp.next(main) instanceof YaoqianshuEditCodeActivity);
		main.findViewById(R.id.ll_yaoqianshu_register).performClick();
		assertTrue(TestApp.next(main) instanceof YaoqianshuFastRegisterActivity);
		main.findViewById(R.id.ll_top_left).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void fastRegisterChecksMobileAndCodeThenRegisters() throws Exception {
		Activity main = main();
		main.findViewById(R.id.ll_yaoqianshu_register).performClick();
		Activity register = TestApp.next(main);
		EditText phone = register.findViewById(R.id.ed_fastregister_phone);
		TextView send = register.findViewById(R.id.tv_fastregister_vcode);
		View submit = register.findViewById(R.id.tv_fastregister_submit);
		// With the mobile empty, both buttons refuse with the same toast.
		assertEquals("请输入手机号", click(send));
		assertEquals("请输入手机号", click(submit));
		// Ten digits are refused; the eleven-digit number below passes.
		phone.setText("1380013800");
		assertEquals("手机号格式不正确，请重新输入", click(send));
		assertEquals("手机号格式不正确，请重新输入", click(submit));
		phone.setText("13800138000");
		assertEquals("请输入验证码", click(submit));

		assertEquals("验证码发送成功TODO", click(send));
		// One second into the 60 s countdown the button reads 59s and stays disabled.
		TestApp.pass(Duration.ofSeconds(1));
		assertEquals("59s重新获取", send.getText().toString());
		assertFalse(send.isClickable());
		TestApp.pass(Duration.ofSeconds(60));
		assertEquals("重新获取", send.getText().toString());
		assertTrue(send.isClickable());

		((EditText) register.findViewById(R.id.ed_fastregister_vcode)).setText("123456");
		assertEquals("注册成功TODO", click(submit));
	}

	@Test
	public void inviteCodeChecksBlankThenSends() throws Exception {
		Activity main = main();
		popup(main, 1);
		Activity code = TestApp.next(main);
		EditText input = code.findViewById(R.id.ed_inputcode_vcode);
		View submit = code.findViewById(R.id.tv_inputcode_submit);
		// Spaces alone count as no code.
		input.setText("  ");
		assertEquals("请输入邀请码", click(submit));
		input.setText("A1B2C3");
		assertEquals("发送邀请码成功", click(submit));
	}

	@Test
	public void scanReturnsQrTextToMainAndBackReturnsNothing() throws Exception {
		Activity main = main();
		popup(main, 0);
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity capture = TestApp.next(main);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		// The surface is announced to each callback by hand, so the capture screen goes on as if
		// its preview surface existed and opens its camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// ShadowCamera keeps only the last opened id, not the camera: take the one the capture opened.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A frame of zeros holds no code, so the capture stays open after it.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertFalse(capture.isFinishing());
		shadowOf(camera).invokePreviewCallback(qrFrame("MEMBER:13800138000", size.width, size.height));
		assertTrue(capture.isFinishing());
		// 11114 is the result code the capture hands back, with the decoded text under the result
		// extra.
		assertEquals(11114, shadowOf(capture).getResultCode());
		assertEquals("MEMBER:13800138000", shadowOf(capture).getResultIntent().getStringExtra("result"));
		// The result is handed to the main screen by hand, using the request intent peeked
		// earlier.
		shadowOf(main).receiveResult(request, 11114, shadowOf(capture).getResultIntent());
		assertEquals("解析二维码TODO", TestApp.toast());

		popup(main, 0);
		request = shadowOf(main).peekNextStartedActivityForResult().intent;
		capture = TestApp.next(main);
		// Backing out leaves the result canceled with no intent, and the main screen then shows no
		// toast.
		capture.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		assertNull(shadowOf(capture).getResultIntent());
		// Cleared so the null check below sees only what the canceled result causes.
		ShadowToast.reset();
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(TestApp.toast());
	}

	/** The store main screen, started by its intent (nothing in the app opens it). */
	private static Activity main() throws Exception {
		return TestApp.start(new Intent(RuntimeEnvironment.getApplication(), YaoqianshuMainActivity.class));
	}

	/** Taps the top-right, then the popup item at the position; gives the popup's texts. */
	private static String popup(Activity main, int position) {
		main.findViewById(R.id.ll_top_right).performClick();
		// The popup is shown through the main looper, so pending work is run before the popup is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.title_list);
		String texts = TestApp.texts(list);
		// The child view at the position is clicked, so the popup list must have laid out at least
		// that many rows.
		list.performItemClick(list.getChildAt(position), position, position);
		return texts;
	}

	private static String click(View view) {
		view.performClick();
		return TestApp.toast();
	}

	/** An NV21 preview frame whose luminance plane is a QR code of the text. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
		// NV21 holds width times height luminance bytes, then half as many chroma bytes; 640 by
		// 480 gives 307200 + 153600 = 460800.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is neutral chroma, so the frame carries no colour.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules get luminance 0 and light ones 255, so the decoder sees a
				// black-on-white code.
				frame[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}
}
