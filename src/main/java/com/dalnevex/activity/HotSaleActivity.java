/*
 * Shows a paged list of special-offer deals. initData starts a first request in refresh mode. run
 * fetches the page at pageIndex into response and posts its code, and handleMessage acts on that
 * code: 10000 fills or extends the list, 0 shows a no-data dialog, 1 only redraws the list, and
 * any other code shows the response message. A Timer started in onCreate and cancelled in
 * onDestroy runs HotSaleRefreshTask every second.
 */
package com.dalnevex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.HotSaleAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 特卖
 */
public class HotSaleActivity extends BaseActivity {
	ListView listView;
	HotSaleAdapter adapter;
	View footerView;
	TextView moreText;
	private LinearLayout footerLayout;

	/**
	 * Mode 1 replaces the list and recomputes paging; any other value appends the newly fetched
	 * page.
	 */
	private int loadMode;

	
	private List dataList = new ArrayList();
	private int totalCount;
	int pageIndex = 1;
	long pageCount = 1;
	private int pageSize = 15;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_sale_layout);
		initViews();
		initData();
		timer=new Timer();
		timer.schedule(new HotSaleRefreshTask(this), 0, 1000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.hot_sale_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		
		response = ApiRequests.specialProducts(this, pageIndex);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The loading dialog is left open for message 1, which only redraws the list.
		if (msg.what != 1 && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		} else if (msg.what == 10000) {
			//获取数据成功会来到这里
			
			
			
			
			//首先判断其是刷新还是更多
			if (loadMode == 1) {
				totalCount = response.getTotal();
				if (totalCount > 0) {
					// Ceiling division: 31 deals at 15 per page give 2 with a remainder of 1, so
					// pageCount becomes 3. Exactly 15 deals give 1, and the footer is removed
					// because there is a single page.
					pageCount = totalCount / pageSize;
					int more = totalCount % pageSize;
					if (more > 0)
						pageCount++;
					if (pageCount == 1) 
						listView.removeFooterView(footerView);
					
					dataList = JsonParser.parseDeals(response.getData());
					adapter.setItems(dataList);
					adapter.notifyDataSetChanged();
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					// With no deals, paging is zeroed and the empty-state layout is shown instead
					// of the footer.
					pageCount = 0;
					listView.removeFooterView(footerView);
					LinearLayout nodate =(LinearLayout) findViewById(R.id.hotsale_listnodate);
					nodate.setVisibility(View.VISIBLE);
				}
			} else {
				dataList = JsonParser.parseDeals(response.getData());
				adapter.addItems(dataList);
				adapter.notifyDataSetChanged();
			}
			
			
			
			
			
			
		} else {
			showToast(response.getMessage());
		}
		
		return false;
	}

	public void initViews() {
		
		
		listView = (ListView) findViewById(R.id.hot_sale_listview);
		//把listview_foot写成变量
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreText =(TextView) footerView.findViewById(R.id.listview_foot_more);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
	}

	public void initData() {
		
		loadData(1);
		adapter = new HotSaleAdapter(this, dataList, screenWidth, screenHeight);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new HotSaleScrollListener(this));
		listView.setOnItemClickListener(new HotSaleItemClickListener(this));
	}

	final void loadData(int mode) {
		this.loadMode = mode;
		// 等待数据后会来到handleMessage
		this.startRequest(R.string.loading, mode);
	}
}
