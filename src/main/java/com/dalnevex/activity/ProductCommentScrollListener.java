/*
 * Loads the next comment page when ProductCommentActivity's list stops scrolling with its last row
 * in view, or removes the footer once pageIndex has reached pageCount.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class ProductCommentScrollListener implements AbsListView.OnScrollListener {

	final ProductCommentActivity activity;
	
	ProductCommentScrollListener(ProductCommentActivity activity){
		this.activity = activity;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (activity.pageIndex<activity.pageCount) {
				// pageIndex is raised before loadData(2), so that call sees the new page number;
				// e.g. page 1 of 2 becomes 2.
				activity.pageIndex+=1;
				activity.moreText.setText(R.string.loading);
				activity.loadData(2);
			}else {
				activity.commentListView.removeFooterView(activity.footerView);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
