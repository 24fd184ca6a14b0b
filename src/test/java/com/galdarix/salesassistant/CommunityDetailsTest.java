/*
 * Opens the heat map for account 23456 at a fixed phone location and checks that tapping the third
 * marker, then the second row of the menu, each opens CommunityDetailsActivity with that
 * community's figures. The shown helper waits for the name field to fill, because the details
 * arrive after the screen has started.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.CommunityDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: a marker or a menu row of the heat map opens that community's details. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailsTest {

	@Test
	public void markerAndMenuRowOpenTheDetails() throws Exception {
		HeatMapTest.setPhoneLocation(36.07, 120.38);
		Activity map = HeatMapTest.openHeatMap(TestApp.mainScreen("23456", "123456"), 6);

		// Markers follow the coverage order of HeatMapTest.BY_COVERAGE, so index 2 is the third
		// community there.
		HeatMapTest.markers(map).get(2).performClick();
		Activity details = shown(map);
		assertEquals("海景花园", text(details, R.id.tv_top_middle));
		assertEquals("中山路88号", text(details, R.id.tv_community_address));
		assertEquals("1260", text(details, R.id.tv_community_housenum));
		assertEquals("51.20%", text(details, R.id.tv_community_normalAirCondCoverage));
		assertEquals("45.23%", text(details, R.id.tv_community_totalcoveragerate));
		assertEquals("23456人", text(details, R.id.tv_community_prospectUserCount));
		assertEquals("1420人", text(details, R.id.tv_community_oldForNewNum));

		HeatMapTest.openMenu(map);
		ListView list = map.findViewById(R.id.lv_heatmap_menu);
		// Row 1 of the coverage-ordered menu is the second community of HeatMapTest.BY_COVERAGE.
		list.performItemClick(null, 1, 1);
		details = shown(map);
		assertEquals("银河小区", text(details, R.id.tv_community_name));
		assertEquals("66.30%", text(details, R.id.tv_community_normalAirCondCoverage));
		assertEquals("4321人", text(details, R.id.tv_community_prospectUserCount));
	}

	/** The details screen that the heat map started, once its answer has arrived. */
	private static Activity shown(Activity map) throws Exception {
		Activity details = TestApp.next(map);
		assertEquals(CommunityDetailsActivity.class, details.getClass());
		// An empty name means the answer has not arrived yet.
		TestApp.waitUntil(() -> text(details, R.id.tv_community_name).length() > 0);
		return details;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
