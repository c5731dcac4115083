/*
 * Click handler for a comment entry: it opens MyCommentActivity with the comment's order id and
 * title, started for result through the adapter's activity.
 */
package com.dalnevex.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnevex.activity.MyCommentActivity;
import com.dalnevex.model.Comment;

/**
 * implements OnClickListener
 * 
 */
class CommentClickListener implements View.OnClickListener {
	
	private final Comment comment;
	
	final MyCommentAdapter adapter;
	
	CommentClickListener(MyCommentAdapter adapter, final Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, MyCommentActivity.class);
		intent.putExtra("orderId", comment.getOrderId());
		intent.putExtra("title", comment.getTitle());
		// Request code 1 routes the result to that activity's onActivityResult.
		adapter.activity.startActivityForResult(intent, 1);
	}

};
