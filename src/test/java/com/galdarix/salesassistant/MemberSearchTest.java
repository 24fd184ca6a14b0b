/*
 * Covers member search. openSearch signs in and opens the search screen from the main screen;
 * search fills both fields, presses the commit button and waits for the result screen's list or a
 * toast; rows flattens a list's rows into text for comparison. The other tests reuse these three
 * helpers to reach member details and the SMS screen. The two edit screens are started directly
 * with their extras and checked for the result code and the content extra they return.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.salesassistant.activity.PhotoscopeSearchNameEditActivity;
import com.galdarix.salesassistant.activity.PhotoscopeSearchPhoneEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 16: member search from the main screen, and the name / mobile edit screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberSearchTest {

	/** Signs in as 34567 (member insight only) on the login screen and opens the search from the main screen. */
	static Activity openSearch() throws Exception {
		Activity main = TestApp.mainScreen("34567", "123456");
		main.findViewById(R.id.ll_main_photoscope).performClick();
		return TestApp.next(main);
	}

	/** Fills in the search and presses 查询: the result screen once answered, or null when none started. */
	static Activity search(Activity search, String name, String mobile) throws Exception {
		((EditText) search.findViewById(R.id.ed_ps_search_username)).setText(name);
		((EditText) search.findViewById(R.id.ed_ps_search_phone)).setText(mobile);
		// Cleared first, so a toast left over from an earlier search cannot end the wait below
		// early.
		ShadowToast.reset();
		search.findViewById(R.id.tv_ps_search_commit).performClick();
		Activity result = TestApp.next(search);
		if (result != null) {
			ListView list = (ListView) result.findViewById(R.id.lv_ps_result);
			// An empty result shows a toast and may leave the list without an adapter, so either
			// one ends the wait.
			TestApp.waitUntil(() -> list.getAdapter() != null || TestApp.toast() != null);
		}
		return result;
	}

	/** The texts of each row of the list, one row a line. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// The adapter is checked on every pass, so a list that never got one gives an empty string
		// instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each view is built fresh from the adapter rather than taken from the screen, so rows
			// that are not laid out are still read.
			out.append(TestApp.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
		}
		return out.toString();
	}

	@Test
	public void searchFindsMembersByNameOrMobile() throws Exception {
		Activity search = openSearch();
		// Both fields empty are refused before any screen starts, hence null; a five-digit mobile
		// is refused the same way even when a name is given.
		assertNull(search(search, "", ""));
		assertEquals("姓名和手机号不能同时为空", TestApp.toast());
		assertNull(search(search, "王", "12345"));
		assertEquals("您输入的手机号格式不正确", TestApp.toast());

		assertEquals("王小明 男 13812345678 \n王丽 女 13812345679 \n",
				rows((ListView) search(search, "王", "").findViewById(R.id.lv_ps_result)));
		assertEquals("李娜 女 13987654321 \n",
				rows((ListView) search(search, "", "13987654321").findViewById(R.id.lv_ps_result)));
		Activity none = search(search, "不存在", "");
		assertEquals("暂无相关数据", TestApp.toast());
		assertEquals("", rows((ListView) none.findViewById(R.id.lv_ps_result)));
	}

	@Test
	public void editScreensHandTheTextBack() throws Exception {
		Activity name = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PhotoscopeSearchNameEditActivity.class)
				.putExtra("username", "王"));
		assertEquals("王", ((EditText) name.findViewById(R.id.ed_ps_edit)).getText().toString());
		((EditText) name.findViewById(R.id.ed_ps_edit)).setText("王丽");
		name.findViewById(R.id.ll_top_right).performClick();
		assertTrue(name.isFinishing());
		// 8 is the result code both edit screens hand back, with the text under the content extra.
		assertEquals(8, shadowOf(name).getResultCode());
		assertEquals("王丽", shadowOf(name).getResultIntent().getStringExtra("content"));

		Activity phone = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PhotoscopeSearchPhoneEditActivity.class)
				.putExtra("phone", "12345"));
		// The preset 12345 fails the mobile check, so the screen stays open until a valid 11-digit
		// number is typed.
		phone.findViewById(R.id.ll_top_right).performClick();
		assertEquals("您输入的手机号格式不正确", TestApp.toast());
		assertFalse(phone.isFinishing());
		((EditText) phone.findViewById(R.id.ed_ps_edit)).setText("13812345679");
		phone.findViewById(R.id.ll_top_right).performClick();
		assertTrue(phone.isFinishing());
		assertEquals(8, shadowOf(phone).getResultCode());
		assertEquals("13812345679", shadowOf(phone).getResultIntent().getStringExtra("content"));
	}
}
