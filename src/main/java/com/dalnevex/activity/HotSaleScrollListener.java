/*
 * Paging for HotSaleActivity: at the list's end it raises pageIndex and calls loadData(2) while
 * pages remain, and removes the footer once the last page is shown.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class HotSaleScrollListener implements AbsListView.OnScrollListener {

	final HotSaleActivity activity;
	
	HotSaleScrollListener(HotSaleActivity activity){
		this.activity = activity;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last row (the footer) visible.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			if (activity.pageIndex<activity.pageCount) {
				// pageIndex changes before loadData so the request asks for the next page; with
				// pageIndex 2 of 2 the footer is removed instead.
				activity.pageIndex+=1;
				activity.moreText.setText(R.string.loading);
				activity.loadData(2);
			}else {
				activity.listView.removeFooterView(activity.footerView);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
