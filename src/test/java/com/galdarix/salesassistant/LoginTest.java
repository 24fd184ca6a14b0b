/*
 * Signs in from the login screen with internal job numbers and with external accounts. The tests
 * check the refusal toasts, the main screen's job number and role text, which of the heat map and
 * photoscope tiles are enabled, and how the remember box keeps credentials for the next start.
 * assertMain is the shared check; TestApp.signIn returns null when the login screen stays, and
 * StartUpTest gives either a first start or a start after the welcome screen.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: internal and external sign-in from the login screen of a first start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Types the name and password and presses 登录; gives the main screen when the sign-in leads
	 * there, else null (the toast tells why).
	 */
	static void assertMain(Activity main, String jobNumber, String role, boolean heatMap, boolean photoscope) {
		// In every case below, the heat map tile is enabled with the 小微总 role and the photoscope
		// tile with 直销员.
		assertTrue(main instanceof MainActivity);
		assertEquals(jobNumber, ((TextView) main.findViewById(R.id.tv_main_jobNumber)).getText().toString());
		assertEquals(role, ((TextView) main.findViewById(R.id.tv_main_role)).getText().toString());
		assertEquals(heatMap, main.findViewById(R.id.ll_main_heatmap).isEnabled());
		assertEquals(photoscope, main.findViewById(R.id.ll_main_photoscope).isEnabled());
	}

	@Test
	public void internalSignInGivesTheRoleOfItsRights() throws Exception {
		Activity login = StartUpTest.firstStartToLogin();
		// Empty fields, a wrong password and an account without rights each keep the login screen
		// and name the reason in a toast.
		assertEquals(null, TestApp.signIn(login, "", "123456"));
		assertEquals("您还没有输入工号", TestApp.toast());
		assertEquals(null, TestApp.signIn(login, "12345", ""));
		assertEquals("您还没有输入密码", TestApp.toast());
		assertEquals(null, TestApp.signIn(login, "12345", "654321"));
		assertEquals("您输入的工号或密码有误", TestApp.toast());
		assertEquals(null, TestApp.signIn(login, "45678", "123456"));
		assertEquals("该用户没有权限查看信息", TestApp.toast());
		assertMain(TestApp.signIn(login, "12345", "123456"), "00012345", "小微总,直销员", true, true);
		// A successful sign-in finishes the login screen.
		assertTrue(login.isFinishing());

		login = StartUpTest.afterWelcome();
		login.findViewById(R.id.ll_login_name_arrow).performClick();
		// Two entries although 12345 was tried twice: each job number appears once, padded to
		// eight digits, and 45678 is listed although it had no rights.
		ListView names = (ListView) ((LoginActivity) login).mPopupWindow.getContentView().findViewById(R.id.categoryListView);
		assertEquals(2, names.getCount());
		assertEquals("00045678", names.getItemAtPosition(0));
		assertEquals("00012345", names.getItemAtPosition(1));
		assertMain(TestApp.signIn(login, "23456", "123456"), "00023456", "小微总", true, false);
		assertMain(TestApp.signIn(StartUpTest.afterWelcome(), "34567", "123456"), "00034567", "直销员", false, true);
		// not in the personnel centre: the rights call fails, the role of the sign-in data stays and no tile opens
		assertMain(TestApp.signIn(StartUpTest.afterWelcome(), "56789", "123456"), "00056789", "", false, false);
	}

	@Test
	public void rememberedCredentialsSignInByThemselvesOnTheNextStart() throws Exception {
		Activity login = StartUpTest.firstStartToLogin();
		login.findViewById(R.id.ll_login_remember).performClick();
		assertMain(TestApp.signIn(login, "12345", "123456"), "00012345", "小微总,直销员", true, true);

		Activity next = StartUpTest.afterWelcome();
		// The remembered credentials sign in without a tap, so the test waits until a screen has
		// been started.
		TestApp.waitUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
		assertMain(TestApp.next(next), "00012345", "小微总,直销员", true, true);
	}

	@Test
	public void theRememberBoxKeepsOrForgetsTheCredentials() throws Exception {
		// 45678 has no rights: its sign-in is kept, and a start that signs in with it stays on the login screen
		Activity login = StartUpTest.firstStartToLogin();
		login.findViewById(R.id.ll_login_remember).performClick();
		assertEquals(null, TestApp.signIn(login, "45678", "123456"));
		login.findViewById(R.id.ll_login_remember).performClick();
		assertMain(TestApp.signIn(login, "12345", "123456"), "00012345", "小微总,直销员", true, true);
		// unchecked: nothing is kept for the next start
		login = StartUpTest.afterWelcome();
		// The empty name field shows that unticking also dropped the 45678 kept before.
		assertEquals("", ((TextView) login.findViewById(R.id.ed_login_name)).getText().toString());

		login.findViewById(R.id.ll_login_remember).performClick();
		assertEquals(null, TestApp.signIn(login, "45678", "123456"));
		// Reset so that the awaited toast is the one from the automatic sign-in on the new start.
		ShadowToast.reset();
		login = StartUpTest.afterWelcome();
		assertEquals("该用户没有权限查看信息", TestApp.awaitToast());
		// the box shows checked: the account signed in with now is the one kept
		assertTrue(((CheckBox) login.findViewById(R.id.cb_login_remember)).isChecked());
		assertMain(TestApp.signIn(login, "34567", "123456"), "00034567", "直销员", false, true);
		login = StartUpTest.afterWelcome();
		// The field shows the name as typed, 34567, not the eight-digit 00034567 of the main
		// screen.
		assertEquals("34567", ((TextView) login.findViewById(R.id.ed_login_name)).getText().toString());
	}

	@Test
	public void externalSignInGivesTheRoleOfItsGroups() throws Exception {
		Activity login = StartUpTest.firstStartToLogin();
		// External accounts sign in with an id, an email or a mobile number, and the main screen
		// shows the ZH id in each case.
		assertEquals(null, TestApp.signIn(login, "ZH000001", "wrong"));
		// An external refusal gives only a general failure toast.
		assertEquals("登录失败", TestApp.toast());
		assertMain(TestApp.signIn(login, "ZH000001", "abc123"), "ZH000001", "小微总,直销员", true, true);
		assertMain(TestApp.signIn(StartUpTest.afterWelcome(), "WuLei@example.com", "abc123"), "ZH000002", "小微总", true, false);
		assertMain(TestApp.signIn(StartUpTest.afterWelcome(), "13800000003", "abc123"), "ZH000003", "直销员", false, true);
		assertMain(TestApp.signIn(StartUpTest.afterWelcome(), "SunLi@example.com", "abc123"), "ZH000009", "小微总,直销员", true, true);
	}
}
