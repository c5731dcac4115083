/*
 * Pages in more nearby hotels. When scrolling stops with the footer row visible, it raises
 * currentPage and calls startLoading(2) while currentPage is below pageCount. Once every page is
 * loaded, it removes the footer.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

// Referenced classes of package com.dalnevex.activity:
//            NearbyHotelListActivity

class NearbyHotelScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final NearbyHotelListActivity activity;

    NearbyHotelScrollListener(NearbyHotelListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if(scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1)
            if(activity.currentPage < activity.pageCount)
            {
                activity.currentPage++;
                // The footer row shows the loading text while the next page is requested.
                activity.footerMoreText.setText(R.string.loading);
                activity.startLoading(2);
            } else
            {
                activity.hotelListView.removeFooterView(activity.footerView);
            }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }
}
