/*
 * Handles taps in a traveler list. Each tap flips the tapped traveler's selected flag between 1
 * and 0 and redraws the list. It then shows in depositText the unit price times the number of
 * selected travelers.
 */
package com.dalnevex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalnevex.model.Traveler;

// Referenced classes of package com.dalnevex.activity:
//            ApplyCancelOrderActivity

class ApplyCancelItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ApplyCancelOrderActivity activity;

    ApplyCancelItemClickListener(ApplyCancelOrderActivity apply)
    {
        activity = apply;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // toggle the selection state of the tapped traveler
        if(((Traveler)activity.passengers.get(position)).getSelected() == 1)
            ((Traveler)activity.passengers.get(position)).setSelected(0);
        else
            ((Traveler)activity.passengers.get(position)).setSelected(1);
        // The list is redrawn so the tapped row shows its new state, and the count below rescans
        // every traveler instead of keeping a running total.
        activity.adapter.notifyDataSetChanged();
        int count = 0;
        for(int i = 0; i < activity.passengers.size(); i++)
            if(((Traveler)activity.passengers.get(i)).getSelected() == 1)
                count++;

        // Read as a double and kept to whole cents, so "35.30" for 3 travelers shows 105.9.
        double refunds = Math.round(Double.valueOf(activity.orderDetail.getUnitPrice()) * count * 100) / 100.0;
        // The text is a fixed prefix character followed by the amount; with nobody selected it
        // shows 0.0.
        activity.depositText.setText("\uFFE5" + refunds);
    }
}
