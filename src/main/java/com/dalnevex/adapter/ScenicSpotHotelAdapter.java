/*
 * Lists hotels near a scenic spot with name, address, a starting price and a thumbnail. The
 * constructor scales the default picture and hands it to an ImageLoader as the placeholder.
 * getView inflates a new row for each item and asks the loader for its image at the placeholder's
 * size, or shows the placeholder when the hotel has no image URL.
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
import com.dalnevex.model.HotelItem;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScenicSpotHotelAdapter extends BaseInflateAdapter{
	private List items = new ArrayList();
	private ScenicSpotHotelHolder holder;

	private Bitmap placeholder;
	private int imageSize;
	private ImageLoader imageLoader;
	
	public ScenicSpotHotelAdapter(Context context,List items,int bitmapWidth,int bitmapHeight) {
		super(context);
		if (items != null) {
			this.items = items;
		}
		this.placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_pic);
		// The placeholder is bitmapHeight/7 by 2*bitmapHeight/21, so a bitmapHeight of 840 gives
		// 120 by 80 pixels.
		placeholder = Bitmap.createScaledBitmap(placeholder, bitmapHeight / 7,
				2 * bitmapHeight / 21, true);
		this.imageLoader = new ImageLoader(placeholder, bitmapWidth,bitmapHeight);
		this.imageSize = bitmapHeight;
	}
	/**
	 * Returns the list the adapter draws from, so changes made through it show after the adapter
	 * is notified.
	 */
	public List<HotelItem> getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Each element is cast to HotelItem, so an element of another type throws ClassCastException.
	 */
	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			this.items.add((HotelItem) items.get(i));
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
		HotelItem hotelItem = (HotelItem) items.get(position);
		// Each call inflates a fresh row and ignores convertView, so no text from an earlier hotel
		// carries over.
		holder = new ScenicSpotHotelHolder();
		convertView = inflater.inflate(R.layout.scenic_spot_hotel_item,
				null);
		holder.name = (TextView) convertView
				.findViewById(R.id.ssh_list_item_name);
		holder.address = (TextView) convertView.findViewById(R.id.ssh_list_item_address);
		holder.price = (TextView) convertView
				.findViewById(R.id.ssh_list_item_price);
		holder.image = (ImageView) convertView
				.findViewById(R.id.ssh_list_item_img);
		convertView.setTag(holder);
		holder.name.setText(hotelItem.getName());
		// With an empty address, the address view keeps what the layout defines.
		if(!StringUtils.isEmpty(hotelItem.getAddress()))
		holder.address.setText("地址："+hotelItem.getAddress());
		holder.price.setText("￥"+hotelItem.getPrice()+"起");
		if (StringUtils.isEmpty(hotelItem.getImageUrl())) {
			// No image wanted: a download the recycled row asked for before must not show.
			holder.image.setTag(R.id.tag_image_url, null);
			holder.image
			.setImageBitmap(BitmapUtils.copyBitmap(placeholder));
		}else{
			// The thumbnail is requested at imageSize/7 by 2*imageSize/21, matching the
			// placeholder.
			imageLoader.displayResized(context,
				hotelItem.getImageUrl(),
				holder.image, imageSize / 7, 2 * imageSize / 21);
		}
		return convertView;
	}

	/**
	 * Views of one hotel row, found once per inflate.
	 */
	class ScenicSpotHotelHolder {
		TextView name;
		TextView address;
		TextView price;
		ImageView image;
	}
	
}
