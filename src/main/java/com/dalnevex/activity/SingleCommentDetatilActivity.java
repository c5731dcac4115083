/*
 * Shows the review left for an order: the title passed in the intent, a one-to-five star rating
 * and the comment text. onCreate finds the views and starts the request, and run asks
 * commentDetail for the order's review and posts the response code. On success handleMessage
 * parses the review, copies its rating and text into fields and calls initData to draw them.
 * setStars turns a rating into five star icons, and the top-right image returns to MainActivity.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.model.Comment;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

public class SingleCommentDetatilActivity extends BaseActivity {

	private TextView nameView, commentView;
	private ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
	/**
	 * commentText stays null until a successful reply sets it.
	 */
	private String title, orderId, commentText;
	/**
	 * The default 5 is replaced by the server value before anything is drawn, since setStars only
	 * runs from initData.
	 */
	private int starRating = 5;
	private Comment comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.single_comment_detatil_layout);
		initViews();
		// The request starts after the views are found, because handleMessage calls initData on
		// them when the detail arrives.
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
			// the task, so this screen closes too when MainActivity is already there.
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.commentDetail(this, orderId);
		// handleMessage shows the no-data dialog for 0, fills the screen for 10000 and shows a
		// failure toast for other codes.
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
			// The review is parsed only for code 10000, so a failed request leaves the views as
			// the layout set them.
			comment = JsonParser.parseReview(response.getData());
			starRating = comment.getStarRating();
			commentText = comment.getCommentText();
			initData();
		} else {
			showToast(R.string.operation_fail);
		}
		return false;
	}

	public void initViews() {
		TextView titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(getString(R.string.comment));

		nameView = (TextView) findViewById(R.id.mycomment_name);
		commentView = (TextView) findViewById(R.id.mycomment_edit);
		ratingStar1 = (ImageView) findViewById(R.id.big_ratingbar1);
		ratingStar2 = (ImageView) findViewById(R.id.big_ratingbar2);
		ratingStar3 = (ImageView) findViewById(R.id.big_ratingbar3);
		ratingStar4 = (ImageView) findViewById(R.id.big_ratingbar4);
		ratingStar5 = (ImageView) findViewById(R.id.big_ratingbar5);
	}

	public void initData() {
		// The name line shows the intent's title, not a value from the review.
		nameView.setText(title);
		setStars(starRating);
		commentView.setText(commentText);
	}

	public void setStars(int starRating) {
		// The rating fills that many stars from the left; for example, 3 selects stars one to
		// three and clears four and five. Values outside 1 to 5 match no case and leave all five
		// icons unchanged.
		switch (starRating) {
		case 1:
			ratingStar1.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar2.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar3.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar4.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar5.setImageResource(R.drawable.big_ratingbar_unselect);
			break;
		case 2:
			ratingStar1.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar2.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar3.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar4.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar5.setImageResource(R.drawable.big_ratingbar_unselect);
			break;
		case 3:
			ratingStar1.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar2.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar3.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar4.setImageResource(R.drawable.big_ratingbar_unselect);
			ratingStar5.setImageResource(R.drawable.big_ratingbar_unselect);
			break;
		case 4:
			ratingStar1.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar2.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar3.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar4.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar5.setImageResource(R.drawable.big_ratingbar_unselect);
			break;
		case 5:
			ratingStar1.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar2.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar3.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar4.setImageResource(R.drawable.big_ratingbar_select);
			ratingStar5.setImageResource(R.drawable.big_ratingbar_select);
			break;
		}
	}
}
