/*
 * Drives the city picker and the branch picker against the test server. City data lives in static
 * AppConfig fields, so the @Before method resets them and each test requests the cities again. The
 * city picker answers with result code 1 and the chosen name in the city extra, then finishes. The
 * branch picker sets the app's cityId, which decides the stores the store list then shows.
 */
package com.dalnevex.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnevex.activity.AppConfig;
import com.dalnevex.activity.CityListActivity;
import com.dalnevex.activity.NearbyStoreActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.SubstationActivity;
import com.dalnevex.model.CityItem;

import org.junit.Before;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** City picker (for the hotel search) and branch picker (the compid of every request). */
public class PickersTest extends ProductsTestCase {

	@Before
	public void forgetCities() {
		// Without this reset, a previous test's loaded or failed city state would carry over
		// through the static fields.
		AppConfig.cityLoadState = 0;
		AppConfig.foreignCities.clear();
	}

	private static ListView cityList(CityListActivity a) {
		// The sticky-header list wraps a plain ListView, and positions and items are read from
		// that inner list.
		return ((StickyListHeadersListView) a.findViewById(R.id.citylist_listview)).getWrappedList();
	}

	private static String cityAt(ListView list, int i) {
		// Assumes the row at i holds a CityItem; any other item fails the cast.
		return ((CityItem) list.getItemAtPosition(i)).getName();
	}

	@Test
	public void picksACityFromTheListWithTheLocatedCityFirst() {
		CityListActivity a = start(CityListActivity.class, new Intent());
		ListView list = cityList(a);
		// Position 0 is the located city, expected to be 大连 on the test setup.
		waitFor(() -> list.getAdapter() != null && cityAt(list, 0).equals("大连"));
		// hot cities (北京 first) come before the lettered ones
		assertEquals("北京", cityAt(list, 1));
		int shanghai = -1;
		// Searching from the end finds the 上海 in the lettered part rather than among the hot
		// cities. The loop stops before position 0, and shanghai stays -1 if no match is found.
		for (int i = list.getCount() - 1; i > 0 && shanghai < 0; i--)
			if (cityAt(list, i).equals("上海"))
				shanghai = i;
		list.performItemClick(null, shanghai, shanghai);
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchesTheForeignCities() {
		CityListActivity a = start(CityListActivity.class, new Intent());
		ListView list = cityList(a);
		waitFor(() -> list.getAdapter() != null);
		a.findViewById(R.id.top_right_btn2).performClick();
		// The right button switches the list to the foreign cities.
		assertEquals("东京", cityAt(cityList(a), 0));
		EditText search = a.findViewById(R.id.auto_edit);
		ListView results = a.findViewById(R.id.citylist_search);
		search.setText("杭");
		// A search with no match shows one placeholder row, a plain string, instead of cities.
		assertEquals("无结果", results.getItemAtPosition(0));
		search.setText("曼");
		assertEquals(View.VISIBLE, results.getVisibility());
		results.performItemClick(null, 0, 0);
		assertEquals("曼谷", shadowOf(a).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void failedCityRequestShowsTheNoDataDialog() {
		server.stop();
		start(CityListActivity.class, new Intent());
		waitFor(() -> "暂无数据".equals(dialogText()));
	}

	@Test
	public void chosenBranchFiltersTheStores() {
		SubstationActivity a = start(SubstationActivity.class, new Intent());
		ListView list = a.findViewById(R.id.substation_listview);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
		// Position 1 is the second branch, whose id 2 becomes app.cityId.
		list.performItemClick(null, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(2, a.app.cityId);

		NearbyStoreActivity stores = start(NearbyStoreActivity.class, new Intent());
		ListView storeList = stores.findViewById(R.id.nearbystore_listview);
		waitFor(() -> storeList.getAdapter().getCount() == 2);
		// With branch 2 chosen, only its two stores are listed.
		assertEquals("人民广场门店", shopAt(storeList, 0));
	}

	static String shopAt(ListView list, int i) {
		return ((com.dalnevex.model.OfflineShop) list.getItemAtPosition(i)).getName();
	}
}
