/*
 * Pages ScenicSpotHotelListActivity's hotel list. When scrolling stops with the last row in view,
 * it shows loading for the next page while pages remain, or removes the footer otherwise.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class ScenicSpotHotelListScrollListener implements AbsListView.OnScrollListener {
	final ScenicSpotHotelListActivity activity;

	ScenicSpotHotelListScrollListener(ScenicSpotHotelListActivity activity){
		this.activity = activity;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			//加载更多功能的代码
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (activity.page<activity.pageCount) {
					// page is raised before showLoading(2); e.g. page 3 of 3 makes the next bottom
					// stop remove the footer.
					activity.page+=1;
					activity.moreText.setText(R.string.loading);
					activity.showLoading(2);
				}else {
					activity.listView.removeFooterView(activity.footerView);
				}
			}
		}
	}

}
