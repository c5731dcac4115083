/*
 * Collects contact details and a quantity for a non-hotel booking, creates the order on a worker
 * thread, and then either opens a payment web page or shows a confirmation dialog. onCreate reads
 * all product details from intent extras, and initViews must run before initData because initData
 * writes into the views that initViews finds. Submitting sets state to 1 and calls startRequest;
 * run() calls ApiRequests.createOrder and posts the response code to handler, and handleMessage
 * branches on that code. For category 2 it moves state to 2 and starts run() again, which resends
 * the same code so that the second handleMessage pass opens PayForUrlActivity for the parsed order
 * id.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.model.BannerItem;
import com.dalnevex.model.BookingResult;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

public class StartBookingActivity extends BaseActivity {

	/**
	 * Product category from the "category" extra, default 1; initData relabels rows for 6 and 7,
	 * and handleMessage sends 2 to payment and 1, 3 or 4 to a confirmation dialog.
	 */
	private int category;
	private String title;
	private String priceTypeId;
	private BannerItem user;
	private String priceType;
	private String outDate;
	/**
	 * Upper bound for quantity from the "count" extra; the default 0 lets the up button raise
	 * quantity without limit.
	 */
	private int maxCount;
	private int quantity = 1;
	/**
	 * Whole-number unit price; the shown total is price * quantity, e.g. 150 * 3 prints 450.0
	 * because the int product is widened to double.
	 */
	private int price;
	private TextView productNameView;
	private TextView peopleNumView;
	private TextView priceTypeView;
	private TextView yalaPriceView;
	private TextView tourDateView;
	private TextView peopleNumTitle;
	private TextView yalaPriceTitle;
	private TextView tourDateTitle;
	private EditText contactsEdit;
	private EditText phoneEdit;
	private EditText remarkEdit;
	private String productId;
	private BookingResult orderResult;
	/**
	 * Selects the branch taken by run() and handleMessage: 1 creates the order, 2 takes a created
	 * category 2 order on to payment.
	 */
	private int state = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = getIntent().getIntExtra("category", 1);
		title = getIntent().getStringExtra("title");
		priceTypeId = getIntent().getStringExtra("priceTypeId");
		user = (BannerItem) getIntent().getSerializableExtra("user");
		priceType = getIntent().getStringExtra("priceType");
		productId = getIntent().getStringExtra("pid");
		maxCount = getIntent().getIntExtra("count", 0);
		outDate = getIntent().getStringExtra("outDate");
		price = getIntent().getIntExtra("pricef", 0);

		setContentView(R.layout.start_booking_layout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.start_booking_home_num_down:
			// Quantity never drops below 1; a tap at 1 leaves the count and total unchanged.
			if (quantity > 1) {
				quantity--;
				peopleNumView.setText(String.valueOf(quantity));
				double totalPrice = price * quantity;
				yalaPriceView.setText(String.valueOf(totalPrice));
			}
			break;
		case R.id.start_booking_home_num_up:
			// a max count of 0 means no upper limit
			if (maxCount == 0) {
				quantity++;
				peopleNumView.setText(String.valueOf(quantity));
				double totalPrice = price * quantity;
				yalaPriceView.setText(String.valueOf(totalPrice));
			} else {
				// With a limit set, e.g. maxCount 4, the count stops at 4 and further taps do
				// nothing.
				if (quantity < maxCount) {
					quantity++;
					peopleNumView.setText(String.valueOf(quantity));
					double totalPrice = price * quantity;
					yalaPriceView.setText(String.valueOf(totalPrice));
				}
			}
			break;
		case R.id.start_booking_next:
			// Contact is checked before phone, so only the first missing field is reported; the
			// remark is optional.
			if (StringUtils.isEmpty(contactsEdit.getText().toString())) {
				showToast("请填写联系人");
			} else if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
				showToast("请填写联系电话");
			} else {
				// Resetting state to 1 makes run() create a new order even after an earlier pass
				// moved it to 2.
				state = 1;
				startRequest(R.string.loading, 1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		// Runs off the UI thread, reading the EditText values directly and sending quantity,
		// outDate and the city id, with 1 and 0 as the last two arguments.
		if (state == 1) {
			String remark = "";
			if (remarkEdit.getText() != null) {
				remark = remarkEdit.getText().toString();
			}
			response = ApiRequests.createOrder(this, productId, priceTypeId,
					quantity, outDate, contactsEdit.getText().toString(),
					phoneEdit.getText().toString(), remark, app.cityId, 1, 0);
			handler.sendEmptyMessage(response.getCode());
		} else if (state == 2) {
			handler.sendEmptyMessage(response.getCode());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (state == 1) {
			// Code 0 and any code other than 10000 both end with the loading dialog dismissed and
			// a toast; only 10000 goes on with the order.
			if (msg.what == 0) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				if (category == 2) {
					orderResult = JsonParser.parsePayInfo(response.getData());
					// The order id is stored locally only when AppPrefs has no user name.
					if (StringUtils.isEmpty(AppPrefs
							.getUserName(StartBookingActivity.this))) {
						AppPrefs.addGeneralOrderId(StartBookingActivity.this,
								orderResult.getOrderId());
					}
					// The loading dialog stays open here; the state 2 branch dismisses it after
					// the second run() pass.
					state = 2;
					new Thread(StartBookingActivity.this).start();
				} else {

					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
					if (category == 1 || category == 3 || category == 4) {
						// Unlike category 2, the response is parsed only when the id has to be
						// stored, so orderResult can stay null on this path.
						if (StringUtils.isEmpty(AppPrefs
								.getUserName(StartBookingActivity.this))) {
							orderResult = JsonParser
									.parsePayInfo(response.getData());
							AppPrefs.addHolidayOrderId(
									StartBookingActivity.this,
									orderResult.getOrderId(), category);
						}
						DialogHelper
								.showConfirmOrderDialog(StartBookingActivity.this);
					}
				}
			} else {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				showToast("预订失败");
			}
		} else if (state == 2) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (msg.what == 0) {
				try {
					DialogHelper.showNoDataDialog(StartBookingActivity.this);
				} catch (Exception e) {

				}
			} else if (msg.what == 10000) {
				Intent pay = new Intent();
				pay.setClass(StartBookingActivity.this,
						PayForUrlActivity.class);
				pay.putExtra(
						"url",
						"https://pay.example/alipay/?orderId="
								+ orderResult.getOrderId() + "&uid=1&app=1");
				startActivityForResult(pay, 1);
			} else {
				showToast(R.string.operation_fail);
			}
		}
		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("填写订单");
		((ImageView) findViewById(R.id.top_right_img))
				.setVisibility(View.INVISIBLE);
		contactsEdit = ((EditText) findViewById(R.id.start_booking_contacts));
		phoneEdit = ((EditText) findViewById(R.id.start_booking_contacts_phone));
		yalaPriceTitle = ((TextView) findViewById(R.id.start_booking_yala_price_title));
		tourDateTitle = ((TextView) findViewById(R.id.start_booking_tour_date_title));
		peopleNumTitle = ((TextView) findViewById(R.id.start_booking_people_num_title));
		productNameView = ((TextView) findViewById(R.id.start_booking_product_name));
		peopleNumView = ((TextView) findViewById(R.id.start_booking_people_num));
		priceTypeView = ((TextView) findViewById(R.id.start_booking_price_type));
		yalaPriceView = ((TextView) findViewById(R.id.start_booking_yala_price));
		tourDateView = ((TextView) findViewById(R.id.start_booking_tour_date));
		remarkEdit = ((EditText) findViewById(R.id.a4_edit5));

	}

	public void initData() {
		// Categories 6 and 7 only change row titles; every other category keeps the layout's
		// labels.
		switch (category) {
		case 6:
			peopleNumTitle.setText("预订数量：");
			yalaPriceTitle.setText("价格：");
			tourDateTitle.setText("取车日期：");
			break;
		case 7:
			peopleNumTitle.setText("数量：");
			break;
		default:
			break;
		}
		// A passed-in user prefills the contact from getImageUrl and the phone from getSortOrder;
		// both stay editable.
		if (user != null) {
			contactsEdit.setText(user.getImageUrl());
			phoneEdit.setText(user.getSortOrder());
		}
		productNameView.setText(title);
		priceTypeView.setText(priceType);
		// Before any tap the total shows the unit price for the starting quantity of 1, printed as
		// an int without the .0 that later updates add.
		yalaPriceView.setText(String.valueOf(price));
		tourDateView.setText(outDate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 1, whatever its code, returns to MainActivity with enterType 2
		// and CLEAR_TOP, and reports result 1 to the caller before finishing.
		if (requestCode == 1) {
			Intent intent = new Intent();
			intent.setClass(StartBookingActivity.this, MainActivity.class);
			intent.putExtra("enterType", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			setResult(1);
			finish();
		}
	}
}
