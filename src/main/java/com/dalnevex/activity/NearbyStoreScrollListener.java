/*
 * Pages NearbyStoreActivity's store list. When scrolling stops with the last row in view, it calls
 * startLoading(2) for the next page while pages remain, or removes the footer otherwise.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class NearbyStoreScrollListener implements AbsListView.OnScrollListener {

	final NearbyStoreActivity activity;
	
	NearbyStoreScrollListener(NearbyStoreActivity activity){
		this.activity = activity;
	}	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			//判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				//加载更多
				if (activity.currentPage<activity.pageCount) {
					// currentPage is advanced first. For example, page 2 of 3 becomes 3, and the
					// next stop at the bottom removes the footer.
					activity.currentPage+=1;
					activity.footerMoreText.setText(R.string.loading);
					activity.startLoading(2);
				}else {
					activity.storeListView.removeFooterView(activity.footerView);
				}
			}
		}
	}

}
