/*
 * Books hotel rooms end to end, starting from the hotel detail. book() opens the booking form from
 * a chosen room row and price row, pickDates() and pick() answer the calendar screen as it would,
 * and fillContact() fills both contact fields. Tests walk the form's checks in order, the room
 * counter limit, date changes and the server's rejection. They then follow three payment paths: a
 * pay page URL, a front-desk notice that closes the form with result 2, and a contract followed by
 * a deposit payment screen.
 */
package com.dalnevex.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.b;
import com.dalnevex.activity.CalendarActivity;
import com.dalnevex.activity.PayForUrlActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.ScenicSpotHotelDetail;
import com.dalnevex.activity.SelectHotelPayActivity;
import com.dalnevex.activity.SignContractHotelActivity;
import com.dalnevex.activity.StartBookingHotelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Booking a room from the hotel detail: prepaid, pay at the hotel, deposit with a contract. */
public class HotelBookingTest extends HotelTestCase {

	/** Taps price row `type` of room row `room` on the detail and opens the booking form. */
	static StartBookingHotelActivity book(String hotel, int room, int type) {
		// Opening waits for the detail to load before its room list is read.
		ScenicSpotHotelDetail detail = HotelDetailTest.openDetail(hotel);
		ListView rooms = detail.findViewById(R.id.ssh_detail_listview);
		View row = rooms.getAdapter().getView(room, null, rooms);
		// For any row but the first, the row's header is tapped and the row view built again, so
		// the price list is read from the view as it is after the tap.
		if (room > 0) {
			row.findViewById(R.id.ssh_detail_item_rl).performClick();
			row = rooms.getAdapter().getView(room, null, rooms);
		}
		ListView types = row.findViewById(R.id.ssh_detail_item_listview);
		// Position and id are both the price-row index; no child view is passed because the click
		// goes through the list.
		types.performItemClick(null, type, type);
		return next(detail, StartBookingHotelActivity.class);
	}

	/** Picks check-in tomorrow and check-out `nights` later, as the calendar returns them. */
	static void pickDates(StartBookingHotelActivity booking, int nights) {
		// Check-in is always tomorrow, so it lies in the future whatever day the test runs; with
		// nights 2, check-out is three days from today.
		LocalDate in = LocalDate.now().plusDays(1);
		pick(booking, R.id.start_booking_start_date_rl, in);
		pick(booking, R.id.start_booking_end_date_rl, in.plusDays(nights));
	}

	/** Taps the date row and returns the day from the calendar it opens. */
	static void pick(StartBookingHotelActivity booking, int dateRow, LocalDate day) {
		click(booking, dateRow);
		// Answers as the calendar would: result 1 with the day as an ISO date under "calendar",
		// routed through the intent the booking screen started.
		shadowOf(booking).receiveResult(started(booking, CalendarActivity.class), 1,
				new Intent().putExtra("calendar", day.toString()));
	}

	static void fillContact(Activity booking) {
		type(booking, R.id.start_booking_contacts, "李四");
		type(booking, R.id.start_booking_contacts_phone, "13900000002");
	}

	@Test
	public void prepaidRoomChecksTheFormThenOpensThePaymentPage() {
		StartBookingHotelActivity booking = book("2001", 0, 0);
		assertEquals("北京王府井花园酒店", text(booking, R.id.start_booking_product_name));
		assertEquals("预付：", text(booking, R.id.start_booking_type_titele));
		// With nothing filled in, the checks fire in order: contact, phone, then check-in date.
		click(booking, R.id.start_booking_next);
		assertEquals("请填写联系人", toast(booking));
		type(booking, R.id.start_booking_contacts, "李四");
		click(booking, R.id.start_booking_next);
		assertEquals("请填写联系电话", toast(booking));
		type(booking, R.id.start_booking_contacts_phone, "13900000002");
		click(booking, R.id.start_booking_next);
		assertEquals("请选择入住日期", toast(booking));

		pickDates(booking, 2);
		// The count starts at 1, so one tap gives 2.
		click(booking, R.id.start_booking_home_num_up);
		assertEquals("2", text(booking, R.id.start_booking_home_num));
		click(booking, R.id.start_booking_next);
		waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
		String url = started(booking, PayForUrlActivity.class).getStringExtra("url");
		// The pay URL must carry the id of the order the server just created.
		assertTrue(url, url.contains("orderId=" + server.lastOrderId()));
	}

