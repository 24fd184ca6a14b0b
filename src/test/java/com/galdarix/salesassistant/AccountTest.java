package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.BadModeActivity;
import com.galdarix.salesassistant.activity.FriendshipPromptAcitivity;
import com.galdarix.salesassistant.activity.GuidePageActivity;
import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.activity.MainActivity;
import com.galdarix.salesassistant.activity.MoreSetting;
import com.galdarix.salesassistant.activity.UserInfoActivity;
import com.galdarix.salesassistant.activity.VersionInfoActivity;
import com.galdarix.salesassistant.base.YBApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 (account screen) and 8 (settings); the helpers sign in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void accountScreenShowsTheUserGoesHomeAndSignsOut() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.ll_login_remember).performClick();
		Activity account = accountScreen(signIn(login, "12345", "123456"));
		assertEquals("00012345", text(account, R.id.tv_user_info_jobnumber));
		assertEquals(View.GONE, account.findViewById(R.id.rl_user_info_password).getVisibility());

		account.findViewById(R.id.rl_user_info_back_home).performClick();
		Intent home = shadowOf(account).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		assertTrue(prefs(account).contains("userName"));
		account.findViewById(R.id.tv_user_info_unlogin).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitUntil(() -> account.isFinishing());
		Activity again = TestApp.next(account);
		assertTrue(again instanceof LoginActivity);
		assertNull(YBApplication.getInstance().getUser_2());
		assertTrue(prefs(account).getAll().isEmpty());
		assertEquals("", text(again, R.id.ed_login_name));
	}

	@Test
	public void settingsCheckTheUpdateAndOpenFeedbackAndVersion() throws Exception {
		Activity settings = settings(accountScreen(signIn(loginScreen(), "12345", "123456")));
		clickFor(settings.findViewById(R.id.rl_setting_update), "已是最新版本，无需更新");
		settings.findViewById(R.id.rl_setting_version).performClick();
		Activity version = TestApp.next(settings);
		assertTrue(version instanceof VersionInfoActivity);
		assertEquals("版本介绍", text(version, R.id.tv_top_middle));
		settings.findViewById(R.id.rl_setting_suggest).performClick();
		assertTrue(TestApp.next(settings) instanceof BadModeActivity);
	}

	/** The login screen, reached from the launcher (first run: terms agreed, guide to its last page). */
	static Activity loginScreen() throws Exception {
		Activity screen = TestApp.launch();
		TestApp.pass(Duration.ofSeconds(2));
		screen = TestApp.next(screen);
		if (screen instanceof FriendshipPromptAcitivity) {
			screen.findViewById(R.id.tv_fp_agress).performClick();
			screen = TestApp.next(screen);
		}
		if (screen instanceof GuidePageActivity) {
			((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(4);
			screen.findViewById(R.id.tv_guide_btn).performClick();
			screen = TestApp.next(screen);
		}
		return screen;
	}

	/** Signs in on the login screen and gives the main screen. */
	static Activity signIn(Activity login, String name, String password) throws Exception {
		((TextView) login.findViewById(R.id.ed_login_name)).setText(name);
		((TextView) login.findViewById(R.id.ed_login_password)).setText(password);
		login.findViewById(R.id.tv_login_submit).performClick();
		TestApp.waitUntil(() -> login.isFinishing());
		Activity main = TestApp.next(login);
		assertTrue(main instanceof MainActivity);
		return main;
	}

	/** The account screen, as the heat map's avatar and the member search's top bar open it. */
	static Activity accountScreen(Activity main) throws Exception {
		return TestApp.start(new Intent(main, UserInfoActivity.class));
	}

	static Activity settings(Activity account) throws Exception {
		account.findViewById(R.id.rl_user_info_setting).performClick();
		Activity settings = TestApp.next(account);
		assertTrue(settings instanceof MoreSetting);
		return settings;
	}

	/** Clicks the view and waits for the toast it leads to. */
	static void clickFor(View view, String toast) throws InterruptedException {
		ShadowToast.reset();
		view.performClick();
		assertEquals(toast, TestApp.awaitToast());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}
}
