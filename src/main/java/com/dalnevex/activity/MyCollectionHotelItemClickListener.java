/*
 * Opens the hotel detail screen for a tapped row in the collected-hotels list. It passes the
 * hotel's pid and waits for a result with request code 2. Taps on the trailing load-more row are
 * ignored.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.HotelItem;

// Referenced classes of package com.dalnevex.activity:
//            MyCollectionHotelProductList

class MyCollectionHotelItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyCollectionHotelProductList list;

    MyCollectionHotelItemClickListener(MyCollectionHotelProductList list)
    {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The footer row comes after the hotels and opens nothing.
        if(position >= list.adapter.getCount())
            return;
        // 4 is View.INVISIBLE, so the footer is hidden but keeps its space in the list.
        list.footerLayout.setVisibility(4);
        Intent intent = new Intent();
        intent.setClass(list, ScenicSpotHotelDetail.class);
        intent.putExtra("pid", ((HotelItem)list.adapter.getItems().get(position)).getPid());
        list.startActivityForResult(intent, 2);
    }
}
