/*
 * Opens the ticket detail screen for a tapped collected product, passing the list's category and
 * the product's pid, with request code 2 for the result. Rows at or past the adapter count belong
 * to the footer and are ignored.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Referenced classes of package com.dalnevex.activity:
//            MyCollectionProductList

class MyCollectionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyCollectionProductList list;

    MyCollectionItemClickListener(MyCollectionProductList list)
    {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The footer row comes after the products and opens nothing.
        if(position >= list.adapter.getCount())
            return;
        // The footer is made invisible rather than removed, so the list keeps its layout.
        list.footerLayout.setVisibility(4);
        Intent intent = new Intent();
        intent.putExtra("category", list.category);
        intent.putExtra("pid", list.adapter.getItems().get(position).getPid());
        intent.setClass(list, LandmarkTicket_Deatil.class);
        list.startActivityForResult(intent, 2);
    }
}
