/*
 * Walks the two password flows against the backend stub. The forgotten-password test checks each
 * refusal of the send button, the 60 s resend countdown, a reset with a wrong code and then one
 * with the code the stub recorded for the mobile, then signs in with the new password from the
 * login screen the reset opens. The change test refuses mismatched new passwords and a wrong old
 * one before accepting, then signs in with the new password. resetScreen and type are small
 * helpers used by both.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.ForgetPasswordActivity;
import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.activity.MainActivity;
import com.galdarix.salesassistant.activity.ModefyPasswordActivity;
import com.galdarix.salesassistant.activity.ResetPasswordActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 5 (forgotten password, from the login screen) and 6 (change password, from the account screen).
 * Each changes the password of an account that no other test signs in with (ZH000008, ZH000010).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Test
	public void forgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
		Activity login = TestApp.loginScreen();
		login.findViewById(R.id.tv_login_forget).performClick();
		Activity forget = TestApp.next(login);
		assertTrue(forget instanceof ForgetPasswordActivity);
		TextView send = forget.findViewById(R.id.tv_forgetpassword_send);
		View next = forget.findViewById(R.id.tv_forgetpassword_next);

		type(forget, R.id.ed_forgetpassword_username, "12345");
		type(forget, R.id.ed_forgetpassword_phone, "13800000008");
		// With a valid mobile typed, only the user name 12345 can cause this refusal.
		AccountTest.clickFor(send, "只有外部用户才可以找回密码");
		type(forget, R.id.ed_forgetpassword_username, "ZH000008");
		type(forget, R.id.ed_forgetpassword_phone, "1380000000");
		AccountTest.clickFor(send, "请输入正确的手机号");
		type(forget, R.id.ed_forgetpassword_phone, "13800000008");
		// The code field is already filled, yet sending still succeeds, so a typed code does not
		// block a send.
		type(forget, R.id.ed_forgetpassword_verificationcode, "0000000");
		AccountTest.clickFor(send, "验证码发送成功");
		assertTrue(send.getText().toString().matches("\\d+s重新获取"));
		assertFalse(send.isClickable());
		// After the full 60 s the countdown ends and the button is enabled again.
		TestApp.pass(Duration.ofSeconds(60));
		assertEquals("重新获取", send.getText().toString());
		assertTrue(send.isClickable());

		Activity reset = resetScreen(forget, next);
		AccountTest.clickFor(reset.findViewById(R.id.tv_user_info_confirmmodefy), "验证码错误,请重新输入");
		// A wrong code closes the reset screen, so a fresh one is opened from the
		// forgotten-password screen below.
		assertTrue(reset.isFinishing());

		// Typing the code the stub recorded for this mobile is what lets the second reset succeed.
		type(forget, R.id.ed_forgetpassword_verificationcode, BackendStub.server().lastCode("13800000008"));
		reset = resetScreen(forget, next);
		AccountTest.clickFor(reset.findViewById(R.id.tv_user_info_confirmmodefy), "重置密码成功");
		Intent started = shadowOf(reset).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// CLEAR_TOP on the login intent takes the screens above the login screen off the stack.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(TestApp.signIn(TestApp.start(started), "ZH000008", "new888") instanceof MainActivity);
	}

	@Test
	public void passwordIsChangedFromTheAccountScreen() throws Exception {
		Activity account = AccountTest.accountScreen(TestApp.mainScreen("ZH000010", "abc123"));
		assertEquals("ZH000010", AccountTest.text(account, R.id.tv_user_info_jobnumber));
		assertEquals(View.VISIBLE, account.findViewById(R.id.rl_user_info_password).getVisibility());
		account.findViewById(R.id.rl_user_info_password).performClick();
		Activity modefy = TestApp.next(account);
		assertTrue(modefy instanceof ModefyPasswordActivity);
		View confirm = modefy.findViewById(R.id.tv_user_info_confirmmodefy);

		type(modefy, R.id.ed_user_info_password, "abc123");
		type(modefy, R.id.ed_user_info_newpassword, "new999");
		type(modefy, R.id.ed_user_info_confirmpassword, "new990");
		// A mismatch is refused even with the right old password.
		AccountTest.clickFor(confirm, "两次密码不一致，请重新输入");
		type(modefy, R.id.ed_user_info_password, "abc12");
		type(modefy, R.id.ed_user_info_confirmpassword, "new999");
		// Matching new passwords with a wrong old one still get the change refused.
		AccountTest.clickFor(confirm, "修改密码失败");
		type(modefy, R.id.ed_user_info_password, "abc123");
		AccountTest.clickFor(confirm, "修改密码成功");
		assertTrue(modefy.isFinishing());

		// Signing in with the new password shows the change took effect.
		TestApp.mainScreen("ZH000010", "new999");
	}

	/** The reset screen that "next" opens; the new password typed twice. */
	private static Activity resetScreen(Activity forget, View next) throws Exception {
		next.performClick();
		Activity reset = TestApp.next(forget);
		assertTrue(reset instanceof ResetPasswordActivity);
		type(reset, R.id.ed_user_info_newpassword, "new888");
		type(reset, R.id.ed_user_info_confirmpassword, "new888");
		return reset;
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
}
