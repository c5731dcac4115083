/*
 * Lists saved hotels with name, address, a starting price and a thumbnail. The constructor scales
 * the default picture and gives it to an ImageLoader as the placeholder. getView asks that loader
 * for each row's image at the same size, or shows the placeholder when the hotel has no image URL.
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

public class CollectionHotelAdapter extends BaseInflateAdapter{
	private List items = new ArrayList();
	private CollectionHotelHolder holder;

	private Bitmap placeholder;
	private int imageSize;
	private ImageLoader imageLoader;
	
	public CollectionHotelAdapter(Context context,List items,int bitmapWidth,int bitmapHeight) {
		super(context);
		if (items != null) {
			this.items = items;
		}
		this.placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_pic);
		// The placeholder is bitmapHeight/7 wide and 2*bitmapHeight/21 tall, so a bitmapHeight of
		// 1050 gives 150 by 100 pixels.
		placeholder = Bitmap.createScaledBitmap(placeholder, bitmapHeight / 7,
				2 * bitmapHeight / 21, true);
		this.imageLoader = new ImageLoader(placeholder, bitmapWidth,bitmapHeight);
		// Only the height is kept, because getView derives both thumbnail sides from it.
		this.imageSize = bitmapHeight;
	}
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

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
		holder = new CollectionHotelHolder();
		convertView = inflater.inflate(R.layout.collection_scenic_spot_hotel_item,
				null);
		holder.name = (TextView) convertView
				.findViewById(R.id.ssh_list_item_name);
		holder.price = (TextView) convertView
				.findViewById(R.id.ssh_list_item_price);
		holder.image = (ImageView) convertView
				.findViewById(R.id.ssh_list_item_img);
		holder.address = (TextView) convertView
				.findViewById(R.id.ssh_list_item_address);
		convertView.setTag(holder);
		holder.name.setText(hotelItem.getName());
		// With an empty address, the address view keeps what the layout defines.
		if(!StringUtils.isEmpty(hotelItem.getAddress()))
		holder.address.setText("地址："+hotelItem.getAddress());
		// The price is shown as a lower bound, so a price of 200 reads ￥200起.
		holder.price.setText("￥"+hotelItem.getPrice()+"起");
		if (!StringUtils.isEmpty(hotelItem.getImageUrl())) {
			// The thumbnail is requested at the placeholder's size, imageSize/7 by 2*imageSize/21.
			imageLoader.displayResized(context, hotelItem.getImageUrl(),
					holder.image, imageSize / 7, 2 * imageSize / 21);
		} else {
			// No image wanted: a download the recycled row asked for before must not show.
			holder.image.setTag(R.id.tag_image_url, null);
			holder.image
					.setImageBitmap(BitmapUtils.copyBitmap(placeholder));
		}
		return convertView;
	}

	/**
	 * Views of one row, found once per inflate.
	 */
	class CollectionHotelHolder {
		TextView name;
		TextView price;
		ImageView image;
		TextView address;
	}

}
