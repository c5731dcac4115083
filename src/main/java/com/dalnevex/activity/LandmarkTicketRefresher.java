/*
 * Drives the detail screen's slides: while autoPlay is set, it sends the current page index as the
 * message code to galleryHandler, then calls advanceSlide.
 */
package com.dalnevex.activity;

class LandmarkTicketRefresher
    implements Runnable
{

    final LandmarkTicket_Deatil detail;

    LandmarkTicketRefresher(LandmarkTicket_Deatil detail)
    {
        this.detail = detail;
    }

    @Override
    public void run()
    {
        while(true)
        {
            if(detail.autoPlay)
            {
                detail.galleryHandler.sendEmptyMessage(detail.currentPage.get());
                detail.advanceSlide();
            }
        }
    }
}
