package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static com.dalnevex.orders.OrderFixtures.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.LandmarkTicket_Deatil;
import com.dalnevex.activity.MyCollectionActivity;
import com.dalnevex.activity.MyCollectionProductList;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;

import org.junit.Test;

/** Favourites: a kind chosen on the favourites screen lists the liked products, a row opens the product. */
public class FavouritesTest extends AppTestCase {

	@Test
	public void likedTicketIsListedAndOpens() {
		login(server);
		assertEquals(10000, ApiRequests.likeItem(app(), "1001", null).getCode());
		MyCollectionActivity kinds = start(MyCollectionActivity.class, new Intent(app(), MyCollectionActivity.class));
		click(kinds, R.id.mycollection_rl3);
		Intent tickets = started(kinds, MyCollectionProductList.class);
		assertEquals(2, tickets.getIntExtra("category", 0));

		MyCollectionProductList list = start(MyCollectionProductList.class, tickets);
		ListView lv = list.findViewById(R.id.mycollection_product_listview);
		waitFor(() -> lv.getFooterViewsCount() == 0);
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals("1001", started(list, LandmarkTicket_Deatil.class).getStringExtra("pid"));
	}
}
