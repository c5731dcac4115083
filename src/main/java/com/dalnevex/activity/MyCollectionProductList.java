/*
 * Shows the signed-in user's saved products of one category as a paged list. The category extra, 1
 * to 4 from MyCollectionActivity, picks the header title, is handed to the adapter and is sent
 * with each ApiRequests.likeList call. initData resets to page 1 and calls loadPage, which stores
 * the load type and calls startRequest; run fetches pageIndex and posts the response code to
 * handler. handleMessage replaces or appends items on 10000, sends the user to login on 10002 and
 * otherwise shows the server message. Returns from login or request code 2 reload through
 * initData.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.LandmarkTicketAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionProductList  extends BaseActivity {

	// 页码
	int pageIndex = 1;
	
	// 数据集合
	private List dataList = new ArrayList();


	// 最后一页
	long pageCount = 1;
	// ListView
	ListView listView;
	// AdApter
	LandmarkTicketAdapter adapter;
	int category;
	
	/**
	 * Rows per page, used only to turn the server total into pageCount.
	 */
	private int pageSize = 15;
	private int totalCount;
	/**
	 * 1 marks a first-page load that replaces the list; other values append. Set by loadPage
	 * before each request.
	 */
	private int loadType;
	
	View footerView;
	TextView footerMoreText;
	LinearLayout footerLayout;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mycollection_product_list);
		// Defaults to 1 when absent; read before initViews and initData, which use it for
		// the title and adapter.
		category = getIntent().getIntExtra("category", 1);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
	switch (v.getId()){
		case R.id.top_back:
			this.finish();
			break;
		
		case R.id.top_right_img:
			Intent intent2 = new Intent(this,MainActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		String sid = AppPrefs.getUserName(this);
		// pageIndex is read here, at request time, so it has to be set before loadPage is called.
		response = ApiRequests.likeList(this,category,pageIndex,sid);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			LinearLayout list_nodate = (LinearLayout) findViewById(R.id.mycollection_product_listnodate);
			list_nodate.setVisibility(View.GONE);
			if (loadType == 1) {
				totalCount = response.getTotal();
				if (totalCount > 0) {
					// Pages round up: a total of 45 gives exactly 3 pages, while 46 leaves
					// remainder 1 and gives 4; with a single page the footer is removed since
					// nothing more can load.
					pageCount = totalCount / pageSize;
					if (totalCount % pageSize > 0) {
						pageCount = pageCount + 1;
					}
					if (pageCount == 1) {
						listView.removeFooterView(footerView);
					}
					dataList = JsonParser.parseProducts(response.getData());
					adapter.setItems(dataList);
					adapter.notifyDataSetChanged();
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					// An empty result hides the list and footer and shows the no-data layout.
					pageCount = 0;
					listView.removeFooterView(footerView);
					listView.setVisibility(View.GONE);
					list_nodate.setVisibility(View.VISIBLE);
				}
			} else {
				dataList = JsonParser.parseProducts(response.getData());
				adapter.addItems(dataList);
				adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 10002) {
			AppPrefs.clearUser(this);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		} else {
			showToast(response.getMessage());
		}
		return false;
	}

	public void initViews() {
		listView = (ListView) findViewById(R.id.mycollection_product_listview);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
		TextView title = (TextView) findViewById(R.id.top_title);
		// Categories outside 1 to 4 leave the title as the layout sets it.
		switch (category) {
		case 1:
			title.setText(getString(R.string.selfhelp_travel));
			break;
		case 2:
			title.setText(getString(R.string.landmark_ticket));
			break;
		case 3:
			title.setText(getString(R.string.inlandtour));
			break;
		case 4:
			title.setText(getString(R.string.foreigntour));
			break;
		default:
			break;
	}
	}

	public void initData() {
		pageIndex = 1;
		loadPage(1);
		adapter = new LandmarkTicketAdapter(MyCollectionProductList.this,dataList,screenWidth,screenHeight,category);
		// The footer goes in before setAdapter, which older Android versions require; a reload
		// keeps the one still attached.
		if (listView.getFooterViewsCount() == 0)
			listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MyCollectionScrollListener(this));
		listView.setOnItemClickListener(new MyCollectionItemClickListener(this));
	}
	
	final void loadPage(int loadType) {
		this.loadType = loadType;
		startRequest(R.string.loading, loadType);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1 is the login opened on code 10002: result 1 reloads from page 1, and result 2
		// closes this screen too.
		if(requestCode==1){
			if(resultCode==1){
				initData();
			}else if(resultCode==2){
				finish();
			}
		}
		if (requestCode == 2) {
			initData();
		}
	}
}
