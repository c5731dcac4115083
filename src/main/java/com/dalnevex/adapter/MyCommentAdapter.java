/*
 * Adapter for the user's own comment list: each row shows a Comment's title and its price times
 * quantity. A row shows a comment link only when the comment status is "1", and tapping that link
 * opens MyCommentActivity through CommentClickListener. The list can be replaced with setItems or
 * grown with addItems.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评
 * 
 */
public class MyCommentAdapter extends BaseInflateAdapter {
	private List comments = new ArrayList();
	private int viewType;
	Activity activity;

	/**
	 * The given list is kept by reference, so addItems later appends into the caller's list.
	 */
	public MyCommentAdapter(Activity context, List comments, int itemWidth,
			int viewType) {
		super(context);
		if (comments != null) {
			this.comments = comments;
		}
		this.activity = context;
		this.viewType = viewType;
	}

	public List getData() {
		return comments;
	}

	/**
	 * A null argument makes getCount throw; neither this setter nor addItems notifies the view, so
	 * the caller calls notifyDataSetChanged.
	 */
	public void setItems(List comments) {
		this.comments = comments;

	}

	public void addItems(List comments) {
		for (int i = 0; i < comments.size(); i++) {
			// Each element must be a Comment or the cast throws.
			this.comments.add((Comment) comments.get(i));
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Comment comment = (Comment) comments.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mycommentlist_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.comment_item_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.comment_item_price);
			holder.commentView = (TextView) convertView.findViewById(R.id.comment_item_comment);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(comment.getTitle());
		holder.priceView.setText("￥" + comment.getPrice() + " X " + comment.getQuantity());
		// getCommentStatus must not be null here; any status other than "1" hides the link, and
		// both branches set visibility so a recycled row keeps no stale state.
		if (comment.getCommentStatus().equals("1")) {
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setOnClickListener(new CommentClickListener(MyCommentAdapter.this, comment));
		} else {
			holder.commentView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView priceView;
		TextView commentView;
	}
}
