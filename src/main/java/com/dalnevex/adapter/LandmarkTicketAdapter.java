/*
 * Lists ProductItem entries with a title, a starting price, an optional address and a thumbnail.
 * Thumbnails load through an ImageLoader built with a placeholder scaled to one seventh of the
 * screen width at a 3:2 ratio. Rows with no image URL show that placeholder directly. The list can
 * be replaced or extended while the adapter is in use.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.ProductItem;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LandmarkTicketAdapter extends BaseInflateAdapter {
	
	private List<ProductItem> items = new ArrayList<ProductItem>();
	private ImageLoader imageLoader; 
	private Bitmap placeholder;
	private int screenWidth;
	private int spacing;
	
	public LandmarkTicketAdapter(Context context, List items, int size, int screenWidth, int spacing) {
		super(context);
		if(items != null) {
			// A null list keeps the empty default. Otherwise the passed list itself is kept, so
			// addItems appends to the caller's list.
			this.items = items;
		}
		this.spacing = spacing;
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pic);
		// On a 1080 px screen this gives 1080 / 7 = 154 by 2160 / 21 = 102 pixels, the same size
		// later passed to displayResized.
		placeholder = Bitmap.createScaledBitmap(placeholder, screenWidth / 7, screenWidth * 2 / 21, true);
		imageLoader = new ImageLoader(placeholder, size,screenWidth);
		this.screenWidth =screenWidth;
	}
	
	public List<ProductItem> getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
	
	/**
	 * Each element is cast to ProductItem, so a list holding another type fails on that element.
	 */
	public void addItems(List newList) {
		for (int i = 0; i < newList.size(); i++) {
			items.add((ProductItem)newList.get(i));
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductItem product = items.get(position); 
		
		// A fresh row is inflated on every call, and convertView is not reused.
		LandmarkTicketViewHolder holder = new LandmarkTicketViewHolder();
    	convertView = inflater.inflate(R.layout.landmarkticket_item, null);
    	holder.title = (TextView) convertView.findViewById(R.id.landmarkticket_item_title);
    	holder.price = (TextView) convertView.findViewById(R.id.landmarkticket_item_price);
    	holder.image = (ImageView) convertView.findViewById(R.id.listitem_img_four_img);
    	holder.address = (TextView) convertView.findViewById(R.id.ssh_list_item_address);
        convertView.setTag(holder);
        
        holder.title.setText(product.getTitle());
        // With no price, the price view keeps the text from the freshly inflated layout.
        if(!StringUtils.isEmpty(product.getPrice())) {
        	holder.price.setText("￥" + product.getPrice() + "起");
        }
        // The address line is hidden when empty and otherwise shown with the 地址 prefix.
        if(!StringUtils.isEmpty(product.getAddress())) {
        	holder.address.setVisibility(View.VISIBLE);
        	holder.address.setText("地址：" + product.getAddress());
        } else {
        	holder.address.setVisibility(View.GONE);
        }
        if(StringUtils.isEmpty(product.getImageUrl())) {
        	// No image wanted: a download the recycled row asked for before must not show.
        	holder.image.setTag(R.id.tag_image_url, null);
        	holder.image.setImageBitmap(BitmapUtils.transform(placeholder));
        } else {
        	imageLoader.displayResized(context, product.getImageUrl(), holder.image, screenWidth / 7, screenWidth * 2 / 21);
        }
        
		return convertView;
	}
	
	class LandmarkTicketViewHolder {
		TextView title;
		ImageView image;
		TextView price;
		TextView address;
	}

}
