/*
 * Adapter for a product's reviews: each row shows a ProductComment's rating on a RatingBar, plus
 * the user name, time and text, with rows recycled through a ViewHolder stored in the view's tag.
 * setComments swaps the whole list.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.ProductComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品点评列表
 * 
 */
public class ProductCommentAdapter extends BaseInflateAdapter {

	private List comments = new ArrayList();
	/**
	 * Holder of the row bound last; getView reassigns it before use.
	 */
	private ViewHolder holder;

	/**构造方法
	 * @param context
	 * @param comments
	 */
	public ProductCommentAdapter(Context context, List comments) {
		// A null list keeps the empty default, so no rows show instead of a crash.
		super(context);
		if (comments != null) {
			this.comments = comments;
		}
	}
	/**
	 * 设置列表数据
	 * @param comments
	 */
	public void setComments(List comments) {
		// Unlike the constructor, this keeps a null argument, after which getCount throws; the
		// caller also calls notifyDataSetChanged for the new list to show.
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return  comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each item must be a ProductComment or the cast throws.
		ProductComment comment = (ProductComment) comments.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_comment_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.pr_item_name);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.pr_item_ratingbar);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.pr_item_times);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.pr_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is written on each bind, so a recycled row keeps nothing from its earlier
		// comment.
		holder.ratingBar.setRating(comment.getRating());
		holder.nameView.setText(comment.getUserName());
		holder.timeView.setText(comment.getTime());
		holder.contentView.setText(comment.getContent());
		return convertView;
	}

	class ViewHolder {
		RatingBar ratingBar;
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}
}
