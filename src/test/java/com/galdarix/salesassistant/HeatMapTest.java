/*
 * Robolectric tests, run with native graphics, of the heat map screen: markers around a set phone
 * location, the sliding menu's list and sort buttons, the legend toggle, refresh, the 10/20 count
 * choice, locating the map centre and the store search. The helpers set the phone's last known GPS
 * location, open the map and wait for a marker count, and read the markers as the MapView's child
 * ImageViews. They take the menu names from its adapter and compare each marker pixel by pixel
 * with a freshly drawn marker layout. CommunityDetailsTest reuses them.
 */
package com.galdarix.salesassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.salesassistant.activity.UserInfoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10 and 11: the heat map around the phone, its menu and controls, and the store search.
 * Native graphics: a marker is a picture of its layout, compared pixel by pixel (legacy graphics draws no text).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeatMapTest {

	/**
	 * The menu's default coverage order for the phone at 36.07, 120.38.
	 */
	static final List<String> BY_COVERAGE = Arrays.asList("南湖新村", "银河小区", "海景花园", "金色家园", "翠湖苑", "东山名居");
	/** Near the 西海岸 store (35.96, 120.19): the ten of most coverage, then the two more within 5 km. */
	static final List<String> WEST_COAST = Arrays.asList("珠山小区", "金海岸", "滨海小区", "长江名座", "海湾花园", "海韵嘉园",
			"香江花园", "世纪城", "唐岛湾", "金沙湾", "嘉陵江苑", "开发区新村");

	@Test
	public void heatMapAroundThePhone() throws Exception {
		Activity main = TestApp.mainScreen("23456", "123456");
		setPhoneLocation(36.07, 120.38);
		Activity map = openHeatMap(main, 6);
		// prospects 312, 4321, 23456, 1520, 856, 45678, in the order of coverage
		int[] bands = { R.drawable.icon_heatmap_markera, R.drawable.icon_heatmap_markerb, R.drawable.icon_heatmap_markerc,
				R.drawable.icon_heatmap_markerb, R.drawable.icon_heatmap_markera, R.drawable.icon_heatmap_markerc };
		// Counts of a thousand or more are cut to whole thousands (k) or ten thousands (w): 4321
		// gives 4k, 23456 gives 2w, 45678 gives 4w, while 312 and 856 show as they are.
		String[] numbers = { "312", "4k", "2w", "1k", "856", "4w" };
		for (int i = 0; i < 6; i++) {
			assertMarker(markers(map).get(i), bands[i], numbers[i]);
		}
		assertEquals(BY_COVERAGE, openMenu(map));

		map.findViewById(R.id.ll_menu_potential_user).performClick();
		// Sorting by prospects puts the largest first: 45678, 23456, 4321, 1520, 856, 312.
		assertEquals(Arrays.asList("东山名居", "海景花园", "银河小区", "金色家园", "翠湖苑", "南湖新村"), menu(map));
		// Marker 0 follows the new order, so it now shows the largest count.
		assertMarker(markers(map).get(0), R.drawable.icon_heatmap_markerc, "4w");
		map.findViewById(R.id.ll_menu_trade_information).performClick();
		assertEquals(BY_COVERAGE, menu(map));

		View legend = map.findViewById(R.id.iv_heatmap_legend);
		legend.performClick();
		// Each tap on the legend swaps its background, checked through one pixel.
		assertEquals(0xFFECEFF1, ((BitmapDrawable) legend.getBackground()).getBitmap().getPixel(0, 0));
		legend.performClick();
		assertEquals(0xFFB0BEC5, ((BitmapDrawable) legend.getBackground()).getBitmap().getPixel(0, 0));

		// refresh where the phone is now, choose 20, then locate the map's centre (one more community)
		setPhoneLocation(35.96, 120.19);
		map.findViewById(R.id.iv_heatmap_refresh).performClick();
		// Refreshing at the new location shows ten markers, the count in force until 20 is chosen.
		TestApp.waitUntil(() -> markers(map).size() == 10);
		assertEquals(WEST_COAST.subList(0, 10), openMenu(map));
		map.findViewById(R.id.tv_menu_trade_information_count10).performClick();
		assertEquals(WEST_COAST, menu(map));
		// Choosing 20 yields only 12 markers, all the communities listed near this store.
		assertEquals(12, markers(map).size());
		assertEquals(WEST_COAST, openMenu(map));
		map.findViewById(R.id.iv_heatmap_location).performClick();
		// Locating adds a thirteenth community near the map centre, which the menu lists at index
		// 10.
		TestApp.waitUntil(() -> markers(map).size() == 13);
		assertEquals("山海苑", openMenu(map).get(10));

		// Both frames carry a top bar, so each button is looked up inside its own frame to avoid
		// the other's view with the same id.
		map.findViewById(R.id.center_frame).findViewById(R.id.ll_top_right).performClick();
		assertEquals(UserInfoActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		map.findViewById(R.id.left_frame).findViewById(R.id.ll_top_left).performClick();
		assertTrue(map.isFinishing());

		// the choice of 20 is kept for the next open
		Activity again = openHeatMap(main, 12);
		// Twelve markers on reopening follow from the kept choice; the button's pixel shows its
		// selected state.
		assertEquals(0xFF90CAF9, ((BitmapDrawable) again.findViewById(R.id.tv_menu_trade_information_count10).getBackground())
				.getBitmap().getPixel(0, 0));

		setPhoneLocation(36.5, 120.9);
		again.findViewById(R.id.iv_heatmap_refresh).performClick();
		// A location with no communities nearby gives a toast instead of markers.
		assertEquals("暂无相关数据", TestApp.awaitToast());
	}

	@Test
	public void storeSearch() throws Exception {
		setPhoneLocation(36.07, 120.38);
		Activity map = openHeatMap(TestApp.mainScreen("23456", "123456"), 6);
		EditText search = type(map, "西海岸");
		// The keyboard's search action starts the search, just as the search button does below.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestApp.waitUntil(() -> markers(map).size() == 10);
		assertEquals(WEST_COAST.subList(0, 10), openMenu(map));
		// Here a count shown as 12w takes background d, above the three bands seen near the phone.
		assertMarker(markers(map).get(2), R.drawable.icon_heatmap_markerd, "12w");
		assertMarker(markers(map).get(4), R.drawable.icon_heatmap_markerb, "2k");

		type(map, "不存在");
		// With the focus cleared, the search button still runs the search.
		shadowOf(map).setCurrentFocus(null);
		map.findViewById(R.id.tv_heatmap_search).performClick();
		assertEquals("没有找到对应的门店信息", TestApp.awaitToast());
		ShadowToast.reset();
		type(map, "   ");
		map.findViewById(R.id.tv_heatmap_search).performClick();
		// A blank name is refused at once, so the toast is read without waiting.
		assertEquals("门店名称不能为空", TestApp.toast());
	}

	/** Taps the store search field (Robolectric: the activity's focus is the shadow's) and types the text. */
	static EditText type(Activity map, String text) {
		EditText search = map.findViewById(R.id.ed_heatmap_search);
		search.requestFocus();
		shadowOf(map).setCurrentFocus(search);
		search.setText(text);
		return search;
	}

	static void setPhoneLocation(double latitude, double longitude) {
		// Only the GPS provider's last known location is set; each test sets it before the map
		// reads it.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Taps the heat map on the main screen and waits for the given number of markers. */
	static Activity openHeatMap(Activity main, int markers) throws Exception {
		main.findViewById(R.id.ll_main_heatmap).performClick();
		Activity map = TestApp.next(main);
		TestApp.waitUntil(() -> markers(map).size() == markers);
		assertEquals(markers, markers(map).size());
		return map;
	}

	/** The markers on the map (the map stand-in shows each as a child view of the MapView). */
	static List<ImageView> markers(Activity map) {
		ViewGroup view = map.findViewById(R.id.heatmap_bmapView);
		List<ImageView> markers = new ArrayList<ImageView>();
		for (int i = 0; i < view.getChildCount(); i++) {
			// The cast expects every child of the MapView to be an ImageView.
			markers.add((ImageView) view.getChildAt(i));
		}
		return markers;
	}

	/** Opens the menu with the map's top-left button (closing it first if open); gives the names listed. */
	static List<String> openMenu(Activity map) {
		View center = map.findViewById(R.id.center_frame);
		// A positive shift of the centre frame means the menu is open, and the first tap closes
		// it.
		if (center.getTranslationX() > 0) {
			center.findViewById(R.id.ll_top_left).performClick();
			// Half a second of passed time lets the slide animation finish.
			TestApp.pass(Duration.ofMillis(500));
		}
		center.findViewById(R.id.ll_top_left).performClick();
		TestApp.pass(Duration.ofMillis(500));
		assertTrue(center.getTranslationX() > 0);
		return menu(map);
	}

	/** The community names that the menu's rows show. */
	static List<String> menu(Activity map) {
		ListView list = map.findViewById(R.id.lv_heatmap_menu);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter, so rows off screen are read too.
			names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return names;
	}

	/** The marker looks as a snapshot of the marker layout does with that background and number. */
	static void assertMarker(ImageView marker, int background, String number) {
		View expected = LayoutInflater.from(marker.getContext()).inflate(R.layout.layout_baidu_marker, null);
		expected.setBackgroundResource(background);
		((TextView) expected.findViewById(R.id.tv_heatmap_num)).setText(number);
		// Measured with spec 0, UNSPECIFIED, so the layout takes its natural size.
		expected.measure(0, 0);
		expected.layout(0, 0, expected.getMeasuredWidth(), expected.getMeasuredHeight());
		expected.buildDrawingCache();
		Bitmap picture = expected.getDrawingCache();
		// The number is the failure message, naming the marker that differs.
		assertTrue(number, picture.sameAs(((BitmapDrawable) marker.getDrawable()).getBitmap()));
	}
}
