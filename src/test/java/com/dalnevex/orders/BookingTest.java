/*
 * Books products through StartBookingActivity, using the extras a calendar day tap would pass, and
 * then checks what the server and the stored order ids hold. A ticket (category 2) goes to a web
 * payment page and, once back from it, to the main screen's order tab. A tour (category 3) ends on
 * a confirmation dialog. A missing contact name or phone is caught before any request is sent, so
 * no order reaches the server.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.MainActivity;
import com.dalnevex.activity.PayForUrlActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.StartBookingActivity;
import com.dalnevex.util.AppPrefs;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The booking form: quantity, contact checks, the order created and where the app goes next. */
public class BookingTest extends AppTestCase {

	/** Extras as CalendarDayClickListener passes them for a product's first price type. */
	private static Intent booking(int category, String pid, int price) {
		// The outDate is set 30 days ahead so that it stays a future date whatever day the test
		// runs.
		Intent i = new Intent(app(), StartBookingActivity.class);
		i.putExtra("category", category);
		i.putExtra("pid", pid);
		i.putExtra("priceTypeId", pid + "1");
		i.putExtra("priceType", "成人");
		i.putExtra("title", "测试产品");
		i.putExtra("pricef", price);
		i.putExtra("count", 0);
		i.putExtra("outDate", LocalDate.now().plusDays(30).toString());
		return i;
	}

	private static void contact(Activity a, String name, String phone) {
		((EditText) a.findViewById(R.id.start_booking_contacts)).setText(name);
		((EditText) a.findViewById(R.id.start_booking_contacts_phone)).setText(phone);
	}

	@Test
	public void ticketIsCreatedAndGoesToWebPayment() {
		StartBookingActivity a = start(StartBookingActivity.class, booking(2, "1001", 60));
		click(a, R.id.start_booking_home_num_up);
		// One tap on up shows 2 people, and the deposit follows as 60 × 2 = 120.0.
		assertEquals("2", text(a, R.id.start_booking_people_num));
		assertEquals("120.0", text(a, R.id.start_booking_yala_price));
		contact(a, "李四", "13800000002");
		click(a, R.id.start_booking_next);

		// The order is created asynchronously; peek leaves the intent in place, so
		// getNextStartedActivity below can still take it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		String id = server.lastOrderId();
		assertEquals(PayForUrlActivity.class.getName(), pay.getComponent().getClassName());
		// The pay URL names the order the server created last, and the same id is kept among the
		// guest's stored ticket order ids.
		assertTrue(pay.getStringExtra("url").contains("orderId=" + id));
		assertTrue(AppPrefs.getGeneralOrderIds(a).contains(id));
		assertEquals(2, server.orderStatus(id));

		// Back from the payment page the app opens the order tab.
		shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
		// Even a cancelled result from the payment page leads to MainActivity with enterType 2.
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("enterType", 0));
	}

	@Test
	public void tourIsCreatedAndConfirmed() {
		StartBookingActivity a = start(StartBookingActivity.class, booking(3, "1201", 680));
		contact(a, "李四", "13800000002");
		click(a, R.id.start_booking_next);

		// A tour opens no new screen, only a dialog with the affirm_order text, and its id is
		// stored among the category 3 holiday order ids.
		waitFor(() -> dialogText() != null);
		assertEquals(a.getString(R.string.affirm_order), dialogText());
		assertTrue(AppPrefs.getHolidayOrderIds(a, 3).contains(server.lastOrderId()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Confirming the dialog closes the booking screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void missingContactOrPhoneIsRefused() {
		StartBookingActivity a = start(StartBookingActivity.class, booking(2, "1001", 60));
		contact(a, "", "13800000002");
		click(a, R.id.start_booking_next);
		// The name is checked before the phone, each with its own toast.
		assertEquals("请填写联系人", toast(a));
		contact(a, "李四", "");
		click(a, R.id.start_booking_next);
		assertEquals("请填写联系电话", toast(a));
		// Neither refused attempt reached the server, so it still has no last order id.
		assertNull(server.lastOrderId());
	}
}
