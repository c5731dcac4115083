/*
 * Opens the comment detail screen for a tapped comment, but only when its status is the string
 * "2". Comments with any other status, and the footer row, do nothing. The order id and title go
 * along as extras.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.Comment;

// Referenced classes of package com.dalnevex.activity:
//            MyCommentListActivity

class MyCommentItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyCommentListActivity activity;

    MyCommentItemClickListener(MyCommentListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The load-more footer row, below the last comment, has no comment to open.
        if(position >= activity.adapter.getData().size())
            return;
        if(((Comment)activity.adapter.getData().get(position)).getStatus().equals("2"))
        {
            Intent intentDetail = new Intent();
            intentDetail.putExtra("orderId", ((Comment)activity.adapter.getData().get(position)).getOrderId());
            intentDetail.putExtra("title", ((Comment)activity.adapter.getData().get(position)).getTitle());
            intentDetail.setClass(activity, com.dalnevex.activity.SingleCommentDetatilActivity.class);
            // Started with startActivity, not startActivityForResult, so this list gets no result
            // back when the detail screen closes.
            activity.startActivity(intentDetail);
        }
    }
}
