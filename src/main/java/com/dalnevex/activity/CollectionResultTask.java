/*
 * Applies the result of a favorite toggle to the product detail screen. It closes the loading
 * dialog if one is showing, then branches on detail.response.getCode(). Code 10000 flips
 * collectionState between 1 and 2 and swaps the icon. Code 10003 opens the login screen, and any
 * other code shows a failure message.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.widget.Toast;

// Referenced classes of package com.dalnevex.activity:
//            TicketCollectionThread, LandmarkTicket_Deatil

class CollectionResultTask
    implements Runnable
{

    final TicketCollectionThread loader;

    CollectionResultTask(TicketCollectionThread loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        if(loader.detail.loadingDialog != null && loader.detail.loadingDialog.isShowing())
            loader.detail.loadingDialog.dismiss();
        if(loader.detail.response.getCode() == 0)
        {
            // collectionState 1 means the item was not collected, so the failed action was an add
            // and gets the add-failure text; otherwise it was a removal.
            if(loader.detail.collectionState == 1)
                Toast.makeText(loader.detail, R.string.collection_fail, 1500).show();
            else
                Toast.makeText(loader.detail, R.string.cancel_fail, 1500).show();
        } else
        if(loader.detail.response.getCode() == 10000)
        {
            if(loader.detail.collectionState == 1)
            {
                // Success from state 1 marks the item as collected and shows the on icon, so the
                // next tap is handled as a removal.
                loader.detail.collectionState = 2;
                loader.detail.collectionImg.setImageResource(R.drawable.collection_img_on);
                Toast.makeText(loader.detail, R.string.collection_success, 1500).show();
            } else
            {
                loader.detail.collectionState = 1;
                loader.detail.collectionImg.setImageResource(R.drawable.collection_img_off);
                Toast.makeText(loader.detail, R.string.cancel_success, 1500).show();
            }
        } else
        if(loader.detail.response.getCode() == 10003)
        {
            Intent intent = new Intent(loader.detail, com.dalnevex.activity.LoginActivity.class);
            loader.detail.startActivity(intent);
        } else
        if(loader.detail.collectionState == 1)
            Toast.makeText(loader.detail, R.string.collection_fail, 1500).show();
        else
            Toast.makeText(loader.detail, R.string.cancel_fail, 1500).show();
    }
}
