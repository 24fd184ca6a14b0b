/*
 * Checks the start-up sequence. afterWelcome launches the app, lets the 2 s welcome pass and
 * returns the screen it opens; firstStartToLogin goes through the terms and the guide to the login
 * screen. The test refuses the terms once, which closes the app, then accepts on the next launch,
 * and later launches skip straight to login, so the order of the three launches matters.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdarix.salesassistant.activity.FriendshipPromptAcitivity;
import com.galdarix.salesassistant.activity.GuidePageActivity;
import com.galdarix.salesassistant.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: welcome, terms, guide and login on the first start; straight to login on a later one. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	/** Launches the app and gives the screen that follows the 2 s welcome fade. */
	static Activity afterWelcome() throws Exception {
		Activity welcome = TestApp.launch();
		TestApp.pass(Duration.ofSeconds(2));
		// The welcome screen closes itself once it hands over.
		assertTrue(welcome.isFinishing());
		return TestApp.next(welcome);
	}

	/** The first start as a person goes through it: agree to the terms, page to the guide's end, its button. */
	static Activity firstStartToLogin() throws Exception {
		Activity terms = afterWelcome();
		terms.findViewById(R.id.tv_fp_agress).performClick();
		Activity guide = TestApp.next(terms);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// The guide has five pages; its button shows only on the last one, index 4, where the dots
		// are hidden.
		assertEquals(5, pager.getAdapter().getCount());
		View button = guide.findViewById(R.id.tv_guide_btn);
		assertEquals(View.GONE, button.getVisibility());
		pager.setCurrentItem(4);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.ll_guide_dots).getVisibility());
		button.performClick();
		assertTrue(guide instanceof GuidePageActivity && guide.isFinishing());
		return TestApp.next(guide);
	}

	@Test
	public void firstStartShowsTermsAndGuideThenLaterStartsGoStraightToLogin() throws Exception {
		Activity terms = afterWelcome();
		assertTrue(terms instanceof FriendshipPromptAcitivity);
		terms.findViewById(R.id.tv_fp_refuse).performClick();
		// Refusing ends the app with no next screen.
		assertTrue(terms.isFinishing());
		assertEquals(null, TestApp.next(terms));

		Activity login = firstStartToLogin();
		assertTrue(login instanceof LoginActivity);
		// the empty fields show no 清除
		assertEquals(View.GONE, login.findViewById(R.id.ll_login_name_delete).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.ll_login_password_delete).getVisibility());
		// A third launch, after the guide was finished, goes straight to login.
		assertTrue(afterWelcome() instanceof LoginActivity);
	}
}
