/*
 * Checks the SMS screen reached from a member's interest rows. sms presses a row's SMS icon and
 * waits until the template content is filled, and text reads a view's text. The test first holds
 * the request queue while the screen is paused and stopped, to show the templates still load once
 * it comes back. It then checks the interest's own template, switches template through the
 * selection screen by handing that screen's result back, refuses empty content, and confirms the
 * sent message reaches the backend stub.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.activity.PhotoscopeAccurateInteractiveActivity;
import com.galdarix.salesassistant.base.YBApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the SMS icon of an interest opens the SMS screen; choose a template, send. */
@RunWith(RobolectricTestRunner.class)
public class MemberSmsTest {

	/** Presses the SMS icon of the interest row and gives the SMS screen once its templates have arrived. */
	static Activity sms(Activity details, ListView interests, int row) throws Exception {
		interests.getAdapter().getView(row, null, interests).findViewById(R.id.iv_ps_details_sms).performClick();
		Activity sms = TestApp.next(details);
		// The content fills only after the templates arrive, so returning earlier would read an
		// empty field.
		TestApp.waitUntil(() -> text(sms, R.id.ed_ps_ai_template_content).length() > 0);
		return sms;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void smsWithTheInterestsTemplateIsSent() throws Exception {
		Activity details = MemberDetailsTest.openDetails("13987654321");
		ListView interests = MemberDetailsTest.tab(details, R.id.tv_photoscope_tab3, R.id.lv_interactiveinfo);
		// Every template ends with this signature line, its parts joined by no-break spaces.
		String signature = "\n\u00a0\u00a0chenjing\u00a000034567\u00a0陈静";

		// left while its templates load (the request queue held), then come back to: they load
		RequestQueue queue = YBApplication.getInstance().getmVolleyQueue();
		queue.stop();
		interests.getAdapter().getView(0, null, interests).findViewById(R.id.iv_ps_details_sms).performClick();
		ActivityController<PhotoscopeAccurateInteractiveActivity> left = Robolectric
				.buildActivity(PhotoscopeAccurateInteractiveActivity.class, shadowOf(details).getNextStartedActivity()).setup();
		left.pause().stop();
		queue.start();
		Activity common = left.restart().resume().get();
		TestApp.waitUntil(() -> text(common, R.id.ed_ps_ai_template_content).length() > 0);
		assertEquals("短信模版", text(common, R.id.tv_ps_ai_template));
		assertEquals("尊敬的客户您好，本店近期推出家电以旧换新优惠活动，欢迎到店咨询。" + signature, text(common, R.id.ed_ps_ai_template_content));

		Activity sms = sms(details, interests, 1);
		assertEquals("冰箱", text(sms, R.id.tv_ps_ai_template));
		assertEquals("尊敬的客户您好，对开门冰箱限时优惠，保鲜更持久，欢迎到店体验。" + signature, text(sms, R.id.ed_ps_ai_template_content));

		sms.findViewById(R.id.rl_ps_ai_template).performClick();
		// Peeked, not taken, so the request intent is kept for receiveResult below.
		Intent choose = shadowOf(sms).peekNextStartedActivityForResult().intent;
		Activity select = TestApp.next(sms);
		ListView templates = (ListView) select.findViewById(R.id.lv_ps_selecttemplate);
		assertEquals("短信模版 \n空调 \n冰箱 \n洗衣机 \n", MemberSearchTest.rows(templates));
		templates.performItemClick(templates.getAdapter().getView(1, null, templates), 1, 1);
		assertTrue(select.isFinishing());
		// The select screen's result is handed to the SMS screen by hand, since nothing delivers
		// it between the activities here.
		shadowOf(sms).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("空调", text(sms, R.id.tv_ps_ai_template));
		String content = "尊敬的客户您好，新款变频空调现已到店，节能静音，预约安装享优惠。" + signature;
		assertEquals(content, text(sms, R.id.ed_ps_ai_template_content));

		((EditText) sms.findViewById(R.id.ed_ps_ai_template_content)).setText("");
		sms.findViewById(R.id.ll_top_right).performClick();
		assertEquals("您还没有编辑短信内容", TestApp.toast());
		((EditText) sms.findViewById(R.id.ed_ps_ai_template_content)).setText(content);
		ShadowToast.reset();
		sms.findViewById(R.id.ll_top_right).performClick();
		// Sending is asynchronous: the screen is still open right after the click and closes only
		// once the backend answers.
		assertFalse(sms.isFinishing());
		TestApp.waitUntil(sms::isFinishing);
		assertEquals("发送短信成功", TestApp.toast());
		List<JSONObject> sent = BackendStub.server().sentSms();
		// The last recorded message is the one this test just sent.
		assertEquals(1003, sent.get(sent.size() - 1).getIntValue("customerid"));
		assertEquals(content, sent.get(sent.size() - 1).getString("content"));
	}
}
