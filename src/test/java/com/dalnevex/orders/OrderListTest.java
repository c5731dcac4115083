/*
 * Tests GeneralOrderListActivity for guests, whose rows come from order ids stored in AppPrefs,
 * and for logged-in users, whose orders the server sends in pages. A page holds 15 orders. A user
 * list adds a footer row while more may follow, and reaching the bottom of the list loads the next
 * page. An expired session clears the stored user, opens login, and reloads the list once the
 * login result comes back.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static com.dalnevex.orders.OrderFixtures.login;
import static com.dalnevex.orders.OrderFixtures.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.GeneralOrderDetailActivity;
import com.dalnevex.activity.GeneralOrderListActivity;
import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.R;
import com.dalnevex.model.BannerItem;
import com.dalnevex.util.AppPrefs;

import java.time.Duration;

import org.junit.Test;

/** The order list: guests by their stored ids, users paged from the server, an expired session. */
public class OrderListTest extends AppTestCase {

	private static GeneralOrderListActivity list(int orderType, int enterType) {
		Intent i = new Intent(app(), GeneralOrderListActivity.class);
		i.putExtra("orderType", orderType);
		i.putExtra("enterType", enterType);
		return start(GeneralOrderListActivity.class, i);
	}

	/**
	 * Counts through the adapter as the list holds it, so a footer, when one is shown, is counted
	 * as a row.
	 */
	private static int rows(GeneralOrderListActivity a) {
		return ((ListView) a.findViewById(R.id.general_order_listview)).getAdapter().getCount();
	}

	@Test
	public void guestSeesStoredOrdersAndOpensOne() {
		String first = order("1001", 2);
		AppPrefs.addGeneralOrderId(app(), first);
		// orderType 2 with enterType 2 is the guest ticket list, the same pair listed first in the
		// entries below.
		GeneralOrderListActivity a = list(2, 2);
		ListView lv = a.findViewById(R.id.general_order_listview);
		waitFor(() -> lv.getFooterViewsCount() == 0);
		assertEquals(1, rows(a));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("故宫博物院门票", text(row, R.id.general_order_list_item_name));
		assertEquals("￥120.00", text(row, R.id.general_order_list_item_price));
		// The row shows the total, 60 × 2 = 120.00, and the state text for pay 0 and status 2.
		assertEquals("待付款（签约/确认）", text(row, R.id.general_order_list_item_tradestate));

		shadowOf(lv).performItemClick(0);
		Intent detail = started(a, GeneralOrderDetailActivity.class);
		assertEquals(first, detail.getStringExtra("orderId"));
		assertEquals("0", detail.getStringExtra("pay"));
		assertEquals("2", detail.getStringExtra("status"));
	}

	@Test
	public void guestListsAskForTheNextStoredIds() {
		// Sixteen stored ids of each kind, one more than a page holds.
		for (int n = 0; n < 16; n++) {
			AppPrefs.addGeneralOrderId(app(), order("1001", 1));
			AppPrefs.addHolidayOrderId(app(), order("1102", 1), 1);
			AppPrefs.addHotelOrderId(app(), order("3003", 1));
		}
		int[][] entries = { { 2, 2 }, { 1, 5 }, { 5, 8 } }; // tickets, self-guided, hotels
		for (int[] e : entries) {
			GeneralOrderListActivity a = list(e[0], e[1]);
			// The first request covers the first 15 stored ids.
			waitFor(() -> rows(a) == 15);
			a.run(); // a second request, after the first 15 ids
			// Idles the main looper briefly so the second answer is delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The second request replaces the rows with the one remaining order, so a guest list
			// shows one page at a time.
			assertEquals(1, rows(a));
		}
	}

	@Test
	public void userListLoadsTheNextPageAtTheBottom() {
		login(server);
		for (int i = 0; i < 16; i++)
			order("1001", 1);
		GeneralOrderListActivity a = list(2, 3);
		waitFor(() -> rows(a) == 16); // 15 orders and the footer
		ListView lv = a.findViewById(R.id.general_order_listview);
		// Tapping the footer at position 15 opens nothing.
		shadowOf(lv).performItemClick(15);
		assertNull(shadowOf(a).getNextStartedActivity());
		// Scrolling to the last row and reporting an idle scroll state is what asks for the next
		// page; the 16th order makes it 17 rows with the footer.
		lv.setSelection(15);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(a) == 17);
	}

	@Test
	public void expiredSessionOpensLoginAndReloadsAfterIt() {
		// A stored user carrying the session value expired-sid, which makes the list's request
		// bring up login.
		BannerItem stale = new BannerItem();
		stale.setContent("expired-sid");
		AppPrefs.saveUser(app(), stale);
		GeneralOrderListActivity a = list(2, 3);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent loginScreen = started(a, LoginActivity.class);
		// The stored user is cleared by the time login opens.
		assertNull(AppPrefs.getUser(a));

		login(server);
		for (int i = 0; i < 16; i++)
			order("1001", 1);
		shadowOf(a).receiveResult(loginScreen, 1, null);
		ListView lv = a.findViewById(R.id.general_order_listview);
		// The wrapped adapter is counted to leave the footer out: 15 orders, with one footer
		// because a 16th order still waits.
		waitFor(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 15);
		assertEquals(1, lv.getFooterViewsCount());
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
