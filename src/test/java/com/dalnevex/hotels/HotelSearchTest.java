/*
 * Drives the hotel screens under Robolectric against the test server inherited from HotelTestCase.
 * It covers the landing with its hot cities and keyword search, the search form with a city picked
 * through CityListActivity's result, the hotel list with its map markers, the list's no-data and
 * failed-request states, and the nearby list built from a located city. Each test starts a screen
 * with the extras its caller would pass, then follows the intent that screen fires using next or
 * started. LocationClient.LOCATION is a shared static, so its value is saved when the class loads
 * and put back after each test.
 */
package com.dalnevex.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.dalnevex.activity.CityListActivity;
import com.dalnevex.activity.NearbyHotelListActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ScenicSpotHotelActivity;
import com.dalnevex.activity.ScenicSpotHotelDetail;
import com.dalnevex.activity.ScenicSpotHotelListActivity;
import com.dalnevex.activity.TransitionTicketOrHotel;
import com.dalnevex.model.HotelItem;
import com.dalnevex.util.JsonParser;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The hotel search form, the hotel list and the nearby hotels, from the hotel landing. */
public class HotelSearchTest extends HotelTestCase {
	/**
	 * Captured once when the class loads, before any test changes it, so that resetLocation can
	 * restore the value the other tests expect.
	 */
	private static final String DEFAULT_LOCATION = LocationClient.LOCATION;

	@After
	public void resetLocation() {
		// Without this, the Beijing location set in nearbyHotelsOfTheLocatedCityOnListAndMap would
		// leak into every later test in the run.
		LocationClient.LOCATION = DEFAULT_LOCATION;
	}

	/**
	 * Reaches the search form the way a user does: it opens the landing with category 5, taps the
	 * top-right text, and returns the form that tap starts.
	 */
	private ScenicSpotHotelActivity openSearchForm() {
		TransitionTicketOrHotel landing = start(TransitionTicketOrHotel.class,
				new Intent().putExtra("category", 5));
		click(landing, R.id.top_right_tx);
		return next(landing, ScenicSpotHotelActivity.class);
	}

	@Test
	public void landingShowsRecommendedHotelsHotCitiesAndSearches() {
		TransitionTicketOrHotel landing = start(TransitionTicketOrHotel.class, new Intent().putExtra("category", 5));
		GridView cities = landing.findViewById(R.id.tth_gridview1);
		// The hot-city grid fills asynchronously, so counting the list or clicking a city before
		// it loads would find an empty adapter.
		waitFor(() -> cities.getAdapter().getCount() > 0);
		assertEquals("大连", text(landing, R.id.top_right_tx));
		assertEquals(5, ((ListView) landing.findViewById(R.id.tth_listview)).getAdapter().getCount());
		// Tapping the first hot city carries cityid 110100 into the hotel list.
		cities.performItemClick(null, 0, 0);
		assertEquals("110100", started(landing, ScenicSpotHotelListActivity.class).getStringExtra("cityid"));

		// With no keyword typed the tap is refused with a toast; only the second tap, after text
		// is entered, opens the list.
		click(landing, R.id.img_search);
		assertEquals("请输入搜索关键字", toast(landing));
		type(landing, R.id.edt_search, "外滩");
		click(landing, R.id.img_search);
		ScenicSpotHotelListActivity list = next(landing, ScenicSpotHotelListActivity.class);
		ListView listView = list.findViewById(R.id.sshlist_listview);
		// The list shows a loading footer while its request runs, and the footer's removal marks
		// the page as loaded.
		waitFor(() -> listView.getFooterViewsCount() == 0);
		assertEquals("上海外滩江景酒店", ((HotelItem) listView.getAdapter().getItem(0)).getName());
		MapView map = list.findViewById(R.id.sshlist_listview_bmapsView);
		// The single hotel in the result puts a single marker on the map's first overlay.
		assertEquals(1, ((ItemizedOverlay) map.getOverlays().get(0)).getAllItem().size());
	}

