/*
 * Walks from the main screen through account and settings to the feedback screen, changes its
 * category with the action sheet and checks that an empty description is refused. It then submits
 * and reads back what the server stored. The button helper finds the sheet's buttons by their
 * visible text.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdarix.salesassistant.activity.BadModeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: feedback from the settings screen, its category picked in the action sheet. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackIsSubmittedWithTheCategoryPickedInTheActionSheet() throws Exception {
		Activity main = TestApp.mainScreen("12345", "123456");
		Activity settings = AccountTest.settings(AccountTest.accountScreen(main));
		settings.findViewById(R.id.rl_setting_suggest).performClick();
		Activity feedback = TestApp.next(settings);
		assertTrue(feedback instanceof BadModeActivity);
		assertEquals("界面问题", AccountTest.text(feedback, R.id.tv_bm_category));

		feedback.findViewById(R.id.rl_bm_category).performClick();
		// The sheet appears some time after the click, so the test waits for its button.
		TestApp.waitUntil(() -> button(feedback, "功能问题") != null);
		button(feedback, "功能问题").performClick();
		// The sheet is gone once its cancel button is no longer shown.
		TestApp.waitUntil(() -> button(feedback, "取消") == null);
		assertEquals("功能问题", AccountTest.text(feedback, R.id.tv_bm_category));

		View submit = feedback.findViewById(R.id.ll_top_right);
		assertEquals("提交", AccountTest.text(feedback, R.id.tv_top_right));
		AccountTest.clickFor(submit, "您还没有输入问题描述");
		((TextView) feedback.findViewById(R.id.ed_bm_question)).setText("热力图刷新慢");
		((TextView) feedback.findViewById(R.id.ed_bm_suggest)).setText("希望加快");
		// Counted before submitting, since the server keeps feedback from earlier tests in the
		// same class loader.
		int before = BackendStub.server().feedback().size();
		AccountTest.clickFor(submit, "提交成功");
		assertTrue(feedback.isFinishing());
		List<JSONObject> held = BackendStub.server().feedback();
		assertEquals(before + 1, held.size());
		// The entry at index before is the one this submission added.
		JSONObject item = held.get(before);
		assertEquals("功能问题 热力图刷新慢 希望加快 00012345", item.getString("type") + " " + item.getString("question") + " "
				+ item.getString("remarks") + " " + item.getString("username"));
	}

	/** The visible button of the screen with that text, or null. */
	private static View button(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			// Only shown buttons count, so matching text in hidden views or plain labels is
			// skipped.
			if (view instanceof Button && view.isShown()) {
				return view;
			}
		}
		return null;
	}
}
