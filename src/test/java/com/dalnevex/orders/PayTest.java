/*
 * Pays guest orders from GeneralOrderDetailActivity and follows where the pay button leads for
 * each product. Products 1103 and 1201 go through SignContractActivity, 1101 goes straight to a
 * web pay page, and 1102 goes to the transfer notice. After signing, 1103 goes on to
 * SelectPayActivity and then the Payment screen, while the shop order 1201 goes to
 * SubmitOfflineOrderActivity with the shop's details. The contract form needs an email and both
 * agreements, and the contract page it links to is fetched from the server.
 */
package com.dalnevex.orders;

import static com.dalnevex.orders.OrderFixtures.app;
import static com.dalnevex.orders.OrderFixtures.detail;
import static com.dalnevex.orders.OrderFixtures.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.chinapnr.payment2.Payment;
import com.chinapnr.payment2.b;
import com.dalnevex.AppTestCase;
import com.dalnevex.activity.ExplainForUrlActivity;
import com.dalnevex.activity.GeneralOrderDetailActivity;
import com.dalnevex.activity.PayForUrlActivity;
import com.dalnevex.activity.R;
import com.dalnevex.activity.SelectPayActivity;
import com.dalnevex.activity.SignContractActivity;
import com.dalnevex.activity.SubmitOfflineOrderActivity;
import com.dalnevex.activity.TransferPayActivity;
import com.dalnevex.util.NetworkUtils;

import org.junit.Test;

/** Paying an order from its detail: the contract first where the product has one, then by pay type. */
public class PayTest extends AppTestCase {

	/** Opens the detail of a new guest order and taps pay once the detail has loaded. */
	private GeneralOrderDetailActivity payFromDetail(String pid, int orderType) {
		// A single unit is ordered, so the contract later receives buyCount "1".
		String id = order(pid, 1);
		GeneralOrderDetailActivity a = start(GeneralOrderDetailActivity.class, detail(orderType, id, "0", "2"));
		// The pay tap only works once the detail has loaded, which the ￥ total marks.
		waitFor(() -> text(a, R.id.general_order_detaile_total).startsWith("￥"));
		click(a, R.id.general_order_detail_pay);
		return a;
	}

	private SignContractActivity sign(Intent intent, String email) {
		SignContractActivity s = start(SignContractActivity.class, intent);
		((EditText) s.findViewById(R.id.sign_contract_emal_et)).setText(email);
		return s;
	}

	@Test
	public void contractIsSignedThenPaidOnline() {
		GeneralOrderDetailActivity a = payFromDetail("1103", 1);
		Intent contract = started(a, SignContractActivity.class);
		assertEquals("1", contract.getStringExtra("buyCount"));

		SignContractActivity s = sign(contract, "li@example.com");
		assertEquals("东京6日自由行", text(s, R.id.sign_contract_product_name));
		// Signing goes to the server before SelectPayActivity starts, hence the wait.
		click(s, R.id.sign_contract_next);
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);

		SelectPayActivity p = start(SelectPayActivity.class, started(s, SelectPayActivity.class));
		// The not-full option shows 1000.00, and choosing it carries amount=1000.00 into the pay
		// request.
		assertEquals("￥1000.00", text(p, R.id.online_pay_nofull_tx));
		click(p, R.id.online_pay_nofull_ll);
		click(p, R.id.select_pay_next);
		waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
		// The request is read from the chinapnr extra; its payParams must end with the pay page
		// path, the order id and the chosen amount.
		b request = (b) started(p, Payment.class).getSerializableExtra("chinapnr");
		assertTrue(request.payParams.endsWith("/page/pay?oid=" + server.lastOrderId() + "&amount=1000.00"));
	}

	@Test
	public void contractNeedsEmailAndBothAgreements() {
		// An empty email is checked first and refused with its own toast.
		SignContractActivity s = sign(payFromDetailIntent(), "");
		click(s, R.id.sign_contract_next);
		assertEquals("请填写正确的邮箱地址", toast(s));
		((EditText) s.findViewById(R.id.sign_contract_emal_et)).setText("li@example.com");
		// Only one agreement row is tapped, so the form still refuses and starts no screen.
		click(s, R.id.sign_contract_info_rl2);
		click(s, R.id.sign_contract_next);
		assertEquals("你还没有同意协议", toast(s));
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void contractPageOpensFromTheServer() {
		SignContractActivity s = sign(payFromDetailIntent(), "li@example.com");
		// The contract button opens ExplainForUrlActivity with a server URL; fetching that page
		// checks that it names the product and the email entered.
		click(s, R.id.sign_contract_btn);
		Intent page = started(s, ExplainForUrlActivity.class);
		assertEquals("合同详情", page.getStringExtra("title"));
		String html = NetworkUtils.fetchText(page.getStringExtra("url"));
		assertTrue(html, html.contains("东京6日自由行") && html.contains("li@example.com"));
	}

	@Test
	public void onlineOrderOpensThePayPageOverHttps() {
		GeneralOrderDetailActivity a = start(GeneralOrderDetailActivity.class, detail(1, order("1101", 2), "0", "2"));
		waitFor(() -> text(a, R.id.general_order_detaile_total).startsWith("￥"));
		click(a, R.id.general_order_detail_pay);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The pay page URL must use https.
		assertTrue(started(a, PayForUrlActivity.class).getStringExtra("url").startsWith("https://"));
	}

	@Test
	public void transferOrderShowsTheTransferNotice() {
		GeneralOrderDetailActivity a = payFromDetail("1102", 1);
		TransferPayActivity t = start(TransferPayActivity.class, started(a, TransferPayActivity.class));
		// The detail screen closes as the transfer notice opens.
		assertTrue(a.isFinishing());
		assertTrue(text(t, R.id.transfer_pay_tx1).contains("转账支付"));
	}

	@Test
	public void shopOrderIsSignedAndShowsTheShop() {
		GeneralOrderDetailActivity a = payFromDetail("1201", 3);
		SignContractActivity s = sign(started(a, SignContractActivity.class), "li@example.com");
		click(s, R.id.sign_contract_next);
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		SubmitOfflineOrderActivity o = start(SubmitOfflineOrderActivity.class,
				started(s, SubmitOfflineOrderActivity.class));
		// The shop's name, phone, area and address come from the server for product 1201.
		assertEquals("王府井店", text(o, R.id.submit_offline_order_shopname));
		assertEquals("010-55501001", text(o, R.id.submit_offline_order_phone));
		assertEquals("东城区", text(o, R.id.submit_offline_order_shoparea));
		assertEquals("王府井大街88号", text(o, R.id.submit_offline_order_shopadds));
	}

	/**
	 * Reaches the contract form for a new order of product 1103 by way of its detail screen.
	 */
	private Intent payFromDetailIntent() {
		return started(payFromDetail("1103", 1), SignContractActivity.class);
	}
}
