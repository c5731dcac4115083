/*
 * Lets the user pick check-in and checkout dates and a room count for a hotel product, prices the
 * stay, and creates the order on a worker thread. The date rows open CalendarActivity with request
 * codes 3 and 4, onActivityResult turns the picked dates into nights and a total, and the room
 * buttons rescale that total. Submitting re-reads both dates from the views and checks them; then
 * run() calls ApiRequests.createOrder and handleMessage branches on orderMode. Mode 1 follows a
 * second run() pass to the payment web page, mode 2 shows a warning dialog, and mode 3 opens a
 * contract or pay-selection screen and finishes.
 */
package com.dalnevex.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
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
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.WarningDialog;

import java.util.Calendar;

public class StartBookingHotelActivity extends BaseActivity {

	private String title;
	private String priceType;
	private String priceTypeId;
	private BannerItem user;
	private int quantity = 1;
	/**
	 * Unit price kept as the text of the "price" extra; each total parses it with
	 * Float.parseFloat.
	 */
	private String price;
	private TextView productNameView;
	private TextView peopleNumView;
	private TextView priceTypeView;
	private TextView yalaPriceView;
	private TextView homeNumView;
	private TextView startDateView;
	private TextView endDateView;
	private EditText contactsEdit;
	private EditText phoneEdit;
	private EditText remarkEdit;
	private String productId;
	private String defaultTimes = "09:00,12:00";
	/**
	 * Payment mode from the "orderMode" extra, default 1; initData labels it and handleMessage
	 * branches on it once the order is created.
	 */
	private int orderMode = 1;
	private int hotelCount;
	private int hotelSold;
	private int availableCount;
	/**
	 * Nights between check-in and checkout; stays 0 until a valid checkout is chosen, so any total
	 * computed before that is 0.
	 */
	private int nights;
	private String startDate;
	private String endDate;
	/**
	 * Current time read in onCreate, used as the starting time of the picker built for dialog id
	 * 0.
	 */
	int hour, minute;
	private BookingResult orderResult;
	private int state = 1;
	private TextView typeTitleView;
	private TextView typeView;
	private TextView totalPriceView;
	private String hotelType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		priceType = getIntent().getStringExtra("priceType");
		hotelType = getIntent().getStringExtra("hotelType");
		priceTypeId = getIntent().getStringExtra("priceTypeId");
		price = getIntent().getStringExtra("price");
		user = (BannerItem) getIntent().getSerializableExtra("user");
		productId = getIntent().getStringExtra("pid");
		orderMode = getIntent().getIntExtra("orderMode", 1);
		hotelCount = getIntent().getIntExtra("hotelCount", 0);
		hotelSold = getIntent().getIntExtra("hotelSold", 0);
		// at most 8 rooms, fewer if fewer are left
		if (hotelCount == 0) {
			availableCount = 8;
		} else {

			// E.g. 20 rooms with 15 sold leaves 5; 20 with 3 sold is capped at 8. A hotelCount of
			// 0 also allows 8.
			if ((hotelCount - hotelSold) > 8) {
				availableCount = 8;
			} else {
				availableCount = hotelCount - hotelSold;
			}
		}