	@Test
	public void searchFormSearchesTheChosenCity() {
		ScenicSpotHotelActivity form = openSearchForm();
		click(form, R.id.ssh_r1);
		Intent cityList = started(form, CityListActivity.class);
		// Answers the picker with request code 1 and city 北京, so the form shows that city without
		// the picker ever running.
		shadowOf(form).receiveResult(cityList, 1, new Intent().putExtra("city", "北京"));
		assertEquals("北京", text(form, R.id.ssh_r1_city));
		type(form, R.id.ssh_hotel_name, "花园");
		type(form, R.id.ssh_r4_hotel_ads, "王府井");
		// Submits the chosen city, hotel name and address, and the server answers with one
		// matching hotel.
		click(form, R.id.ssh_r6);

		ScenicSpotHotelListActivity list = next(form, ScenicSpotHotelListActivity.class);
		ListView listView = list.findViewById(R.id.sshlist_listview);
		waitFor(() -> listView.getFooterViewsCount() == 0);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("北京王府井花园酒店", ((HotelItem) listView.getAdapter().getItem(0)).getName());

		listView.performItemClick(null, 0, 0);
		// A tapped row passes its hotel id to the detail screen as the pid extra.
		assertEquals("2001", started(list, ScenicSpotHotelDetail.class).getStringExtra("pid"));
	}

	@Test
	public void hotCityListShowsNoDataAndFailedRequestShowsDialog() {
		ScenicSpotHotelListActivity list = start(ScenicSpotHotelListActivity.class,
				new Intent().putExtra("keyword", "不存在的酒店"));
		// A keyword with no match shows the no-data view instead of any rows.
		waitFor(() -> shown(list, R.id.sshlist_listview_nodate));

		// With the server stopped the next list request fails, and the list reports that with a
		// dialog holding the nodate_warning string.
		server.stop();
		start(ScenicSpotHotelListActivity.class, new Intent().putExtra("cityid", "110100"));
		waitFor(() -> string(R.string.nodate_warning).equals(dialogText()));
	}

	@Test
	public void hotelWithAnUnreadableCoordinateStillLeavesTheList() {
		// The second record writes its coordinates with commas; parsing must not throw on it, and
		// the first hotel must still come back.
		ArrayList hotels = JsonParser.parseHotelsWithLocation("{\"record\":[{\"id\":\"2001\",\"hotelName\":\"北京王府井花园酒店\","
				+ "\"latitude\":\"39.9152\",\"longitude\":\"116.4103\"},{\"id\":\"2002\",\"hotelName\":\"某酒店\","
				+ "\"latitude\":\"39,9087\",\"longitude\":\"116,3975\"}]}");
		assertEquals("北京王府井花园酒店", ((HotelItem) hotels.get(0)).getName());
	}

	@Test
	public void nearbyHotelsOfTheLocatedCityOnListAndMap() throws Exception {
		// A located city, address and coordinates, joined by '|'. The form is expected to show the
		// address, and to pass the city as mycity.
		LocationClient.LOCATION = "北京市|北京市东城区东长安街1号|39.9087|116.3975";
		ScenicSpotHotelActivity form = openSearchForm();
		waitFor(() -> text(form, R.id.myself_location).equals("北京市东城区东长安街1号"));
		click(form, R.id.search_nearby_hotel_rl);
		Intent nearbyIntent = started(form, NearbyHotelListActivity.class);
		// The city goes out as 北京, without the trailing 市 it has in the location string.
		assertEquals("北京", nearbyIntent.getStringExtra("mycity"));

		NearbyHotelListActivity nearby = start(NearbyHotelListActivity.class, nearbyIntent);
		ListView listView = nearby.findViewById(R.id.nearby_hotel_listview);
		MapView map = nearby.findViewById(R.id.nearby_hotel_bmapsView);
		// Overlay 0 holds the user's position and overlay 1 the hotel markers, so a count of two
		// means both have been placed.
		waitFor(() -> map.getOverlays().size() == 2);
		assertEquals(2, listView.getAdapter().getCount());
		ItemizedOverlay markers = (ItemizedOverlay) map.getOverlays().get(1);
		assertEquals(2, markers.getAllItem().size());
		// the two hotels and the user, about 9 km apart, are framed below the closest zoom (19)
		Field zoom = MapController.class.getDeclaredField("zoom");
		// The controller's zoom field is private, so it is made accessible before getFloat can
		// read it.
		zoom.setAccessible(true);
		assertTrue(zoom.getFloat(map.getController()) < 19f);

		// The second row holds hotel 2002.
		listView.performItemClick(null, 1, 1);
		assertEquals("2002", started(nearby, ScenicSpotHotelDetail.class).getStringExtra("pid"));
		assertTrue(map.getOverlays().get(0) instanceof com.baidu.mapapi.map.MyLocationOverlay);
	}
}
