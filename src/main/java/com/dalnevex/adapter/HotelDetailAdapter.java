/*
 * Adapter for a list of hotels, each row showing type, starting price, introduction, a picture and
 * a collapsible nested list of price types. getView rebuilds the nested list with a
 * HotelRoomAdapter and wires two listeners that get this adapter and the row position:
 * HotelItemClickListener reads hotels, activity and title to start a booking, and
 * ExpandClickListener handles taps on the row. Whether the price list is open comes from the
 * Hotel's own expanded flag.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.Hotel;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店预订详细信息
 * 
 */
public class HotelDetailAdapter extends BaseInflateAdapter {

	/**
	 * Items must be Hotel objects; listeners in this package index this list by the bound row
	 * position.
	 */
	List hotels = new ArrayList();
	/**
	 * Holder of the row bound most recently; ExpandClickListener reads this field directly.
	 */
	ViewHolder holder;
	Activity activity;
	/**
	 * Hotel of the row bound last; it is overwritten on each getView call.
	 */
	private Hotel hotel;
	private ImageLoader imageLoader;//图片加载器
	private Bitmap placeholderBitmap;//占位图
	private int imageSize;
	/**
	 * Passed on as the booking screen's title by HotelItemClickListener.
	 */
	String title="";

	/**
	 * In mode 2 getCount reports 4 rows; any other value reports the list size.
	 */
	private int mode = 1;

	public HotelDetailAdapter(Activity context, List hotels, int itemWidth,
			int itemHeight, String title) {
		super(context);
		if (hotels != null) {
			this.hotels = hotels;
		}
		this.activity = context;
		this.title = title;
		// The placeholder is scaled to itemHeight/7 by itemHeight*2/21 with integer division, e.g.
		// itemHeight 210 gives 30 by 20; both sizes are positive only when itemHeight is at least
		// 11.
		placeholderBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_pic);
		placeholderBitmap = Bitmap.createScaledBitmap(placeholderBitmap,
				itemHeight/7, itemHeight*2/21, true);
		imageLoader = new ImageLoader(placeholderBitmap, itemWidth, itemHeight);
		// Kept so getView can ask the loader for the same 1/7 by 2/21 size as the placeholder.
		imageSize = itemHeight;
	}

	@Override
	public int getCount() {
		return mode == 2 ? 4 : hotels.size();
	}

	@Override
	public Object getItem(int position) {
		return hotels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 获取模式
	 * 
	 * @return
	 */
	public int getMode() {
		return mode;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		hotel = (Hotel) hotels.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.scenic_spot_hotel_detail_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ssh_detail_item_img);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.ssh_detail_hotel_type);
			holder.introView = (TextView) convertView
					.findViewById(R.id.ssh_detail_hotel_introduce);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.ssh_detail_hotel_price);
			holder.priceListView = (ListView) convertView
					.findViewById(R.id.ssh_detail_item_listview);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.ssh_detail_item_rl);
			holder.priceTypeLayout = (LinearLayout) convertView
					.findViewById(R.id.ssh_detail_item_list_ll);
			holder.hotelIconView = (ImageView) convertView
					.findViewById(R.id.ssh_detail_hotel_icon);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.typeView.setText(hotel.getHotelType());
		holder.priceView.setText("￥" + hotel.getMinPrice() + "起");
		if (StringUtils.isEmpty(hotel.getIntroduction())) {
			holder.introView.setText("暂无介绍");
		} else {
			holder.introView.setText(hotel.getIntroduction());
		}
		// A fresh HotelRoomAdapter on each bind, so a recycled row shows this hotel's price types.
		HotelRoomAdapter roomAdapter = new HotelRoomAdapter(activity, hotel.getPriceTypes());
		holder.priceListView.setAdapter(roomAdapter);
		holder.priceListView
				.setOnItemClickListener(new HotelItemClickListener(HotelDetailAdapter.this, position));

		// Both branches set the visibility and the icon, so a recycled row never keeps the
		// previous hotel's open or closed look.
		if (((Hotel) hotels.get(position)).isExpanded()) {
			holder.priceTypeLayout.setVisibility(View.VISIBLE);
			holder.hotelIconView.setImageResource(R.drawable.sst_icon2);
		} else {
			holder.priceTypeLayout.setVisibility(View.GONE);
			holder.hotelIconView.setImageResource(R.drawable.sst_icon);
		}
		if(StringUtils.isEmpty(hotel.getImageUrl())) {
			// No image wanted: a download the recycled row asked for before must not show.
			holder.imageView.setTag(R.id.tag_image_url, null);
			holder.imageView.setImageBitmap(BitmapUtils.transform(placeholderBitmap));
		} else {
		imageLoader.displayResized(context, ((Hotel) hotels.get(position)).getImageUrl(),
				holder.imageView, imageSize / 7, imageSize * 2 / 21);
		}
		
		holder.itemLayout.setOnClickListener(new ExpandClickListener(HotelDetailAdapter.this, position));
		return convertView;
	}

	class ViewHolder {
		RelativeLayout itemLayout;
		ImageView imageView;
		ImageView hotelIconView;
		TextView typeView;
		TextView introView;
		TextView priceView;
		ListView priceListView;
		LinearLayout priceTypeLayout;
	}

}
