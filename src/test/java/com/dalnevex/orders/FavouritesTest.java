/*
 * Checks the favourites flow against the test server. A liked ticket shows under the kind chosen
 * on MyCollectionActivity, and its row opens the ticket detail. A guest who opens the ticket and
 * hotel favourite lists is sent to log in and cannot open the loading row meanwhile; after the
 * login result, each list reloads once. Likes are added through ApiRequests.likeItem, with one
 * product id per call and the other left null, and each call must return 10000.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static com.dalnevex.orders.OrderFixtures.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.BaseActivity;
import com.dalnevex.activity.LandmarkTicket_Deatil;
import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.MyCollectionActivity;
import com.dalnevex.activity.MyCollectionHotelProductList;
import com.dalnevex.activity.MyCollectionProductList;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;

import org.junit.Test;

/** Favourites: a kind chosen on the favourites screen lists the liked products, a row opens the product. */
public class FavouritesTest extends AppTestCase {

	@Test
	public void likedTicketIsListedAndOpens() {
		login(server);
		// The test needs 10000 as the like's result code before it goes on.
		assertEquals(10000, ApiRequests.likeItem(app(), "1001", null).getCode());
		MyCollectionActivity kinds = start(MyCollectionActivity.class, new Intent(app(), MyCollectionActivity.class));
		// The third row of the kinds screen opens the product list with category 2.
		click(kinds, R.id.mycollection_rl3);
		Intent tickets = started(kinds, MyCollectionProductList.class);
		assertEquals(2, tickets.getIntExtra("category", 0));

		MyCollectionProductList list = start(MyCollectionProductList.class, tickets);
		ListView lv = list.findViewById(R.id.mycollection_product_listview);
		// The loading footer is removed once the page has arrived.
		waitFor(() -> lv.getFooterViewsCount() == 0);
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals("1001", started(list, LandmarkTicket_Deatil.class).getStringExtra("pid"));
	}

	/** A guest is sent to log in; the loading row left meanwhile opens nothing, and the reload after login shows one loading row, then none. */
	@Test
	public void guestLogsInAndTheListsReloadOnce() {
		// No user is stored yet, so both lists ask for login as they start.
		MyCollectionProductList tickets = start(MyCollectionProductList.class, new Intent().putExtra("category", 2));
		Intent ticketsLogin = loginAsked(tickets, R.id.mycollection_product_listview);
		MyCollectionHotelProductList hotels = start(MyCollectionHotelProductList.class, new Intent());
		Intent hotelsLogin = loginAsked(hotels, R.id.mycollection_hotelproduct_listview);
		// The login and the likes happen while both lists wait, so the reload after each result
		// finds one item.
		login(server);
		assertEquals(10000, ApiRequests.likeItem(app(), "1001", null).getCode());
		assertEquals(10000, ApiRequests.likeItem(app(), null, "2001").getCode());
		for (BaseActivity list : new BaseActivity[] { tickets, hotels }) {
			// Each list gets back its own login intent with result code 1.
			shadowOf(list).receiveResult(list == tickets ? ticketsLogin : hotelsLogin, 1, null);
			ListView lv = list.findViewById(list == tickets ? R.id.mycollection_product_listview : R.id.mycollection_hotelproduct_listview);
			// Straight after the result there is exactly one loading footer, not one per load;
			// this is the "reload once" the test name checks.
			assertEquals(1, lv.getFooterViewsCount());
			waitFor(() -> lv.getItemAtPosition(0) != null);
			// By the time the first item is in, the footer is gone.
			assertEquals(0, lv.getFooterViewsCount());
		}
	}

	/** The login the list asks for; a tap on the loading row it leaves opens nothing. */
	private static Intent loginAsked(BaseActivity list, int listId) {
		// The login screen is started asynchronously by the list's own request, so the test waits
		// for it before reading it.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent login = started(list, LoginActivity.class);
		// Position 0 is the loading row, not a product, so tapping it must start nothing.
		shadowOf((ListView) list.findViewById(listId)).performItemClick(0);
		assertNull(shadowOf(list).getNextStartedActivity());
		return login;
	}
}
