/*
 * Lets the user rate and comment on one order, identified by the orderId extra, with the title
 * extra shown as its name. The five star images act as a picker: tapping star n lights stars 1 to
 * n and sets rating to n. Submit refuses empty text and otherwise calls startRequest. run sends
 * orderId, rating and the text through ApiRequests.addComment and posts the response code to
 * handler. handleMessage reports the outcome and, on code 10000, returns result 1 and closes.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.StringUtils;

public class MyCommentActivity extends BaseActivity {

	private TextView nameText;
	private EditText commentEdit;
	private String title;
	/**
	 * Starts at 5, so a comment submitted without touching the stars carries the top rating.
	 */
	private int rating = 5;
	private String orderId;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycomment_layout);
		// Both extras are read before initViews and initData because initData shows title in
		// nameText; a missing extra yields null.
		orderId = getIntent().getStringExtra("orderId");
		title = getIntent().getStringExtra("title");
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
			case R.id.mycomment_submint:
				if (StringUtils.isEmpty(commentEdit.getText().toString())) {
					showToast("请输入您的意见");
				} else {
					startRequest(R.string.submit_commenting, 1);
				}
				break;
			case R.id.big_ratingbar1:
				// Each star case repaints all five images, so the display matches the new rating
				// whatever was chosen before.
				star1.setImageResource(R.drawable.big_ratingbar_select);
				star2.setImageResource(R.drawable.big_ratingbar_unselect);
				star3.setImageResource(R.drawable.big_ratingbar_unselect);
				star4.setImageResource(R.drawable.big_ratingbar_unselect);
				star5.setImageResource(R.drawable.big_ratingbar_unselect);
				rating = 1;
				break;
			case R.id.big_ratingbar2:
				star1.setImageResource(R.drawable.big_ratingbar_select);
				star2.setImageResource(R.drawable.big_ratingbar_select);
				star3.setImageResource(R.drawable.big_ratingbar_unselect);
				star4.setImageResource(R.drawable.big_ratingbar_unselect);
				star5.setImageResource(R.drawable.big_ratingbar_unselect);
				rating = 2;
				break;
			case R.id.big_ratingbar3:
				star1.setImageResource(R.drawable.big_ratingbar_select);
				star2.setImageResource(R.drawable.big_ratingbar_select);
				star3.setImageResource(R.drawable.big_ratingbar_select);
				star4.setImageResource(R.drawable.big_ratingbar_unselect);
				star5.setImageResource(R.drawable.big_ratingbar_unselect);
				rating = 3;
				break;
			case R.id.big_ratingbar4:
				star1.setImageResource(R.drawable.big_ratingbar_select);
				star2.setImageResource(R.drawable.big_ratingbar_select);
				star3.setImageResource(R.drawable.big_ratingbar_select);
				star4.setImageResource(R.drawable.big_ratingbar_select);
				star5.setImageResource(R.drawable.big_ratingbar_unselect);
				rating = 4;
				break;
			case R.id.big_ratingbar5:
				star1.setImageResource(R.drawable.big_ratingbar_select);
				star2.setImageResource(R.drawable.big_ratingbar_select);
				star3.setImageResource(R.drawable.big_ratingbar_select);
				star4.setImageResource(R.drawable.big_ratingbar_select);
				star5.setImageResource(R.drawable.big_ratingbar_select);
				rating = 5;
				break;
			default:
				break;
		}
	}

	@Override
	public void run() {
		// The comment text is read from the field when the request runs, not when the button was
		// pressed.
		response = ApiRequests.addComment(this, orderId, rating, commentEdit.getText().toString());
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Code 0 gives the generic failure toast, and any code other than 10000 gives the comment
		// failure toast; neither closes the screen, so the user can try again.
		if (msg.what == 0) {
			showToast(R.string.operation_fail);
		} else if (msg.what == 10000) {
			showToast("评价成功");
			// Result 1 lets the screen that opened this one know a comment was saved.
			setResult(1);
			finish();
		} else {
			showToast("评价失败");
		}
		return false;
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.comment));
		nameText = (TextView) findViewById(R.id.mycomment_name);
		commentEdit = (EditText) findViewById(R.id.mycomment_edit);
		star1 = (ImageView) findViewById(R.id.big_ratingbar1);
		star2 = (ImageView) findViewById(R.id.big_ratingbar2);
		star3 = (ImageView) findViewById(R.id.big_ratingbar3);
		star4 = (ImageView) findViewById(R.id.big_ratingbar4);
		star5 = (ImageView) findViewById(R.id.big_ratingbar5);
	}

	public void initData() {
		nameText.setText(title);
	}
}