	@Test
	public void roomCountStopsAtTheRoomsLeft() {
		// Three rooms are left for this row, so the third tap is refused and the count stays 3
		// instead of reaching 4.
		StartBookingHotelActivity booking = book("2001", 1, 0); // 3 rooms a night
		pickDates(booking, 1);
		for (int i = 0; i < 3; i++)
			click(booking, R.id.start_booking_home_num_up);
		assertEquals("3", text(booking, R.id.start_booking_home_num));
	}

	@Test
	public void newCheckInAsksForTheCheckoutAgain() {
		StartBookingHotelActivity booking = book("2001", 0, 0);
		fillContact(booking);
		pickDates(booking, 2);
		// A new check-in clears the chosen checkout, so submit asks for it again.
		pick(booking, R.id.start_booking_start_date_rl, LocalDate.now().plusDays(2));
		click(booking, R.id.start_booking_next);
		assertEquals("请选择离店日期", toast(booking));
	}

	@Test
	public void rejectedCheckoutKeepsTheStayShown() {
		StartBookingHotelActivity booking = book("2001", 0, 0);
		fillContact(booking);
		pickDates(booking, 2);
		// A checkout that isn't after check-in is refused with a toast, and the earlier two-night
		// stay is kept, so submit still reaches the pay page.
		pick(booking, R.id.start_booking_end_date_rl, LocalDate.now().plusDays(1));
		assertEquals("离店日期 必须大于入住日期", toast(booking));
		click(booking, R.id.start_booking_next);
		waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null || "预订失败".equals(toast(booking)));
		started(booking, PayForUrlActivity.class);
	}

	@Test
	public void rejectedOrderShowsBookingFailed() {
		StartBookingHotelActivity booking = book("2001", 0, 0);
		type(booking, R.id.start_booking_contacts, "李四");
		// The short phone passes the local checks, but the server refuses the order.
		type(booking, R.id.start_booking_contacts_phone, "12345");
		pickDates(booking, 1);
		click(booking, R.id.start_booking_next);
		waitFor(() -> "预订失败".equals(toast(booking)));
	}

	@Test
	public void frontDeskRoomShowsTheNoticeAndCloses() {
		StartBookingHotelActivity booking = book("2002", 0, 0);
		fillContact(booking);
		pickDates(booking, 1);
		click(booking, R.id.start_booking_next);
		// Hotel 2002's room shows the second pay-model notice instead of a payment screen; OK
		// finishes the form with result code 2.
		waitFor(() -> string(R.string.hotel_pay_model2).equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(booking.isFinishing());
		assertEquals(2, shadowOf(booking).getResultCode());
	}

	@Test
	public void depositRoomWithAContractIsSignedThenPaid() {
		StartBookingHotelActivity booking = book("2001", 1, 0);
		fillContact(booking);
		pickDates(booking, 1);
		click(booking, R.id.start_booking_next);
		waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
		SignContractHotelActivity contract = next(booking, SignContractHotelActivity.class);
		// Room row 1 leads to a contract, which shows the people count, refuses an empty email and
		// then opens the deposit payment screen.
		assertEquals("x1", text(contract, R.id.sign_contract_people_num));
		click(contract, R.id.sign_contract_next);
		assertEquals("请填写正确的邮箱地址", toast(contract));
		type(contract, R.id.sign_contract_emal_et, "li@example.com");
		click(contract, R.id.sign_contract_next);
		waitFor(() -> shadowOf(contract).peekNextStartedActivity() != null);

		SelectHotelPayActivity pay = next(contract, SelectHotelPayActivity.class);
		assertEquals("在线支付订金：￥188.00", text(pay, R.id.select_hotel_pay_tx2));
		click(pay, R.id.select_pay_next);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		b request = (b) started(pay, Payment.class).getSerializableExtra("chinapnr");
		// The payment request extra must end its parameters with the same 188.00 deposit the
		// screen showed.
		assertTrue(request.payParams, request.payParams.endsWith("amount=188.00"));
	}
}
