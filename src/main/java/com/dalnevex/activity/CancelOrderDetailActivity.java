/*
 * Request flow: onCreate reads the id and binds views, startRequest leads to run, which stores the
 * reply of ApiRequests.refundOrderDetail in the inherited response field and posts its code.
 * handleMessage closes the loading dialog and on 10000 parses with JsonParser.parseRefundDetail
 * into orderDetail. initData then copies fields into text views and, when the parsed photos list
 * has entries, shows it through a UserAdapter in a MyListView whose height is set after the
 * adapter. orderDetail and items carry the reply from the handler to the views.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.adapter.UserAdapter;
import com.dalnevex.model.RefundDetail;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one refunded order, fetched once on create by the "orderId" extra. Same flow as the
 * hotel version, but it parses into RefundDetail and adds a list of people.
 */
public class CancelOrderDetailActivity extends BaseActivity {
	
	private RefundDetail orderDetail;
	private TextView stateView;
	private TextView nameView;
	private TextView singlePriceView;
	private TextView orderNumberView;
	private TextView resourceTimeView;
	private TextView createdTimeView;
	private TextView contactNameView;
	private TextView contactPhoneView;
	private MyListView useListView;
	private LinearLayout useListLayout;
	private UserAdapter adapter;
	private TextView totalPriceView;
	private TextView priceTypeView;
	private TextView refundedCountView;
	private TextView outDateView;
	private String orderId;
	/**
	 * Raw list that starts empty; initData replaces it with orderDetail.getPhotos(), and only that
	 * replacement ever reaches an adapter.
	 */
	private List items = new ArrayList();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId=getIntent().getStringExtra("orderId");
		setContentView(R.layout.cancel_order_detail_layout);
		// Views are bound before the request starts, because initData writes into them when the
		// reply arrives.
		initViews();
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			Intent newintent = new Intent(this, MainActivity.class);
			newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
			// CLEAR_TOP brings an existing MainActivity forward and closes the activities above it
			// rather than stacking another copy.
			startActivity(newintent);		
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.refundOrderDetail(this, orderId);
		// response keeps the body for handleMessage; only the code is sent as msg.what.
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Closed first, so it goes away whatever the code.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();

		if (msg.what == 0) {
			try {
				// A failure while showing the no-data dialog is swallowed so handleMessage still
				// returns.
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			// Parsing happens only on 10000; other non-zero codes show operation_fail and leave
			// the views unfilled.
			orderDetail=JsonParser.parseRefundDetail(response.getData());
			initData();
		} else {
			showToast(R.string.operation_fail);
		}

		return false;
	}

	/**
	 * 初始化屏幕控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		// Uses the same title string as the hotel refund screen.
		title.setText(getString(R.string.cancel_hotel_order));
		useListView = (MyListView) findViewById(R.id.cancnel_order_detail_listview2);
		stateView = (TextView) findViewById(R.id.cancel_order_detail_state);
		nameView = (TextView) findViewById(R.id.cancel_order_detail_name);
		singlePriceView = (TextView) findViewById(R.id.cancel_order_detail_singleprice);
		orderNumberView = (TextView) findViewById(R.id.cod_ordernumber);
		resourceTimeView = (TextView) findViewById(R.id.cod_resource_time);
		createdTimeView = (TextView) findViewById(R.id.cod_created_time);
		contactNameView = (TextView) findViewById(R.id.cod_contact_name);
		contactPhoneView = (TextView) findViewById(R.id.cod_contact_phone);
		totalPriceView = (TextView) findViewById(R.id.cancel_order_detail_totalprice);
		useListLayout = (LinearLayout) findViewById(R.id.cancnel_order_detail_uselist);
		priceTypeView = (TextView) findViewById(R.id.general_order_detail_pricetype);
		refundedCountView = (TextView) findViewById(R.id.god_have_refunded_count1);
		outDateView = (TextView) findViewById(R.id.general_order_detail_outdate);
	}
	
	
	/**
	 * @category 加载数据
	 */
	public void initData() {
		// Each view takes the RefundDetail getter shown here, whatever its name. Keep the pairing in
		// step with JsonParser.parseRefundDetail.
		stateView.setText(orderDetail.getName());
		nameView.setText(orderDetail.getHotelName());
		singlePriceView.setText("￥"+orderDetail.getFax());
		orderNumberView.setText(orderDetail.getWebsite());
		resourceTimeView.setText(orderDetail.getCloseTime());
		createdTimeView.setText(orderDetail.getLat());
		contactNameView.setText(orderDetail.getLng());
		contactPhoneView.setText(orderDetail.getZone());
		items=orderDetail.getPhotos();
		// The list section is shown only for a non-null, non-empty list; otherwise useListLayout
		// keeps its layout visibility and no adapter is made.
		if(items!=null&&items.size()>0){
			useListLayout.setVisibility(View.VISIBLE);
			adapter= new UserAdapter(this, items, 1);
			useListView.setAdapter(adapter);
			// Follows setAdapter, so it runs against the list with the new rows in place.
			CommonUtils.setListViewHeight(useListView);
		}
		// Guarded because a null code would print "￥null" through string concatenation; the views
		// on the next lines are set without such a check.
		if(orderDetail.getCode()!=null){
			totalPriceView.setText("￥"+orderDetail.getCode());}
		priceTypeView.setText(orderDetail.getImageUrl());
		refundedCountView.setText(orderDetail.getEmail());
		outDateView.setText(orderDetail.getScore());
	}

	
}
