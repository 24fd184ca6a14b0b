/*
 * Drives the member details screen end to end. openDetails signs in through MemberSearchTest,
 * searches by mobile and opens the first result, and tab presses a tab and waits for its list to
 * get an adapter. The tests read the profile texts, the purchase and service rows, the interest
 * rows with their level icons, and the neighbours' preference pages, which page finds through the
 * tag the fragment pager gives each page. Each mobile picks a member whose records the backend
 * answers with, so the expected texts follow from it.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: a search result row opens the member's details with their four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailsTest {

	/** Signs in, searches for the mobile and opens the first result row's details. */
	static Activity openDetails(String mobile) throws Exception {
		Activity result = MemberSearchTest.search(MemberSearchTest.openSearch(), "", mobile);
		ListView list = (ListView) result.findViewById(R.id.lv_ps_result);
		// Row 0's view is built from the adapter, so the click carries a real row view, as a tap
		// on the first result would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return TestApp.next(result);
	}

	/** Presses the tab and waits until its list (the given id) has its adapter. */
	static ListView tab(Activity details, int tab, int list) throws InterruptedException {
		details.findViewById(tab).performClick();
		// The lookup is repeated on every poll, as the list may not exist until the tab's content
		// is shown, and its adapter arrives only after its data loads.
		TestApp.waitUntil(() -> details.findViewById(list) != null && ((ListView) details.findViewById(list)).getAdapter() != null);
		return (ListView) details.findViewById(list);
	}

	@Test
	public void detailsShowProfileTradesInterestsAndNeighbours() throws Exception {
		Activity details = openDetails("13812345678");
		TextView name = (TextView) details.findViewById(R.id.tv_ps_details_username);
		// The name fills in only once the member's data has come back, so the profile is read
		// after it.
		TestApp.waitUntil(() -> name.length() > 0);
		String profile = TestApp.texts(details.findViewById(R.id.ll_fragment_container));
		assertEquals("王先生\n13812345678\nxiaoming@example.com\n海景花园3号楼2单元501\n3\n26000元/㎡\n1260\n45.23%\n23456\n", profile);
		assertEquals(R.drawable.iv_ps_details_smsflag,
				shadowOf(details.findViewById(R.id.iv_ps_details_smsflag).getBackground()).getCreatedFromResId());

		String trades = MemberSearchTest.rows(tab(details, R.id.tv_photoscope_tab2, R.id.tradeInfoListView));
		// after the purchases' section title
		assertEquals(" 产品 产品型号 购买日期 冰箱 FR-452A 2014-05-12 \n"
				+ "空调 AC-35G 2016-07-03 \n"
				+ "家电服务信息 产品类别 服务日期 服务状态 空调 2018-06-20 已完成 \n",
				trades.substring(trades.indexOf(' ')));

		ListView interests = tab(details, R.id.tv_photoscope_tab3, R.id.lv_interactiveinfo);
		assertEquals("空调 \n热水器 \n洗衣机 \n", MemberSearchTest.rows(interests));
		View row = interests.getAdapter().getView(2, null, interests);
		assertEquals(R.drawable.icon_ps_buyposinfo_4,
				shadowOf(row.findViewById(R.id.iv_ps_details_level).getBackground()).getCreatedFromResId());

		details.findViewById(R.id.tv_photoscope_tab4).performClick();
		// The first page's list exists only after the pager has made its fragment and that
		// fragment's view; page reports null until then.
		TestApp.waitUntil(() -> page(details, 0) != null);
		ViewGroup tabs = (ViewGroup) details.findViewById(R.id.mRadioGroup_content);
		assertEquals("冰箱\n空调\n", TestApp.texts(tabs));
		assertEquals("对开门 45.21% \n三门 33.12% \n双门 21.67% \n", MemberSearchTest.rows(page(details, 0)));
		tabs.getChildAt(1).performClick();
		// Page 1 may be made only after its tab is clicked, so it is polled again rather than read
		// at once.
		TestApp.waitUntil(() -> page(details, 1) != null);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("变频挂机 58.03% \n柜机 41.97% \n", MemberSearchTest.rows(page(details, 1)));
	}

	/** A hashed mobile of digits only, an interest with an empty array field, a model with no preferences. */
	@Test
	public void detailsShowRowsBesideEmptyArrays() throws Exception {
		Activity details = openDetails("13600002222");
		assertTrue(MemberSearchTest.rows(tab(details, R.id.tv_photoscope_tab2, R.id.tradeInfoListView)).endsWith(" 热水器 WH-60E 2019-03-15 \n"));
		assertEquals("电视 \n", MemberSearchTest.rows(tab(details, R.id.tv_photoscope_tab3, R.id.lv_interactiveinfo)));
		details.findViewById(R.id.tv_photoscope_tab4).performClick();
		TestApp.waitUntil(() -> page(details, 0) != null);
		assertEquals("热水器\n电视\n", TestApp.texts(details.findViewById(R.id.mRadioGroup_content)));
	}

	/** The list of the neighbours' preference page at the index (FragmentPagerAdapter's tag), or null before it is made. */
	private static ListView page(Activity details, int index) {
		Fragment page = ((FragmentActivity) details).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + index);
		// Gives null both before the fragment is added and while it still has no view, so callers
		// can poll it safely in waitUntil.
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.lv_neighbor);
	}
}
