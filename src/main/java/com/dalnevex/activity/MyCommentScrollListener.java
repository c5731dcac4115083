/*
 * Pages in more of the user's comments once scrolling comes to rest with the last row visible.
 */
package com.dalnevex.activity;

import android.widget.AbsListView;

// Referenced classes of package com.dalnevex.activity:
//            MyCommentListActivity

class MyCommentScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final MyCommentListActivity activity;

    MyCommentScrollListener(MyCommentListActivity activity)
    {
        this.activity = activity;
    }

    public void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Both conditions must hold: the list is idle (state 0), and the last visible position is
        // the final index, which is the footer. If pageIndex is below pageCount, the next page is
        // requested; otherwise the footer is removed.
        if(scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1)
            if(activity.pageIndex < activity.pageCount)
            {
                activity.pageIndex++;
                activity.footerMoreText.setText(R.string.loading);
                activity.loadPage(2);
            } else
            {
                activity.listView.removeFooterView(activity.footerView);
            }
    }
}
