/*
 * When the map popup is tapped, opens hotel detail for the hotel the activity recorded in
 * selectedHotelId. The popup index argument is not used, so the choice follows the last recorded
 * selection.
 */
package com.dalnevex.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

// Referenced classes of package com.dalnevex.activity:
//            NearbyHotelListActivity

class NearbyHotelPopupClickListener
    implements PopupClickListener
{

    final NearbyHotelListActivity activity;

    NearbyHotelPopupClickListener(NearbyHotelListActivity activity)
    {
        this.activity = activity;
    }

    public void onClickedPopup(int arg0)
    {
        Intent intent = new Intent();
        intent.setClass(activity, ScenicSpotHotelDetail.class);
        intent.putExtra("pid", activity.selectedHotelId);
        activity.startActivity(intent);
    }
}
