/*
 * Robolectric helpers that drive the app as a user would, for tests that read what the screens
 * show. launch and start build real activities through Robolectric's full lifecycle, and next
 * follows the intent an activity has started, so a test walks a flow one screen at a time.
 * loginScreen chains these through the first-run screens, and signIn and mainScreen build on it.
 * Time moves only through the main looper: pass advances its clock, while waitUntil polls it
 * against the wall clock because network answers arrive from other threads. Toast state is global
 * to ShadowToast, so signIn clears it before it submits.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.salesassistant.activity.FriendshipPromptAcitivity;
import com.galdarix.salesassistant.activity.GuidePageActivity;
import com.galdarix.salesassistant.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app under Robolectric as a person would: launch, follow started screens, read toasts. */
public final class TestApp {

	private TestApp() {
	}

	/** Starts the launcher activity that the manifest names, with the backend stand-in running. */
	public static Activity launch() throws Exception {
		BackendStub.start();
		// This is the intent for the manifest's MAIN/LAUNCHER activity. When there is no such
		// activity it is null, and start stops with a NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(launch);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity start(Intent intent) throws Exception {
		// The intent must name its component explicitly, because the class is loaded by that name.
		// asSubclass throws ClassCastException if the class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate and resume, and makes the window visible, so
		// views can be clicked and read at once.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that the activity started last, created and shown; null when it started none. */
	public static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen is followed
		// only once; a second call gives the following start or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** Lets the main looper run for the given time, as the phone's clock would. */
	public static void pass(Duration time) {
		// Delayed posts run only when the looper clock reaches them. For example,
		// pass(Duration.ofSeconds(2)) runs every task due within the next 2 s, in time order.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline uses wall-clock time, not looper time, because answers come from real
		// background threads. Each round runs what has been posted, then sleeps 10 ms.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs whatever the last answer posted. When 10 s pass without the condition
		// holding, the method simply returns, and the caller finds the state unchanged.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast shown (the app's toasts carry their text in tv_toast), or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with a custom view is read from its tv_toast child. Without a view or that
		// child, the shadow's recorded text is used instead.
		TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv_toast);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast, as a person waits for the answer of a request, and gives its text. */
	public static String awaitToast() throws InterruptedException {
		// Any toast recorded earlier ends the wait at once, so ShadowToast.reset() must run before
		// the action whose answer is awaited.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		return toast();
	}

	/** The texts of the visible text views below the view, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// An INVISIBLE or GONE view drops its whole subtree, even children that are marked
		// visible.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty text views add nothing, so no blank lines appear. For example, labels "Name" and
		// "" give "Name\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** The login screen, reached from the launcher (first run: terms agreed, guide to its last page). */
	public static Activity loginScreen() throws Exception {
		Activity screen = launch();
		// Two seconds of looper time pass before the test reads what the launcher started. A start
		// scheduled later than that is missed, and next returns null.
		pass(Duration.ofSeconds(2));
		screen = next(screen);
		// The agreement and guide screens are handled only when they are the current screen; any
		// other screen passes through unchanged.
		if (screen instanceof FriendshipPromptAcitivity) {
			screen.findViewById(R.id.tv_fp_agress).performClick();
			screen = next(screen);
		}
		if (screen instanceof GuidePageActivity) {
			((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(4);
			// The pager is set to item 4 first, so the button is clicked with that page showing.
			screen.findViewById(R.id.tv_guide_btn).performClick();
			screen = next(screen);
		}
		return screen;
	}

	/** Signs in on the login screen: the screen it starts, or null when it only shows a toast. */
	public static Activity signIn(Activity login, String name, String password) throws Exception {
		((TextView) login.findViewById(R.id.ed_login_name)).setText(name);
		((TextView) login.findViewById(R.id.ed_login_password)).setText(password);
		// Clearing the toasts means only a toast from this submit can end the wait below, not one
		// left over from an earlier step.
		ShadowToast.reset();
		login.findViewById(R.id.tv_login_submit).performClick();
		// peekNextStartedActivity leaves the intent queued, so next() can still take it. When only
		// a toast appeared, next() gives null.
		waitUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** Starts the app and signs in: the main screen. */
	public static Activity mainScreen(String name, String password) throws Exception {
		Activity main = signIn(loginScreen(), name, password);
		// Fails the test when sign-in ended in a toast or started some other screen.
		assertTrue(main instanceof MainActivity);
		return main;
	}

	/** The texts of the screen that the activity shows. */
	public static String texts(Activity activity) {
		// The decor view spans the whole window, so text outside the content layout, such as a
		// title bar, is included.
		return texts(activity.getWindow().getDecorView());
	}
}
