/*
 * Lists the user's past comments page by page from ApiRequests.commentLists. initData calls
 * loadPage(1), which stores the load type and calls startRequest; run fetches page pageIndex and
 * posts the response code to handler. handleMessage replaces the list on a first-page load and
 * appends otherwise, sends the user to login on 10002, and shows the server message on other
 * codes. A successful login comes back through onActivityResult and reloads via refresh.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.MyCommentAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity {

	// ListView
	ListView listView;
	// AdApter
	MyCommentAdapter adapter;
	
	View footerView;
	TextView footerMoreText;
	private LinearLayout footerLayout;
	
	private int pageSize = 15;
	private int totalCount;
	private int loadType;
	
	List dataList = new ArrayList();
	// 页码
	int pageIndex = 1;
	// 最后一页
	long pageCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycommentlist_loyout);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.top_right_img:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.commentLists(this, pageIndex);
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
			if (loadType == 1) {
				totalCount = response.getTotal();
				if (totalCount > 0) {
					// Pages round up: a total of 16 gives 1 with remainder 1, so 2 pages; 14 gives
					// 0 with remainder 14, so 1 page, and the footer is removed.
					pageCount = totalCount / pageSize;
					if (totalCount % pageSize > 0) {
						pageCount = pageCount + 1;
					}
					if (pageCount == 1) {
						listView.removeFooterView(footerView);
					}
					dataList = JsonParser.parseOrderSummaries(response.getData());
					adapter.setItems(dataList);
					adapter.notifyDataSetChanged();
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					// Unlike the collection lists, the list view stays visible here; only the
					// footer goes and the no-data layout is made visible.
					pageCount = 0;
					listView.removeFooterView(footerView);
					LinearLayout list_nodate = (LinearLayout) findViewById(R.id.listnodate);
					list_nodate.setVisibility(View.VISIBLE);
				}
			} else {
				dataList = JsonParser.parseOrderSummaries(response.getData());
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
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.my_comment));
		listView = (ListView) findViewById(R.id.my_commentlist_listview);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
	}

	public void initData() {
		loadPage(1);
		adapter = new MyCommentAdapter(MyCommentListActivity.this, dataList, screenWidth,screenHeight);
		// The footer is added on every call, but initData runs only from onCreate here; reloads go
		// through refresh, which leaves the adapter and footer alone.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MyCommentScrollListener(this));
		listView.setOnItemClickListener(new MyCommentItemClickListener(this));
	}
	
	final void loadPage(int loadType) {
		this.loadType = loadType;
		startRequest(R.string.loading, loadType);
	}

	/**
	 * Hides the no-data layout first, because the success branch of handleMessage never hides it,
	 * then clears the held items and reloads page 1 as a replacing load.
	 */
	private void refresh() {
		LinearLayout list_nodate = (LinearLayout) findViewById(R.id.listnodate);
		list_nodate.setVisibility(View.GONE);
		dataList.clear();
		pageIndex = 1;
		loadPage(1);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1) {
			if (resultCode == 1) {
				// Result 1 from login reloads; result 2 closes this screen.
				refresh();
			} else if (resultCode == 2) {
				finish();
			}
		}
	}
}
