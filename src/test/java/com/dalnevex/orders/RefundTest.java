/*
 * Drives the refund screens against the test server held in the inherited server field. Each test
 * logs in or stores guest ids, creates paid orders through order() and markPaid, and files refunds
 * through ApiRequests. It then opens CancelOrderListActivity with an enterType extra and checks
 * what the list shows and opens. waitFor polls until the asynchronous request has drawn its rows,
 * and started(a, X) supplies the intent that activity a started for X, ready to pass to start().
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
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.CancelOrderDetailActivity;
import com.dalnevex.activity.CancelOrderListActivity;
import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.R;
import com.dalnevex.model.ApiResult;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;

import java.time.Duration;

import org.junit.Test;

/** A user's refunds: the list, and one refund's detail with each value in its own view. */
public class RefundTest extends AppTestCase {

	@Test
	public void refundIsListedAndItsDetailShown() {
		login(server);
		String id = order("1001", 2);
		server.markPaid(id, true);
		ApiResult refund = ApiRequests.refundOrder(app(), 1, 1, id, "10011", null, "行程有变");
		// 10000 is the code the test takes as an accepted refund.
		assertEquals(10000, refund.getCode());

		Intent i = new Intent(app(), CancelOrderListActivity.class);
		i.putExtra("enterType", 3);
		CancelOrderListActivity a = start(CancelOrderListActivity.class, i);
		ListView lv = a.findViewById(R.id.cancel_order_listview);
		// A footer count of zero marks a finished load with no page pending, so the count of 1
		// below is just the one refund.
		waitFor(() -> lv.getFooterViewsCount() == 0);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("退票申请", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.cancel_order_list_item_tradestate))
				.getText().toString());
		shadowOf(lv).performItemClick(0);

		CancelOrderDetailActivity d = start(CancelOrderDetailActivity.class, started(a, CancelOrderDetailActivity.class));
		waitFor(() -> text(d, R.id.cancel_order_detail_totalprice).startsWith("￥"));
		assertEquals("退票申请", text(d, R.id.cancel_order_detail_state));
		assertEquals("故宫博物院门票", text(d, R.id.cancel_order_detail_name));
		assertEquals("成人票", text(d, R.id.general_order_detail_pricetype));
		assertEquals("￥60.00", text(d, R.id.cancel_order_detail_singleprice));
		assertEquals("￥60.00", text(d, R.id.cancel_order_detail_totalprice));
		assertEquals("1", text(d, R.id.god_have_refunded_count1));
	}

	@Test
	public void loginReloadsThePageOnceAndTheFooterOpensNothing() {
		Intent i = new Intent(app(), CancelOrderListActivity.class);
		i.putExtra("enterType", 3);
		CancelOrderListActivity a = start(CancelOrderListActivity.class, i);
		// The list is opened logged out, so it starts the login screen first; peek leaves that
		// intent queued for started() to fetch.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent loginScreen = started(a, LoginActivity.class);
		login(server);
		// Sixteen refunds are one more than the page of 15 the list shows, so a second page
		// remains and the footer stays.
		for (int n = 0; n < 16; n++) {
			String id = order("1001", 1);
			server.markPaid(id, true);
			ApiRequests.refundOrder(app(), 1, 1, id, "10011", null, "行程有变");
		}
		// Result code 1 from the login screen makes the list reload; it comes after the refunds
		// exist so the reload sees all 16.
		shadowOf(a).receiveResult(loginScreen, 1, null);
		ListView lv = a.findViewById(R.id.cancel_order_listview);
		waitFor(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 15);
		assertEquals(1, lv.getFooterViewsCount());
		// Position 15 is the footer row after the 15 items, and clicking it must start no detail
		// screen.
		shadowOf(lv).performItemClick(15);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void guestListAsksForTheNextStoredIds() {
		// Guest mode reads refund ids stored in AppPrefs, and 16 of them again exceed one page of
		// 15.
		for (int n = 0; n < 16; n++)
			AppPrefs.addCancelOrderId(app(), order("1001", 1));
		Intent i = new Intent(app(), CancelOrderListActivity.class);
		i.putExtra("enterType", 2);
		CancelOrderListActivity a = start(CancelOrderListActivity.class, i);
		ListView lv = a.findViewById(R.id.cancel_order_listview);
		waitFor(() -> lv.getAdapter().getCount() == 15);
		a.run(); // a second request, after the first 15 ids
		// Advancing the main looper's clock by 20 ms lets delayed or posted main-thread work from
		// the second request run before the count is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(1, lv.getAdapter().getCount());
	}
}
