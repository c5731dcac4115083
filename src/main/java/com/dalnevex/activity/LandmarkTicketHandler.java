/*
 * Handler on the main looper that turns the gallery of LandmarkTicket_Deatil to a page.
 */
package com.dalnevex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the gallery page whose index LandmarkTicketRefresher sends as the message's what.
 */
class LandmarkTicketHandler extends Handler
{

    final LandmarkTicket_Deatil detail;

    LandmarkTicketHandler(LandmarkTicket_Deatil detail)
    {
        // Bound to the main looper so messages sent from any thread still move the gallery on the
        // UI thread.
        super(Looper.getMainLooper());
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg)
    {
        detail.gallery.setCurrentItem(msg.what);
    }
}
