/*
 * Lists cancelled orders in one of two ways, chosen by the "enterType" extra (default 1). Type 1
 * only shows the empty-orders panel; type 2 sends batches of up to 15 stored order ids to
 * ApiRequests.guestOrderList, and other types page through ApiRequests.userOrderList. showLoading
 * starts the request, run stores the reply in the inherited response field and posts its code, and
 * handleMessage fills or extends the CancelOrderAdapter. A 10003 code clears the stored user and
 * opens LoginActivity, and onActivityResult then reloads page 1 or closes the screen.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.CancelOrderAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CancelOrderListActivity extends BaseActivity {
	
	CancelOrderAdapter orderAdapter;
	ListView listView;
	
	View footerView;
	TextView loadMoreView;
	private LinearLayout footerLayout;	
	private List orders = new ArrayList();
	int pageNo = 1;
	/**
	 * Set from the total on a page-1 reply, rounded up; 0 when the total is 0.
	 */
	long pageCount = 1;

	/**
	 * Divisor for pageCount; the request itself passes pageNo, not this size.
	 */
	private int pageSize = 15;//每页15
	private int requestPage;
	private int status = -1;
	/**
	 * 1 skips the request, 2 sends stored ids, and 2, 5 or 8 replace the whole list instead of
	 * paging.
	 */
	private int enterType;
	private int totalCount;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_order_loyout);
		enterType=getIntent().getIntExtra("enterType", 1);
		initViews();
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.goorder:
			Intent myIntent = new Intent(this, MainActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			startActivity(myIntent);
			break;
		case R.id.top_right_img:
			Intent newintent = new Intent(this, MainActivity.class);
			newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
			startActivity(newintent);		
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		if(enterType==2){
			// joins up to 15 stored order ids, counted on from selectedIndex
			Set orderIds=AppPrefs.getCancelOrderIds(this);
			int count=0;
			int index=0;
			StringBuffer sb = new StringBuffer();
			// Example with 20 stored ids and selectedIndex 0: this run appends ids 1 to 15 and
			// leaves selectedIndex at 15; the next run skips those 15 and sends ids 16 to 20. This
			// needs the set to yield its ids in the same order on each call.
			for(Iterator it=orderIds.iterator();it.hasNext();){
				// Every id is taken from the iterator, also the ones skipped as already sent.
				String orderId=(String)it.next();
				index++;
				if(index>selectedIndex){
					if(count!=0){
						sb.append(",");
					}
					sb.append(orderId);
					count++;
					selectedIndex++;
					if(count==15){
						break;
					}
				}
				
			}
			response=ApiRequests.guestOrderList(this, sb.toString());
		}else{
			response = ApiRequests.userOrderList(this, 0, status, pageNo, 1);
		}

		handler.sendEmptyMessage(response.getCode());
	}
	/**
	 * Count of stored ids already sent; the loop in run raises it, and the page-1 reload in
	 * onActivityResult does not reset it.
	 */
	private int selectedIndex;
	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();

		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			// These types show one list: the footer goes and the adapter's items are replaced, not
			// appended.
			if(enterType==2||enterType==5||enterType==8){
				listView.removeFooterView(footerView);
				orders=JsonParser.parseOrderList(response.getData());
				orderAdapter.setItems(orders);				
				orderAdapter.notifyDataSetChanged(); 
				footerLayout.setVisibility(View.VISIBLE);
			}else{
				if (requestPage == 1) {
					totalCount = response.getTotal();
					if (totalCount > 0) {
						// Rounds up: a total of 31 gives 31 / 15 = 2 with remainder 1, so
						// pageCount is 3, and a single page drops the footer below.
						pageCount = totalCount / pageSize;
						if (totalCount % pageSize > 0) {
							pageCount++;
						}
						if (pageCount == 1) {
							listView.removeFooterView(footerView);
						}
						orders=JsonParser.parseOrderItems(response.getData());
						orderAdapter.setItems(orders);				
						orderAdapter.notifyDataSetChanged(); 
						footerLayout.setVisibility(View.VISIBLE);
					}else{
						pageCount = 0;
						listView.removeFooterView(footerView);
						LinearLayout layout = (LinearLayout) findViewById(R.id.noorderdate);
						layout.setVisibility(View.VISIBLE);
					}				
				}else{
					// Pages after the first are appended to the adapter's items.
					orders = JsonParser.parseOrderItems(response.getData());
					orderAdapter.addItems(orders);
					orderAdapter.notifyDataSetChanged();
				}
			}

		}else if(msg.what==10003){
			AppPrefs.clearUser(this);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}else {
			showToast(response.getMessage());
		}

		return false;
	}

	/**
	 * 初始化屏幕控件
	 */
	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		listView = (ListView) findViewById(R.id.cancel_order_listview);
		footerView = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		loadMoreView = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
		title.setText(getString(R.string.cancel_hotel_order));
	}
	
	
	/**
	 * @category 加载数据
	 */
	public void initData() {
		if(enterType==1){
			LinearLayout layout = (LinearLayout) findViewById(R.id.noorderdate);
			layout.setVisibility(View.VISIBLE);
		}else{
			showLoading(1);
			orderAdapter = new CancelOrderAdapter(this, orders);
			// Footer added before setAdapter, the order older ListView versions require for a
			// footer to show.
			listView.addFooterView(footerView);			
			listView.setAdapter(orderAdapter);
			listView.setOnScrollListener(new CancelOrderScrollListener(this));
			listView.setOnItemClickListener(new CancelOrderItemClickListener(this));
		}
	}
	/**
	 * 显示悬浮框
	 */
	final void showLoading(int requestPage) {
		// Stored before the request so handleMessage can tell the first page from later ones.
		this.requestPage = requestPage;
		startRequest(R.string.loading, requestPage);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 from login reloads page 1, result 2 closes this screen; other results do
		// nothing.
		if (requestCode == 1) {
			if (resultCode == 1) {				
				// The list, its adapter and its footer stay; only page 1 is asked again.
				pageNo = 1;
				showLoading(1);
			} else if (resultCode == 2) {
				finish();
			}
		}
	}	
	
}
