/*
 * Opens the hotel detail screen for a tapped nearby hotel, passing its pid. Positions at or beyond
 * the adapter's count are the footer row and are skipped.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Referenced classes of package com.dalnevex.activity:
//            NearbyHotelListActivity

class NearbyHotelItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final NearbyHotelListActivity activity;

    NearbyHotelItemClickListener(NearbyHotelListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The footer row comes after the hotels and opens nothing.
        if(position >= activity.hotelAdapter.getCount())
            return;
        Intent intent = new Intent();
        intent.setClass(activity, ScenicSpotHotelDetail.class);
        intent.putExtra("pid", activity.hotelAdapter.getItems().get(position).getPid());
        // Started without a request code, so no result comes back to the list.
        activity.startActivity(intent);
    }
}
