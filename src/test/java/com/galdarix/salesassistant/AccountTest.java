/*
 * Robolectric tests of the account screen and the settings screen reached from it: shown data,
 * navigation intents, sign-out clearing the stored user and preferences, and a closed screen being
 * garbage-collected. The static helpers are shared with other test classes; accountScreen and
 * settings each tap a view and return the screen it started, asserting its type, so
 * settings(accountScreen(main)) walks main, member search, account and settings in order.
 */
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
import android.view.View;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.BadModeActivity;
import com.galdarix.salesassistant.activity.LoginActivity;
import com.galdarix.salesassistant.activity.MainActivity;
import com.galdarix.salesassistant.activity.MoreSetting;
import com.galdarix.salesassistant.activity.UserInfoActivity;
import com.galdarix.salesassistant.activity.VersionInfoActivity;
import com.galdarix.salesassistant.base.YBApplication;

import java.lang.ref.WeakReference;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 (account screen) and 8 (settings); the helpers sign in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void accountScreenShowsTheUserGoesHomeAndSignsOut() throws Exception {
		Activity login = TestApp.loginScreen();
		// Ticking remember first makes the sign-in store preferences, so the later check that
		// sign-out empties them has something to clear.
		login.findViewById(R.id.ll_login_remember).performClick();
		Activity account = accountScreen(TestApp.signIn(login, "12345", "123456"));
		assertEquals("00012345", text(account, R.id.tv_user_info_jobnumber));
		assertEquals(View.GONE, account.findViewById(R.id.rl_user_info_password).getVisibility());

		account.findViewById(R.id.rl_user_info_back_home).performClick();
		Intent home = shadowOf(account).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings the existing main screen forward instead of stacking a new one on top.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Checked before signing out, so the emptiness below shows that sign-out removed the
		// stored credentials.
		assertTrue(prefs(account).contains("userName"));
		account.findViewById(R.id.tv_user_info_unlogin).performClick();
		// Sign-out asks for confirmation; only the positive button goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen does not finish on the click itself, so the test polls until it does.
		TestApp.waitUntil(() -> account.isFinishing());
		Activity again = TestApp.next(account);
		assertTrue(again instanceof LoginActivity);
		assertNull(YBApplication.getInstance().getUserEntity());
		assertTrue(prefs(account).getAll().isEmpty());
		// The login name is empty again, matching the cleared preferences.
		assertEquals("", text(again, R.id.ed_login_name));
	}

	@Test
	public void settingsCheckTheUpdateAndOpenFeedbackAndVersion() throws Exception {
		Activity settings = settings(accountScreen(TestApp.mainScreen("12345", "123456")));
		clickFor(settings.findViewById(R.id.rl_setting_update), "已是最新版本，无需更新");
		settings.findViewById(R.id.rl_setting_version).performClick();
		Activity version = TestApp.next(settings);
		assertTrue(version instanceof VersionInfoActivity);
		assertEquals("版本介绍", text(version, R.id.tv_top_middle));
		settings.findViewById(R.id.rl_setting_suggest).performClick();
		assertTrue(TestApp.next(settings) instanceof BadModeActivity);
	}

	/** A screen closed by its back arrow and destroyed by the phone is not kept by the app. */
	@Test
	public void aClosedScreenIsReleased() throws Exception {
		Activity settings = settings(accountScreen(TestApp.mainScreen("12345", "123456")));
		settings.findViewById(R.id.rl_setting_version).performClick();
		ActivityController<VersionInfoActivity> version = Robolectric.buildActivity(VersionInfoActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup();
		version.get().findViewById(R.id.ll_top_left).performClick();
		// Only a weak reference is kept, so the test itself does not hold the closed screen alive.
		WeakReference<Activity> closed = new WeakReference<Activity>(version.get());
		version.pause().stop().destroy();
		// Drops the controller, the last strong reference the test holds.
		version = null;
		// Opened again, so the base class's latest-screen field no longer names the closed one.
		settings.findViewById(R.id.rl_setting_version).performClick();
		TestApp.next(settings);
		// Up to ten collections 20 ms apart, about 200 ms in all, stopping as soon as the screen
		// is gone.
		for (int i = 0; i < 10 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(closed.get());
	}

	/** The account screen, as the member search's top bar opens it. */
	static Activity accountScreen(Activity main) throws Exception {
		// The photoscope tile opens the member search, whose top-right button opens the account
		// screen.
		main.findViewById(R.id.ll_main_photoscope).performClick();
		Activity search = TestApp.next(main);
		search.findViewById(R.id.ll_top_right).performClick();
		Activity account = TestApp.next(search);
		assertTrue(account instanceof UserInfoActivity);
		return account;
	}

	static Activity settings(Activity account) throws Exception {
		account.findViewById(R.id.rl_user_info_setting).performClick();
		Activity settings = TestApp.next(account);
		assertTrue(settings instanceof MoreSetting);
		return settings;
	}

	/** Clicks the view and waits for the toast it leads to. */
	static void clickFor(View view, String toast) throws InterruptedException {
		// Cleared first so the awaited toast is the one this click produced, not an earlier one.
		ShadowToast.reset();
		view.performClick();
		assertEquals(toast, TestApp.awaitToast());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(Context context) {
		// The file whose contents the sign-out test checks before and after signing out.
		return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}
}
