/*
 * Opens GeneralOrderDetailActivity with the extras an order-list row passes, then checks the
 * fields it shows, cancelling the order, and the refund form ApplyCancelOrderActivity. Orders are
 * made as a guest through OrderFixtures.order. A refund needs an order marked paid on the server
 * and opened with pay "1" and status "5". The refund deposit is the unit price times the number of
 * travelers ticked, checked once for a whole price and once for a price with cents.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.detail;
import static com.dalnevex.orders.OrderFixtures.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnevex.AppTestCase;
import com.dalnevex.activity.ApplyCancelOrderActivity;
import com.dalnevex.activity.GeneralOrderDetailActivity;
import com.dalnevex.activity.R;
import com.dalnevex.model.OrderDetail;
import com.dalnevex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** One order's detail: what it shows, cancelling it, and asking a refund for travelers. */
public class OrderDetailTest extends AppTestCase {

	private GeneralOrderDetailActivity open(int orderType, String id, String pay, String status) {
		GeneralOrderDetailActivity a = start(GeneralOrderDetailActivity.class, detail(orderType, id, pay, status));
		// The total is filled only after the detail request returns, so its ￥ prefix marks the
		// page as loaded.
		waitFor(() -> text(a, R.id.general_order_detaile_total).startsWith("￥"));
		return a;
	}

	@Test
	public void detailIsShownAndTheOrderCancelled() {
		String id = order("1001", 2);
		GeneralOrderDetailActivity a = open(2, id, "0", "2");
		assertEquals("待付款", text(a, R.id.general_order_detail_state));
		assertEquals("故宫博物院门票", text(a, R.id.general_order_detail_name));
		assertEquals("成人票", text(a, R.id.general_order_detail_pricetype));
		// A unit price of 60 and two tickets give the total of 120.00 below.
		assertEquals("￥60.00", text(a, R.id.general_order_detail_sigleprice));
		assertEquals("2 张", text(a, R.id.god_have_refunded_count1));
		assertEquals("李四", text(a, R.id.general_order_detail_contact_name));
		assertEquals("￥120.00", text(a, R.id.general_order_detaile_total));

		click(a, R.id.general_order_detail_cancle);
		// Cancelling asks for confirmation first; the OK button of the latest dialog sends the
		// request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitFor(a::isFinishing);
		assertEquals("订单取消成功", toast(a));
		// The server now holds the cancelled order with status 8.
		assertEquals(8, server.orderStatus(id));
	}

	@Test
	public void refundNeedsATravelerAndAReason() {
		String id = order("1201", 2);
		server.markPaid(id, true);
		GeneralOrderDetailActivity a = open(3, id, "1", "5");
		// The refund button is shown for this paid tour order.
		assertEquals(View.VISIBLE, a.findViewById(R.id.general_order_detail_backticket).getVisibility());
		click(a, R.id.general_order_detail_backticket);
		ApplyCancelOrderActivity r = start(ApplyCancelOrderActivity.class, started(a, ApplyCancelOrderActivity.class));

		click(r, R.id.general_order_detail_cancel_btn);
		// With no traveler ticked, the form refuses before it checks the reason.
		assertEquals("请选择使用人", toast(r));
		shadowOf((ListView) r.findViewById(R.id.general_order_detail_listview)).performItemClick(1);
		// Ticking the second traveler sets the deposit to one unit price, 680.0.
		assertEquals("￥680.0", text(r, R.id.general_order_detaile_deposit));
		click(r, R.id.general_order_detail_cancel_btn);
		assertEquals("请填写申退理由", toast(r));

		((EditText) r.findViewById(R.id.apply_cancel_reason)).setText("行程有变");
		click(r, R.id.general_order_detail_cancel_btn);
		waitFor(r::isFinishing);
		assertEquals("订单退款成功", toast(r));
		// A successful refund adds the order to the stored cancelled ids.
		assertEquals(1, AppPrefs.getCancelOrderIds(r).size());
	}

	@Test
	public void refundOfTravelersAtAPriceWithCentsIsShownInCents() {
		String id = order("1201", 3);
		server.markPaid(id, true);
		GeneralOrderDetailActivity a = open(3, id, "1", "5");
		click(a, R.id.general_order_detail_backticket);
		Intent refund = started(a, ApplyCancelOrderActivity.class);
		OrderDetail detail = (OrderDetail) refund.getSerializableExtra("GeneralOrderDetail");
		detail.setImageUrl("35.30"); // the unit price
		// The edited detail is put back into the same intent, so the form reads 35.30 as the
		// price.
		ApplyCancelOrderActivity r = start(ApplyCancelOrderActivity.class, refund.putExtra("GeneralOrderDetail", detail));
		for (int i = 0; i < 3; i++)
			shadowOf((ListView) r.findViewById(R.id.general_order_detail_listview)).performItemClick(i);
		// Three travelers at 35.30 give 105.90, which is shown as 105.9.
		assertEquals("￥105.9", text(r, R.id.general_order_detaile_deposit));
	}
}
