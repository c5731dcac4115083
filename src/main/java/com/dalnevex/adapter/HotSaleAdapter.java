/*
 * Lists hot-sale deals. Each row shows the title, current price, a struck-through old price, sales
 * count, score, a countdown to the end of the sale and a thumbnail. Each getView inflates a new
 * row, so nothing is reused between items. The end time is read as seconds since the epoch and
 * split into days, hours, minutes and seconds against the clock at bind time. Images go through an
 * ImageLoader built with a scaled placeholder.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.HotSaleItem;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotSaleAdapter extends BaseInflateAdapter{
	private List items = new ArrayList();

	private Bitmap placeholder;
	private int imageSize;
	private ImageLoader imageLoader;
	
	public HotSaleAdapter(Context context,List items,int bitmapWidth,int bitmapHeight) {
		super(context);
		if (items != null) {
			this.items = items;
		}
		this.placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_pic);
		// The placeholder is bitmapHeight/7 by 2*bitmapHeight/21, the same size getView requests.
		// A bitmapHeight of 700 gives 100 by 66, since 1400/21 is cut to 66.
		placeholder = Bitmap.createScaledBitmap(placeholder, bitmapHeight / 7,
				2 * bitmapHeight / 21, true);
		this.imageLoader = new ImageLoader(placeholder, bitmapWidth,bitmapHeight);
		this.imageSize = bitmapHeight;
	}
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Each element is cast to HotSaleItem, so an element of another type throws
	 * ClassCastException.
	 */
	public void addItems(List items) {
		for (int i = 0; i < items.size(); i++) {
			this.items.add((HotSaleItem) items.get(i));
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
		HotSaleItem item =(HotSaleItem)items.get(position);
		// The holder is local and the row is inflated fresh on each call, ignoring convertView, so
		// a row never keeps the texts of a previous deal.
		HotSaleHolder holder = new HotSaleHolder();
		convertView = inflater.inflate(R.layout.hotsale_item, null);
		holder.title = (TextView) convertView.findViewById(R.id.hotsale_item_title);
		holder.currentPrice = (TextView) convertView.findViewById(R.id.hotsale_item_current_price);
		holder.oldPrice = (TextView) convertView.findViewById(R.id.hotsale_item_old_price);
		// setFlags replaces all paint flags with the strike-through flag alone, so any flag set on
		// that paint before, such as anti-aliasing, is dropped.
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sell = (TextView) convertView.findViewById(R.id.hotsale_item_sell);
		holder.score = (TextView) convertView.findViewById(R.id.hotsale_item_score);
		holder.image = (ImageView) convertView.findViewById(R.id.hotsale_item_img);
		holder.dayText = (TextView) convertView.findViewById(R.id.hotsale_item_time_d);
		holder.hourText = (TextView) convertView.findViewById(R.id.hotsale_item_time_h);
		holder.minuteText = (TextView) convertView.findViewById(R.id.hotsale_item_time_m);
		holder.secondText = (TextView) convertView.findViewById(R.id.hotsale_item_time_s);
		holder.title.setText(item.getTitle());
		holder.currentPrice.setText("￥"+item.getCurrentPrice());
		holder.oldPrice.setText("￥"+item.getOldPrice());
		holder.sell.setText(item.getSell());
		// The unit 分 is appended to the score, so a score of 4.5 reads 4.5分.
		holder.score.setText(item.getScore()+"分");
		
		
		 
		// The end time is in seconds. Multiplying by the long 1000l keeps the product in long
		// arithmetic when it turns into milliseconds.
		Date date = new Date(item.getEndTime()*1000l);

		Date nowTime = new Date();
		 // Splits the remaining milliseconds into days, hours, minutes and seconds. A diff of
		 // 90,061,000 ms gives 1 d, 1 h, 1 min and 1 s, shown as 01 01 01 01. This is computed
		 // once at bind time and nothing here updates it afterwards.
		 // An ended sale shows 00 00 00 00.
		 long diff = Math.max(0, date.getTime() - nowTime.getTime());
		 // 1000*60*60*24 is 86,400,000, which fits in int without overflow before it meets the
		 // long diff.
		 long days = diff / (1000 * 60 * 60 * 24);
		 long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000 * 60 * 60);
		 long minutes =(diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
		 long seconds = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60)-minutes*(1000*60))/1000;
		 // Values under ten get a leading zero. A day count above 99 shows all its digits.
		 if(days<10){
			 holder.dayText.setText("0"+String.valueOf(days));
		 }else{
			 holder.dayText.setText(String.valueOf(days));
		 }
		 if(hours<10){
			 holder.hourText.setText("0"+String.valueOf(hours));
		 }else{
			 holder.hourText.setText(String.valueOf(hours));
		 }
		 if(minutes<10){
			 holder.minuteText.setText("0"+String.valueOf(minutes));
		 }else{
			 holder.minuteText.setText(String.valueOf(minutes));
		 }
		 if(seconds<10){
			 holder.secondText.setText("0"+String.valueOf(seconds));
		 }else{
			 holder.secondText.setText(String.valueOf(seconds));
		 }
		
		
		
		if (StringUtils.isEmpty(item.getImageUrl())) {
			// No image wanted: a download the recycled row asked for before must not show.
			holder.image.setTag(R.id.tag_image_url, null);
			holder.image
			.setImageBitmap(BitmapUtils.copyBitmap(placeholder));
		}else{
			// The thumbnail is requested at imageSize/7 by 2*imageSize/21, the size of the
			// placeholder.
			imageLoader.displayResized(context,
				item.getImageUrl(),
				holder.image, imageSize / 7, 2 * imageSize / 21);
		}
		return convertView;
	}
	
	
	/**
	 * Views of one hot-sale row, found once per inflate.
	 */
	class HotSaleHolder {
		TextView title;
		TextView currentPrice;
		TextView oldPrice;
		TextView sell;
		TextView score;
		ImageView image;
		TextView dayText;
		TextView hourText;
		TextView minuteText;
		TextView secondText;
	}
	
}
