/*
 * Loads more collected hotels when scrolling stops with the last row, which is the footer, in
 * view.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

// Referenced classes of package com.dalnevex.activity:
//            MyCollectionHotelProductList

class MyCollectionHotelScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final MyCollectionHotelProductList list;

    MyCollectionHotelScrollListener(MyCollectionHotelProductList list)
    {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // While pages remain, pageIndex is raised before loadPage(2); at pageIndex 2 of 3 the load
        // runs with 3, and the next time the footer is removed instead.
        if(scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1)
            if(list.pageIndex < list.pageCount)
            {
                list.pageIndex++;
                list.footerMoreText.setText(R.string.loading);
                list.loadPage(2);
            } else
            {
                list.listView.removeFooterView(list.footerView);
            }
    }
}
