/*
 * Paging for GeneralOrderListActivity: when the list settles at its end the next page number is
 * set and a load in mode 2 starts, with the footer showing the loading text.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

class GeneralOrderListScrollListener implements AbsListView.OnScrollListener {

	final GeneralOrderListActivity activity;

	GeneralOrderListScrollListener(GeneralOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page once scrolling stops with the last row (the footer) visible; on the
		// last page the footer is removed instead.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// page is raised before startLoading so the request asks for the new page; with
				// page 3 and pageCount 3 no request is made and the footer is removed.
				if (activity.page < activity.pageCount) {
					activity.page += 1;
					activity.footerMoreText.setText(R.string.loading);
					activity.startLoading(2);
				} else {
					activity.listView.removeFooterView(activity.footerView);
				}
			}
		}
	}

}
