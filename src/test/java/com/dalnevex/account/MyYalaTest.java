/*
 * Tests the orders tab, MyYalaActivity. Each tile starts an order list with orderType and
 * enterType extras, and these depend on whether a user is logged in and whether order ids were
 * saved on the phone. A logged-in user with local ids is first asked whether to link them. Linking
 * shows a loading dialog; when it works it clears the local ids, and when it fails it keeps them.
 */
package com.dalnevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalnevex.activity.CancelOrderListActivity;
import com.dalnevex.activity.GeneralOrderListActivity;
import com.dalnevex.activity.MyYalaActivity;
import com.dalnevex.activity.R;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The orders tab: where each tile leads, and linking the orders booked as a guest to the account. */
public class MyYalaTest extends AccountTestCase {

	/**
	 * Clicks a tile, pops the intent it started and checks its class before returning it.
	 */
	private static Intent open(Activity a, int tile, Class<?> type) {
		click(a, tile);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * A missing extra reads as -1, so -1 means the intent didn't carry it.
	 */
	private static void assertList(Intent i, int orderType, int enterType) {
		assertEquals(orderType, i.getIntExtra("orderType", -1));
		assertEquals(enterType, i.getIntExtra("enterType", -1));
	}

	/** A ticket order booked without an account, its id kept on the phone as the booking screen keeps it. */
	private void guestTicketOrder(Activity a) throws JSONException {
		// A date three days ahead keeps the booking in the future on any run.
		String date = LocalDate.now().plusDays(3).toString();
		String order = ApiRequests.createOrder(a, "1001", "10011", 1, date, "张三", PHONE, "", 1, 1, 0).getData();
		// The server's new order id is saved locally, which is the state a guest booking leaves
		// behind.
		AppPrefs.addGeneralOrderId(a, new JSONObject(order).getString("id"));
	}

	@Test
	public void tilesOpenTheListForWhoIsThere() {
		MyYalaActivity a = Robolectric.buildActivity(MyYalaActivity.class).setup().get();
		assertList(open(a, R.id.myyala_ll1_rl1, GeneralOrderListActivity.class), 2, 1);
		assertList(open(a, R.id.myyala_ll1_rl5, GeneralOrderListActivity.class), 5, 7);
		assertList(open(a, R.id.myyala_ll1_rl6, CancelOrderListActivity.class), -1, 1);
		// With a holiday order id saved, the rl2 tile opens with enterType 5.
		AppPrefs.addHolidayOrderId(a, "77", 3);
		assertList(open(a, R.id.myyala_ll1_rl2, GeneralOrderListActivity.class), 3, 5);
		// Logging in with no local ids still opens the lists directly, now with enterType 6.
		loggedInUser();
		assertList(open(a, R.id.myyala_ll1_rl4, GeneralOrderListActivity.class), 1, 6);
		assertList(open(a, R.id.myyala_ll1_rl3, GeneralOrderListActivity.class), 4, 6);
	}

	@Test
	public void linksLocalOrdersToTheAccount() throws JSONException {
		MyYalaActivity a = Robolectric.buildActivity(MyYalaActivity.class).setup().get();
		guestTicketOrder(a);
		loggedInUser();
		click(a, R.id.myyala_ll1_rl1);
		// With a local order and a user, the tile asks first instead of opening the list.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您的手机上有1个本地景点订单，是否关联到账户中？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
		assertEquals("关联", ((TextView) ask.findViewById(R.id.dialog_ok)).getText().toString());
		ask.findViewById(R.id.dialog_ok).performClick();
		// While the link request runs, the latest dialog is the loading one.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		waitFor(() -> "关联成功".equals(toast(a)));
		// A link that works clears the locally saved ids, so the getter returns null.
		assertNull(AppPrefs.getGeneralOrderIds(a));
		// Once linked, the list opens with enterType 3.
		assertList(shadowOf(a).getNextStartedActivity(), 2, 3);
	}

	@Test
	public void declinedOrFailedLinkKeepsTheLocalOrders() {
		MyYalaActivity a = Robolectric.buildActivity(MyYalaActivity.class).setup().get();
		AppPrefs.addHotelOrderId(a, "55");
		loggedInUser();
		click(a, R.id.myyala_ll1_rl5);
		// Declining still opens the list, with enterType 9, and keeps the local id.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertList(shadowOf(a).getNextStartedActivity(), 5, 9);

		// A session the server no longer knows: the link is refused.
		ApiRequests.logout(a, null, null);
		click(a, R.id.myyala_ll1_rl5);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "关联失败".equals(toast(a)));
		// The failed link leaves the one saved hotel id, so the next click asks again.
		assertEquals(1, AppPrefs.getHotelOrderIds(a).size());

		noServer();
		click(a, R.id.myyala_ll1_rl5);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		String noData = a.getString(R.string.nodate_warning);
		// The latest dialog is queried each round because the loading dialog comes first and has
		// no content view; the wait ends when the no-data prompt shows.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
				&& noData.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()));
	}
}
