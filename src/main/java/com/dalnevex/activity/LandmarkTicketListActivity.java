/*
 * Lists the products of one category page by page, from a server query filtered by keyword and
 * city ids, and lets the user run a new search. onCreate reads the category, city id and keyword
 * from the Intent, binds the views and asks for page 1. run sends the query with pageIndex.
 * handleMessage then replaces the list for page 1 or appends to it for later pages. The footer
 * view stays attached while more pages remain, and scrolling and item taps are handled by listener
 * classes that receive this activity.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.LandmarkTicketAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LandmarkTicketListActivity extends BaseActivity {

	int category;// 产品类别
	ListView listView;
	View footerView;
	TextView footerMoreView;
	private LinearLayout footerLayout;

	private EditText searchEdit;
	LandmarkTicketAdapter ticketAdapter;
	private List tickets = new ArrayList();
	/**
	 * pageIndex is the value run sends to the server, while page records the page loadPage last
	 * asked for; handleMessage uses page to choose between replacing and appending.
	 */
	int pageIndex = 1;
	long pageCount = 1;
	private int pageSize = 15;
	private int totalCount;
	private String cityId;
	private int page;
	private String keyword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landmarkticket_list_layout);
		category = getIntent().getIntExtra("category", 1);
		cityId = getIntent().getStringExtra("cityid");
		keyword = getIntent().getStringExtra("keyword");
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_search:
			keyword = searchEdit.getText().toString().trim();
			// A new search restarts at the first page and empties the list first, so the old
			// results are not mixed with the new ones. The footer an earlier search removed comes
			// back, so the new results can load further pages.
			pageIndex = 1;
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			LinearLayout noDataView = findViewById(R.id.landmarkticket_listnodate);
			noDataView.setVisibility(View.GONE);
			tickets.clear();
			ticketAdapter.setItems(tickets);
			ticketAdapter.notifyDataSetChanged();
			loadPage(1);
			break;
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.productLists(this, keyword, category, pageIndex,
				cityId, app.cityId);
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
		} else {
			if (msg.what == 10000) {
				// Page 1 replaces the list and computes the page count from the reply's total;
				// later pages only append.
				if (page == 1) {
					totalCount = response.getTotal();
					if (totalCount > 0) {
						// Ceiling division: a total of 31 at 15 per page gives 2 with remainder 1,
						// so pageCount becomes 3, while exactly 30 stays at 2.
						pageCount = totalCount / pageSize;
						if (totalCount % pageSize > 0) {
							pageCount += 1;
						}
						// A single page leaves nothing more to load, so the footer is removed.
						if (pageCount == 1) {
							listView.removeFooterView(footerView);
						}
						tickets = JsonParser.parseProducts(response.getData());
						ticketAdapter.setItems(tickets);
						ticketAdapter.notifyDataSetChanged();
						footerLayout.setVisibility(View.VISIBLE);
					} else {
						// No results set pageCount to 0, remove the footer and show the empty
						// view; a later search adds the footer back.
						pageCount = 0;
						listView.removeFooterView(footerView);
						LinearLayout noDataView = findViewById(R.id.landmarkticket_listnodate);
						noDataView.setVisibility(View.VISIBLE);
					}
				} else {
					// tickets then holds only this page's items; the adapter keeps the growing
					// list.
					tickets = JsonParser.parseProducts(response.getData());
					ticketAdapter.addItems(tickets);
					ticketAdapter.notifyDataSetChanged();
				}
			} else {
				showToast(response.getMessage());
			}

		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {
		listView = findViewById(R.id.landmarkticket_listview);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreView = footerView.findViewById(R.id.listview_foot_more);
		footerLayout = footerView.findViewById(R.id.list_foot_ll);

		TextView top_titile = findViewById(R.id.top_title);
		searchEdit = findViewById(R.id.edt_search);
		searchEdit.setHint("景区");
		// Categories 1 to 4 each set their own title; any other value leaves the title as the
		// layout has it.
		switch (category) {
		case 1:
			top_titile.setText(getString(R.string.selfhelp_travel));
			break;
		case 2:
			top_titile.setText(getString(R.string.landmark_ticket));
			break;
		case 3:
			top_titile.setText(getString(R.string.inlandtour));
			break;
		case 4:
			top_titile.setText(getString(R.string.foreigntour));
			break;
		default:
			break;
		}
	}

	public void initData() {
		loadPage(1);
		// The adapter starts with the same tickets list that a new search clears.
		ticketAdapter = new LandmarkTicketAdapter(this, tickets, screenWidth,
				screenHeight, category);
		listView.addFooterView(footerView);
		listView.setAdapter(ticketAdapter);
		listView.setOnScrollListener(new LandmarkTicketScrollListener(this));
		listView.setOnItemClickListener(new LandmarkTicketItemClickListener(
				this));
	}

	final void loadPage(int page) {
		// Stores the requested page before the request starts, so handleMessage sees the right
		// page when the reply comes back.
		this.page = page;
		startRequest(R.string.loading, page);
	}
}
