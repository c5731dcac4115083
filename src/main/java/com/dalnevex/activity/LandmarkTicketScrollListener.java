/*
 * Paging for LandmarkTicketListActivity: at the end of the list it loads the next page while
 * pageIndex is below pageCount, and drops the footer on the last page.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class LandmarkTicketScrollListener implements AbsListView.OnScrollListener {

	final LandmarkTicketListActivity activity;
	
	LandmarkTicketScrollListener(LandmarkTicketListActivity activity){
		this.activity = activity;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last row (the footer) visible.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// With pageIndex 1 of 3 this moves to 2 and loads it; at 3 of 3 the footer is removed.
			if (activity.pageIndex<activity.pageCount) {
				// Any page other than 1 is appended to the list and loads without the dialog.
				activity.pageIndex+=1;
				activity.footerMoreView.setText(R.string.loading);
				activity.loadPage(2);
			}else {
				activity.listView.removeFooterView(activity.footerView);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
