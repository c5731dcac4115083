/*
 * Pages CancelOrderListActivity's list. When scrolling stops with the last row in view, it
 * requests the next page while pages remain, or removes the load-more footer once pageNo has
 * reached pageCount.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class CancelOrderScrollListener implements AbsListView.OnScrollListener {

	final CancelOrderListActivity activity;
	
	CancelOrderScrollListener(CancelOrderListActivity activity){
		this.activity = activity;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			//判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				//加载更多
				if (activity.pageNo<activity.pageCount) {
					// pageNo is raised before showLoading(2) runs. For example, pageNo 2 of
					// pageCount 3 becomes 3, and the next stop at the bottom removes the footer.
					activity.pageNo+=1;
					activity.loadMoreView.setText(R.string.loading);
					activity.showLoading(2);
				}else {
					activity.listView.removeFooterView(activity.footerView);
				}
			}
		}
	}

}
