/*
 * Shows the reviews for one product or hotel, paged from the server. The intent supplies the type
 * (1 for product, anything else for hotel), the id, a title, and the score and count shown in the
 * header. loadData records the load mode and starts a request, and run calls the product or hotel
 * comment API for the current pageIndex and sends the response code through handler. handleMessage
 * replaces the list on the first load (mode 1) or appends to it on later loads. Scroll and item
 * clicks go to listener objects built with this activity.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnevex.adapter.ProductCommentAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentActivity extends BaseActivity {

	LinearLayout haveDataLayout;
	private TextView titleText, gradeText, reviewNumText;
	private RatingBar ratingBar;
	ListView commentListView;
	View footerView;
	TextView moreText;
	private ProgressBar footProgress;
	private LinearLayout footLayout;
	private ProductCommentAdapter adapter;
	private List comments = new ArrayList();
	private String productId;
	private String title;
	private String commentScore;
	private String commentCount;
	private int type;

	/**
	 * pageIndex is the page that run requests. pageCount is derived from the total on the first
	 * load and is set to 0 when there are no comments.
	 */
	int pageIndex = 1;
	int pageCount = 1;
	private int pageSize = 15;
	private int loadMode, totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment_layout);

		type = getIntent().getIntExtra("type", 1);
		productId = getIntent().getStringExtra("pid");
		title = getIntent().getStringExtra("title");
		commentScore = getIntent().getStringExtra("commentScore");
		commentCount = getIntent().getStringExtra("commentCount");

		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void run() {
		if (type == 1) {
			response = ApiRequests.productComments(this, productId, pageIndex);
		} else {
			response = ApiRequests.hotelComments(this, productId, pageIndex);
		}
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		// A code of 0 shows the no-data dialog, 10000 is handled as a successful reply, and any
		// other code shows the server message as a toast.
		if (msg.what == 0)
		{
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {

			}
		} else if (msg.what == 10000)// 10000
		{
			if (loadMode == 1) {
				totalCount = response.getTotal();
				if (totalCount > 0) {
					haveDataLayout.setVisibility(View.VISIBLE);
					// Rounds up: 31 comments at 15 per page give 31 / 15 = 2 with remainder 1, so
					// 3 pages. Exactly 15 comments give 1 page, and the footer is then removed
					// because there is nothing more to load.
					pageCount = totalCount / pageSize;
					if (totalCount % pageSize > 0)
						pageCount++;
					if (pageCount == 1)
						commentListView.removeFooterView(footerView);
					// Mode 1 replaces the list with the parsed page instead of appending, so a
					// first load starts from scratch.
					comments = JsonParser.parseComments(response.getData());
					adapter.setComments(comments);
					adapter.notifyDataSetChanged();
					footLayout.setVisibility(View.VISIBLE);
				} else {
					// With no comments, the footer is removed and the empty-list layout is shown
					// instead.
					pageCount = 0;
					commentListView.removeFooterView(footerView);
					LinearLayout list = (LinearLayout) findViewById(R.id.listnodate);
					list.setVisibility(View.VISIBLE);
				}
			} else {
				// Appends this response's parsed comments to the ones already shown.
				comments.addAll(JsonParser.parseComments(response.getData()));
				adapter.setComments(comments);
				adapter.notifyDataSetChanged();
			}
		} else {
			showToast(response.getMessage());
		}

		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title))
				.setText(getString(R.string.product_comment));
		titleText = (TextView) findViewById(R.id.product_comment_title);
		gradeText = (TextView) findViewById(R.id.prs_grade);
		reviewNumText = (TextView) findViewById(R.id.prs_review_num);
		ratingBar = (RatingBar) findViewById(R.id.prs_ratingbar);
		commentListView = (ListView) findViewById(R.id.product_comment_lv);

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreText = (TextView) footerView.findViewById(R.id.listview_foot_more);

		footProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		footLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
		haveDataLayout = (LinearLayout) findViewById(R.id.havedate);
	}

	public void initData() {
		titleText.setText(title);
		if (!StringUtils.isEmpty(commentScore))
			gradeText.setText(commentScore + "分");
		if (!StringUtils.isEmpty(commentCount))
			reviewNumText.setText("已有" + commentCount + "条评论");
		if (!StringUtils.isEmpty(commentScore))
			ratingBar.setRating(Float.valueOf(commentScore));

		// The request is started before the adapter exists. The adapter begins with the
		// still-empty list and receives the parsed comments later through setComments.
		loadData(1);
		adapter = new ProductCommentAdapter(this, comments);
		commentListView.addFooterView(footerView);
		commentListView.setAdapter(adapter);

		commentListView
				.setOnScrollListener(new ProductCommentScrollListener(this));
		commentListView
				.setOnItemClickListener(new ProductCommentItemClickListener(
						this));
	}

	/**
	 * 加载数据
	 */
	final void loadData(int mode) {
		// Stored so handleMessage can tell a first load (1) from a later page (any other mode).
		// The same mode is also passed to startRequest.
		loadMode = mode;
		startRequest(R.string.loading, mode);
	}
}