		setContentView(R.layout.start_booking_hotel_layout);
		initViews();

		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.start_booking_start_date_rl:
			Intent start = new Intent(StartBookingHotelActivity.this,
					CalendarActivity.class);
			start.putExtra("priceTypeId", priceTypeId);
			start.putExtra("pid", productId);
			// Request codes 3 and 4 tell onActivityResult whether the returned date is the
			// check-in or the checkout.
			startActivityForResult(start, 3);
			break;
		case R.id.start_booking_end_date_rl:
			// Checkout needs a check-in first, since onActivityResult compares the two.
			if (StringUtils.isEmpty(startDate)) {
				showToast("请选择入住日期");
			} else {
				Intent end = new Intent(StartBookingHotelActivity.this,
						CalendarActivity.class);
				end.putExtra("priceTypeId", priceTypeId);
				end.putExtra("pid", productId);
				startActivityForResult(end, 4);
			}
			break;
		case R.id.start_booking_home_num_down:
			// The count is re-read from the view on each tap rather than taken from the field.
			quantity = Integer.valueOf(homeNumView.getText().toString());
			if (quantity > 1) {
				quantity--;
				homeNumView.setText(String.valueOf(quantity));
				float pri = Float.parseFloat(price);
				// The cast applies to pri alone, so the fraction of the price is dropped before
				// multiplying: "120.5" with 2 rooms and 3 nights gives 120 * 2 * 3 = 720.
				int totalPrice = (int) pri * quantity * nights;
				totalPriceView.setText(String.valueOf(totalPrice));
			}
			break;
		case R.id.start_booking_home_num_up:
			// Raising the count needs both dates, while lowering it does not.
			if (StringUtils.isEmpty(startDate)) {
				showToast("请选择入住日期");
			} else if (StringUtils.isEmpty(endDate)) {
				showToast("请选择离店日期");
			} else {
				quantity = Integer.valueOf(homeNumView.getText().toString());
				// Room count is capped at availableCount.
				if (quantity < availableCount) {
					quantity++;
					homeNumView.setText(String.valueOf(quantity));
					float pri = Float.parseFloat(price);
					int totalPrice = (int) pri * quantity * nights;
					totalPriceView.setText(String.valueOf(totalPrice));
				}
			}
			break;
		case R.id.start_booking_next:
			if (StringUtils.isEmpty(contactsEdit.getText().toString())) {
				showToast("请填写联系人");
			} else if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
				showToast("请填写联系电话");
			} else {
				state = 1;
				// The dates sent are the ones shown in the views, which onActivityResult only
				// updates for accepted choices.
				startDate = startDateView.getText().toString().trim();
				endDate = endDateView.getText().toString().trim();
				if (StringUtils.isEmpty(startDate)) {
					showToast("请选择入住日期");
				} else if (StringUtils.isEmpty(endDate)) {
					showToast("请选择离店日期");
				} else {

					// The order is only sent when CommonUtils.isAfterDate accepts the pair; run()
					// then sends startDate with nights rather than endDate.
					if (CommonUtils.isAfterDate(startDate, endDate)) {
						startRequest(R.string.loading, 1);
					} else {
						showToast("离店日期 不能小于入住日期");
					}
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Listener given to the time picker; BookingTimeSetListener receives this activity.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new BookingTimeSetListener(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog tpd = null;
		switch (id) {
		case 0:
			// The final false makes this a 12-hour picker.
			tpd = new TimePickerDialog(this, timeSetListener, hour, minute,
					false);
			break;
		}
		return tpd;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 0:
			((TimePickerDialog) dialog).updateTime(hour, minute);
			break;
		}
	}

	@Override
	public void run() {
		if (state == 1) {
			String remark = "";
			if (remarkEdit.getText() != null) {
				remark = remarkEdit.getText().toString();
			}
			// Quantity is the value set by the last room tap; nights and orderMode give the server
			// the stay length and payment mode.
			response = ApiRequests.createOrder(this, productId, priceTypeId,
					quantity, startDate, contactsEdit.getText().toString(),
					phoneEdit.getText().toString(), remark, app.cityId, nights,
					orderMode);
			handler.sendEmptyMessage(response.getCode());
		} else if (state == 2) {
			handler.sendEmptyMessage(response.getCode());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (state == 1) {
			if (msg.what == 0) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				showToast(R.string.operation_fail);
			} else if (msg.what == 10000) {
				// Mode 1 keeps the loading dialog up while run() is started again to hand the same
				// code back in state 2.
				if (orderMode == 1) {
					orderResult = JsonParser.parsePayInfo(response.getData());
					if (StringUtils.isEmpty(AppPrefs
							.getUserName(StartBookingHotelActivity.this))) {
						AppPrefs.addHotelOrderId(StartBookingHotelActivity.this,
								orderResult.getOrderId());
					}
					state = 2;
					new Thread(StartBookingHotelActivity.this).start();
				} else if (orderMode == 2) {
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
					// In mode 2 the response is parsed only to store the id when AppPrefs has no
					// user name; the warning dialog's BookingResultCallback receives this
					// activity.
					if (StringUtils.isEmpty(AppPrefs
							.getUserName(StartBookingHotelActivity.this))) {
						orderResult = JsonParser
								.parsePayInfo(response.getData());
						AppPrefs.addHotelOrderId(
								StartBookingHotelActivity.this,
								orderResult.getOrderId());
					}
					new WarningDialog(
							StartBookingHotelActivity.this,
							getString(R.string.prompt),
							getString(R.string.hotel_pay_model2),
							new BookingResultCallback(
									StartBookingHotelActivity.this))
							.show();
				} else if (orderMode == 3) {
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
					orderResult = JsonParser.parsePayInfo(response.getData());
					if (StringUtils.isEmpty(AppPrefs
							.getUserName(StartBookingHotelActivity.this))) {
						AppPrefs.addHotelOrderId(StartBookingHotelActivity.this,
								orderResult.getOrderId());
					}
					Intent pay = new Intent();
					// Products with a contract are signed first; SignContractHotelActivity then
					// opens SelectHotelPayActivity with the same extras.
					pay.setClass(StartBookingHotelActivity.this,
							getIntent().getIntExtra("has_contract", 0) == 1 ? SignContractHotelActivity.class
									: SelectHotelPayActivity.class);
					// The next screen gets the parsed amount, front money and base money, and the
					// room count as a string.
					pay.putExtra("title", title);
					pay.putExtra("buyCount", String.valueOf(quantity));
					pay.putExtra("orderId", orderResult.getOrderId());
					pay.putExtra("amount", orderResult.getAmount());
					pay.putExtra("front_money", orderResult.getFrontMoney());
					pay.putExtra("base_money", orderResult.getBaseMoney());
					startActivity(pay);
					// Result 2 is reported to the caller before this screen closes behind the
					// payment screen.
					setResult(2);
					finish();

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
					DialogHelper
							.showNoDataDialog(StartBookingHotelActivity.this);
				} catch (Exception e) {

				}
			} else if (msg.what == 10000) {
				Intent pay = new Intent();
				pay.setClass(StartBookingHotelActivity.this,
						PayForUrlActivity.class);
				pay.putExtra(
						"url",
						"https://pay.example/alipay/?orderId="
								+ orderResult.getOrderId() + "&uid=1&app=1");
				// Request code 1 brings the user back through onActivityResult to MainActivity.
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
		productNameView = ((TextView) findViewById(R.id.start_booking_product_name));
		peopleNumView = ((TextView) findViewById(R.id.start_booking_people_num));
		priceTypeView = ((TextView) findViewById(R.id.start_booking_price_type));
		yalaPriceView = ((TextView) findViewById(R.id.start_booking_yala_price));
		remarkEdit = ((EditText) findViewById(R.id.a4_edit5));
		homeNumView = ((TextView) findViewById(R.id.start_booking_home_num));
		startDateView = ((TextView) findViewById(R.id.start_booking_start_date_tx));
		endDateView = ((TextView) findViewById(R.id.start_booking_end_date_tx));
		typeTitleView = ((TextView) findViewById(R.id.start_booking_type_titele));
		typeView = ((TextView) findViewById(R.id.start_booking_type));
		totalPriceView = ((TextView) findViewById(R.id.start_booking_yala_toalprice));
	}

	public void initData() {
		// Each mode gets its own title and description; any other mode keeps the layout's text.
		switch (orderMode) {
		case 1:
			typeTitleView.setText("预付：");
			typeView.setText("需预先支付酒店房费后方可入住");
			break;
		case 2:
			typeTitleView.setText("前台现付：");
			typeView.setText("无需提前支付酒店房费，预订后直接至酒店前台进行支付");

			break;
		case 3:
			typeTitleView.setText("订金：");
			typeView.setText("仅需支付订金既可完成预订，尾款至酒店前台进行支付");
			break;
		default:
			break;
		}
		if (user != null) {
			contactsEdit.setText(user.getImageUrl());
			phoneEdit.setText(user.getSortOrder());
		}
		productNameView.setText(title);
		// The priceType extra fills the people-count view and hotelType fills the price-type view.
		peopleNumView.setText(priceType);
		priceTypeView.setText(hotelType);
		yalaPriceView.setText("￥" + price);
		// The total starts as the bare unit price and is replaced once a checkout yields nights.
		totalPriceView.setText(price);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns to MainActivity with CLEAR_TOP; the checks below act only on request
		// codes 3 and 4.
		if (requestCode == 1) {
			Intent intent = new Intent();
			intent.setClass(StartBookingHotelActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("enterType", 2);
			startActivity(intent);
			finish();
		}
		// A calendar return with null data leaves both dates as they were.
		if (data != null) {
			if (requestCode == 3) {
				startDate = data.getStringExtra("calendar");
				startDateView.setText(data.getStringExtra("calendar"));
				// A new check-in drops the checkout picked for the old one, with its nights and
				// total.
				endDate = null;
				endDateView.setText("");
				nights = 0;
				totalPriceView.setText(price);
			}
			if (requestCode == 4) {
				endDate = data.getStringExtra("calendar");

				// E.g. if daysBetween gives 3, then 2 rooms at "200" show 200 * 2 * 3 = 1200.
				if (CommonUtils.isAfterDate(startDate, endDate)) {
					nights = CommonUtils.daysBetween(startDate, endDate);
					if (nights > 0) {
						endDateView.setText(data.getStringExtra("calendar"));
						float p = Float.parseFloat(price);
						int totalPrice = (int) p * quantity * nights;
						totalPriceView.setText(String.valueOf(totalPrice));
					} else {
						showToast("离店日期 必须大于入住日期");
						// Back to the nights of the checkout still shown (the last valid one, or
						// none), which is the one the order sends.
						nights = CommonUtils.daysBetween(startDate, endDateView.getText().toString());
					}
				} else {
					// On this path endDate still takes the rejected date while the view keeps the
					// earlier checkout.
					showToast("离店日期 不能小于入住日期");
				}

			}
		}
	}
}
