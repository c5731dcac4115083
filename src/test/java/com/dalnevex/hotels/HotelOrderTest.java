/*
 * Tests a hotel order once it exists. order() creates a one-night order through ApiRequests and
 * reads its id from the test server. openOrder() starts the order detail with the extras a list
 * row would pass and waits for the hotel name. The pay and status extras decide which buttons the
 * detail offers, and markPaid() sets the server side to match. Tests go from cancelling, paying by
 * URL or deposit screen, commenting and refunding to the refund's detail and the favourite hotels
 * list.
 */
package com.dalnevex.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalnevex.activity.ApplyCancelHotelOrderActivity;
import com.dalnevex.activity.CancelHotelOrderDetailActivity;
import com.dalnevex.activity.HotelOrderDetailActivity;
import com.dalnevex.activity.LoginActivity;
import com.dalnevex.activity.MyCollectionHotelProductList;
import com.dalnevex.activity.MyCommentActivity;
import com.dalnevex.activity.PayForUrlActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ScenicSpotHotelDetail;
import com.dalnevex.activity.SelectHotelPayActivity;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** A hotel order after booking: detail, cancel, deposit payment, refund, the refund's detail; hotel favourites. */
public class HotelOrderTest extends HotelTestCase {

	/** A guest order of price type `typeId` of room `roomId`, one night from tomorrow. */
	private String order(String roomId, String typeId) {
		// One room, check-in tomorrow, fixed contact name and phone; the trailing arguments stay
		// the same in every test.
		ApiRequests.createOrder(RuntimeEnvironment.getApplication(), roomId, typeId, 1,
				LocalDate.now().plusDays(1).toString(), "李四", "13900000002", "", 0, 1, 0);
		return server.lastOrderId();
	}

	/** The order detail as the order list opens it (its row's pay and status). */
	private HotelOrderDetailActivity openOrder(String orderId, String pay, String status) {
		HotelOrderDetailActivity detail = start(HotelOrderDetailActivity.class, new Intent()
				.putExtra("orderId", orderId).putExtra("pay", pay).putExtra("status", status)
				.putExtra("title", "北京王府井花园酒店"));
		// The name stays empty until the detail's request answers.
		waitFor(() -> !text(detail, R.id.hotel_order_detail_name).isEmpty());
		return detail;
	}

	@Test
	public void unpaidOrderIsCancelled() {
		// With pay 0 and status 2 the order is unpaid and offers cancel behind a confirm dialog;
		// success finishes the detail.
		HotelOrderDetailActivity detail = openOrder(order("3001", "30011"), "0", "2");
		assertEquals("北京王府井花园酒店", text(detail, R.id.hotel_order_detail_name));
		assertEquals("1 间", text(detail, R.id.hotel_order_detail_hotel_num));
		click(detail, R.id.hotel_order_detail_cancle);
		waitFor(() -> string(R.string.is_cancel_order).equals(dialogText()));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "订单取消成功".equals(toast(detail)));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void prepaidOrderOpensThePayPageOverHttps() {
		HotelOrderDetailActivity detail = openOrder(order("3001", "30011"), "0", "2");
		click(detail, R.id.hotel_order_detail_pay);
		assertTrue(started(detail, PayForUrlActivity.class).getStringExtra("url").startsWith("https://"));
	}

	@Test
	public void loggedInUserCommentsOnAFinishedStay() {
		login();
		String orderId = order("3001", "30011");
		// Paid on the server and status 6 on the row, so the detail shows the comment button,
		// which passes the order id on.
		server.markPaid(orderId, true);
		HotelOrderDetailActivity detail = openOrder(orderId, "1", "6");
		assertTrue(shown(detail, R.id.hotel_order_detail_comment));
		click(detail, R.id.hotel_order_detail_comment);
		assertEquals(orderId, started(detail, MyCommentActivity.class).getStringExtra("orderId"));
	}

	@Test
	public void depositOrderIsPaidFromTheDetailOnlyOnce() {
		// Price type 30012 makes pay open the deposit screen with the order id instead of a pay
		// URL.
		String orderId = order("3001", "30012");
		HotelOrderDetailActivity detail = openOrder(orderId, "0", "2");
		click(detail, R.id.hotel_order_detail_pay);
		Intent payIntent = started(detail, SelectHotelPayActivity.class);
		assertEquals(orderId, payIntent.getStringExtra("orderId"));

		// After markPaid(orderId, false) on the server, confirming the payment must end in the
		// operation-failure toast.
		server.markPaid(orderId, false);
		SelectHotelPayActivity pay = start(SelectHotelPayActivity.class, payIntent);
		click(pay, R.id.select_pay_next);
		waitFor(() -> string(R.string.operation_fail).equals(toast(pay)));
	}

	@Test
	public void paidOrderIsRefundedAndTheRefundShown() {
		String orderId = order("3001", "30011");
		server.markPaid(orderId, true);
		// A paid order with status 5 offers a refund; the refund screen shows the amount paid,
		// requires a reason and sets result 1 on success.
		HotelOrderDetailActivity detail = openOrder(orderId, "1", "5");
		click(detail, R.id.hotel_order_detail_backticket);
		ApplyCancelHotelOrderActivity refund = next(detail, ApplyCancelHotelOrderActivity.class);
		assertEquals("￥688.00", text(refund, R.id.hotel_order_detaile_paid));
		click(refund, R.id.hotel_order_detail_cancel_btn);
		assertEquals("请填写申退理由", toast(refund));
		type(refund, R.id.apply_cancel_reason, "行程有变");
		click(refund, R.id.hotel_order_detail_cancel_btn);
		waitFor(() -> "订单退款成功".equals(toast(refund)));
		assertEquals(1, shadowOf(refund).getResultCode());

		// The refund id comes from the ids the refund screen saved in AppPrefs; its own detail is
		// then opened by that id.
		String refundId = (String) AppPrefs.getCancelOrderIds(refund).iterator().next();
		CancelHotelOrderDetailActivity refunded = start(CancelHotelOrderDetailActivity.class,
				new Intent().putExtra("orderId", refundId));
		waitFor(() -> text(refunded, R.id.cancel_hotel_order_detail_state).equals("退票申请"));
		assertEquals("北京王府井花园酒店", text(refunded, R.id.cancel_hotel_order_detail_name));
	}

	@Test
	public void favouriteHotelsListOpensTheHotelAndAskForLoginWhenTheSessionEnded() {
		login();
		ApiRequests.likeItem(RuntimeEnvironment.getApplication(), null, "2003");
		MyCollectionHotelProductList list = start(MyCollectionHotelProductList.class, new Intent());
		ListView listView = list.findViewById(R.id.mycollection_hotelproduct_listview);
		// Waits until the list has no footer views left, then expects the single liked hotel.
		waitFor(() -> listView.getFooterViewsCount() == 0);
		assertEquals(1, listView.getAdapter().getCount());
		listView.performItemClick(null, 0, 0);
		assertEquals("2003", started(list, ScenicSpotHotelDetail.class).getStringExtra("pid"));

		// Only the server session is ended, so the list's next request is refused and it starts
		// the login screen.
		ApiRequests.logout(RuntimeEnvironment.getApplication(), AppPrefs.getUserName(list), null);
		MyCollectionHotelProductList again = start(MyCollectionHotelProductList.class, new Intent());
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		started(again, LoginActivity.class);
	}
}
