/*
 * On a background thread, calls ApiRequests.likeItem for detail.productId when
 * detail.collectionState is 1 and ApiRequests.cancelLike for any other value, stores the reply in
 * detail.response, then posts a CollectionResultTask to the UI thread.
 */
package com.dalnevex.activity;

import com.dalnevex.util.ApiRequests;

class TicketCollectionThread extends Thread
{

    final LandmarkTicket_Deatil detail;

    TicketCollectionThread(LandmarkTicket_Deatil detail)
    {
        this.detail = detail;
    }

    @Override
    public void run()
    {
        // Only the value 1 picks likeItem; 0, 2 or any other state all take the cancelLike branch.
        if(detail.collectionState == 1) {
            detail.response = ApiRequests.likeItem(detail, detail.productId, null);
        } else {
            detail.response = ApiRequests.cancelLike(detail, detail.productId, null);
        }
        // The task goes through runOnUiThread only after response is written, so it runs on the
        // main thread once the reply is in place.
        detail.runOnUiThread(new CollectionResultTask(this));
    }
}
