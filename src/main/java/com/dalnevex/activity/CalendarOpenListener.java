/*
 * Opens the calendar screen for one price type of a ticket product when the attached view is
 * clicked. The ImageView's tag holds, as text, the index of that price type in items. Its id is
 * also stored on detail as priceTypeId. The product id, category, title and stored user go along
 * as extras, and the result returns with request code 1.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalnevex.model.BannerItem;
import com.dalnevex.model.ProductPriceType;
import com.dalnevex.util.AppPrefs;

import java.util.List;

class CalendarOpenListener
    implements android.view.View.OnClickListener {

    private final List items;
    private final ImageView tagView;
    final LandmarkTicket_Deatil detail;

    CalendarOpenListener(LandmarkTicket_Deatil detail, List items, ImageView tagView) {
        this.detail = detail;
        this.items = items;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(detail, CalendarActivity.class);
        intent.putExtra("enterType", 1);
        // A tag of "2" picks the third entry in items, for both the id and the name.
        detail.priceTypeId = ((ProductPriceType)items.get(Integer.valueOf(tagView.getTag().toString()).intValue())).getId();
        String priceType = ((ProductPriceType)items.get(Integer.valueOf(tagView.getTag().toString()).intValue())).getName();
        intent.putExtra("priceTypeId", detail.priceTypeId);
        intent.putExtra("priceType", priceType);
        intent.putExtra("pid", detail.productId);
        BannerItem user = AppPrefs.getUser(detail);
        intent.putExtra("category", detail.category);
        intent.putExtra("title", detail.product.getTitle());
        intent.putExtra("user", user);
        detail.startActivityForResult(intent, 1);
    }
}
