/*
 * Drives the nearby store list, its search and store detail, and the photo viewer against the test
 * server. Each list wait checks the adapter's count after its request returns, and each click is
 * followed by next() to read the single screen or dial intent it started.
 */
package com.dalnevex.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnevex.activity.NearbyStoreActivity;
import com.dalnevex.activity.NearbyStoreDetailActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ViewPagerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Nearby stores (list, search, detail, dialer) and the full-screen photo viewer. */
public class StoresAndPhotosTest extends ProductsTestCase {

	@Test
	public void opensAStoreAndDialsIt() {
		NearbyStoreActivity a = start(NearbyStoreActivity.class, new Intent());
		ListView list = a.findViewById(R.id.nearbystore_listview);
		// The unfiltered list holds the six stores on the test server.
		waitFor(() -> list.getAdapter().getCount() == 6);
		list.performItemClick(null, 0, 0);
		// The intent the list started is handed to start(), so the detail gets the store's extras.
		NearbyStoreDetailActivity detail = start(NearbyStoreDetailActivity.class, next(a));
		assertEquals("王府井门店", text(detail, R.id.nearbystore_detail_name));
		assertEquals("东城区", text(detail, R.id.nearbystore_detail_area));
		detail.findViewById(R.id.nearbystore_detail_phone_img).performClick();
		Intent dial = next(detail);
		// The phone button opens the dialer with the number rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-55501001", dial.getDataString());
	}

	@Test
	public void loadingRowLeftByAFailedLoadOpensNothing() {
		server.stop();
		NearbyStoreActivity a = start(NearbyStoreActivity.class, new Intent());
		// With the server down the load ends in the nodate_warning dialog, leaving the loading row
		// at position 0.
		waitFor(() -> a.getString(R.string.nodate_warning).equals(dialogText()));
		shadowOf((ListView) a.findViewById(R.id.nearbystore_listview)).performItemClick(0);
		// Clicking that leftover row must start no detail.
		assertNull(next(a));
	}

	@Test
	public void searchWithoutMatchShowsTheEmptyView() {
		NearbyStoreActivity a = start(NearbyStoreActivity.class, new Intent());
		ListView list = a.findViewById(R.id.nearbystore_listview);
		waitFor(() -> list.getAdapter().getCount() == 6);
		((EditText) a.findViewById(R.id.nearbystore_search)).setText("徐家汇");
		a.findViewById(R.id.img_search).performClick();
		// The keyword narrows the list to one store.
		waitFor(() -> list.getAdapter().getCount() == 1);
		((EditText) a.findViewById(R.id.nearbystore_search)).setText("南京");
		a.findViewById(R.id.img_search).performClick();
		// This screen reuses the landmarkticket_listnodate id for its empty view.
		View empty = a.findViewById(R.id.landmarkticket_listnodate);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// the next search pages again: its footer is back while it loads, and goes with its single page
		((EditText) a.findViewById(R.id.nearbystore_search)).setText("");
		a.findViewById(R.id.img_search).performClick();
		assertEquals(1, list.getFooterViewsCount());
		// Waiting for the footer to go as well as for the six stores confirms the reload finished
		// with a single page.
		waitFor(() -> list.getAdapter().getCount() == 6 && list.getFooterViewsCount() == 0);
	}

	@Test
	public void viewerCountsThePictures() {
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList(server.baseUrl() + "/pic/p1001-1.png",
				server.baseUrl() + "/pic/p1001-2.png", server.baseUrl() + "/pic/p1001-3.png"));
		ViewPagerActivity a = start(ViewPagerActivity.class,
				new Intent().putStringArrayListExtra("imgurlList", urls).putExtra("position", 1));
		// The counter is one based: position 1 of 3 shows 2/3, and turning to index 2 shows 3/3.
		assertEquals("2/3", text(a, R.id.viewpager_num));
		((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(2);
		assertEquals("3/3", text(a, R.id.viewpager_num));
	}
}
