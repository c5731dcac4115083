/*
 * Shows a month calendar in a ListView as six week rows. Each row fills seven day cells with the
 * date and colours past days, days of the neighbouring months and today. A day also shows its
 * price when one matches it. The constructor fixes the 42 dates once, starting from the Sunday on
 * or before the month's first day, and getView reads them by row times seven plus column. The
 * setters store the booking context and the price list, which getView and CalendarDayClickListener
 * read later.
 */
package com.dalnevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.activity.R;
import com.dalnevex.model.BannerItem;
import com.dalnevex.model.DailyPrice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	private ListView listView;
	/**
	 * Zero-based month as Calendar.MONTH gives it. It is compared with Date.getMonth(), which uses
	 * the same 0 to 11 range, to grey the days that fall outside the shown month.
	 */
	private int currentMonth;
	/**
	 * The 42 Date objects the six rows show, in order; the cell at row r, column c is index r*7+c.
	 */
	private List days;
	Activity activity;
	CalendarDayHolder holder;
	/**
	 * Read by CalendarDayClickListener: 1 opens the booking screen, and any other value hands the
	 * picked date back to the calling activity.
	 */
	int mode;
	int category;
	String title;
	private BannerItem product;
	String priceType;
	String priceTypeId;
	private List prices;
	String pid;

	/**
	 * bias is added to the current month, so 0 shows this month and 1 the next. The Calendar rolls
	 * the year as needed, so a bias of 1 in December shows January.
	 */
	public CalendarAdapter(Activity context, int bias, ListView list) {
		activity = context;
		listView = list;
		int currentWeek;
		Date d;
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, bias);
		currentMonth = cal.get(Calendar.MONTH);
		// Moves to day 1, so the weekday read below is the one the month starts on.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		currentWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Steps back to the Sunday that starts the week holding day 1, as the header's first column
		// is Sunday (日) in every locale. With the 1st on a Wednesday (DAY_OF_WEEK 4), it moves back
		// 3 days.
		cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - currentWeek);
		days = new ArrayList();
		// Six weeks always cover the month: at most six leading days plus 31 days make 37, which
		// fits in 42 cells.
		for (int i = 0; i < 6 * 7; i++) {
			d = cal.getTime();
			days.add(d);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProduct(BannerItem product) {
		this.product = product;
	}

	public void setPriceTypeId(String priceTypeId) {
		this.priceTypeId = priceTypeId;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setPrices(List prices) {
		this.prices = prices;
	}

	@Override
	public int getCount() {
		// One row per week, matching the 6 x 7 dates built in the constructor.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			this.holder = new CalendarDayHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.calendar_day_item, null);
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			// width / 7 is already integer division, so Math.round changes nothing; a 1080 pixel
			// wide screen gives rows 154 pixels tall.
			int height = Math.round(width / 7);
			holder.dayLayout = (LinearLayout) convertView
					.findViewById(R.id.day_listitem);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			holder.dayLayout.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			this.holder = (CalendarDayHolder) convertView.getTag();
		}
		// Walks the seven cells of this row by their ids, pointing holder.dayText at each cell's
		// text view in turn.
		for (int i = 0; i < holder.layoutIds.length; i++) {
			holder.dayText = (TextView) convertView.findViewById(holder.textIds[i]);
			View dayLayout = convertView
					.findViewById(holder.layoutIds[i]);
			TextView priceText = (TextView) convertView
					.findViewById(holder.priceIds[i]);
			// For row 2, column 3 this reads index 17.
			Date d = (Date) days.get(position * 7 + i);
			holder.dayText.setText("" + d.getDate());
			Date now = new Date();
			// Midnight today: the dates keep the time of day of construction, so today is not past.
			Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
			if (today.after(d)) {
				dayLayout.setBackgroundColor(activity.getResources().getColor(
						R.color.before_today_bg));
				holder.dayText.setTextColor(activity.getResources().getColor(R.color.white));
			} else {
				if (currentMonth != d.getMonth()) {
					holder.dayText.setTextColor(activity.getResources().getColor(
							R.color.gray));
				}
				// A price is matched when its date equals the date in yyyy-MM-dd form. prices must
				// be set before any row is drawn.
				SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd");
				String date = adf.format(d);
				// Every matching entry is applied, so with duplicate dates the last one sets both
				// the text and the listener.
				for (int j = 0; j < prices.size(); j++) {
					String day = ((DailyPrice) prices.get(j)).getDate();
					if (day.compareTo(date) == 0) {
						priceText.setVisibility(View.VISIBLE);
						// The direct price is parsed as a float and shown truncated, so "199.5" displays as
						// ￥199. Only dates not yet past that have a matching price get a click
						// listener.
						float pricef = Float.parseFloat(((DailyPrice) prices
								.get(j)).getDirectPrice());
						String price = "￥" + String.valueOf((int)pricef);
						int count = ((DailyPrice) prices.get(j)).getSold();
						priceText.setText(price);
						dayLayout.setOnClickListener(new CalendarDayClickListener(this,pricef,day,count,price));
					}
				}
			}
			// Runs after the other colouring so the today colour overrides it. It matches on month
			// and day of month, and only inside the shown month.
			if (currentMonth == d.getMonth() && d.getMonth() == today.getMonth()
					&& d.getDate() == today.getDate()) {
				dayLayout.setBackgroundColor(activity.getResources().getColor(
						R.color.today_bg));
			}
		}
		return convertView;
	}
	/**
	 * Keeps one row's id arrays: cell i uses index i of layoutIds, textIds and priceIds, so the
	 * three arrays must keep the same length and order.
	 */
	class CalendarDayHolder {
		private  TextView dayText;
		private   LinearLayout dayLayout;
		private   int[] layoutIds = { R.id.day_linearLayout1,
				R.id.day_linearLayout2, R.id.day_linearLayout3,
				R.id.day_linearLayout4, R.id.day_linearLayout5,
				R.id.day_linearLayout6, R.id.day_linearLayout7 };
		private    int[] textIds = { R.id.day_textView1, R.id.day_textView2,
				R.id.day_textView3, R.id.day_textView4, R.id.day_textView5,
				R.id.day_textView6, R.id.day_textView7 };
		private   int[] priceIds = { R.id.price1, R.id.price2, R.id.price3,
				R.id.price4, R.id.price5, R.id.price6, R.id.price7 };
	}
}
