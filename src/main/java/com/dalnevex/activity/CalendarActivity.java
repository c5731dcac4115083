/*
 * Shows a price calendar for one product and price type. onCreate reads the product fields from
 * the intent and starts a request, and run() fetches the daily prices on a worker thread. On
 * success, handleMessage parses them into priceList and calls initData, which sets the month
 * title, posts a delayed CalendarRefreshRunnable and sizes the weekday header. The pager holds
 * five pages, each backed by a CalendarAdapter that gets the product fields, priceList and an
 * offset from the middle page.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.adapter.CalendarAdapter;
import com.dalnevex.model.BannerItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseActivity {
	
	private int enterType;
	private String priceTypeId;
	private String productId;
	private int category;
	private String title;
	private BannerItem user;
	private String priceType;
	/**
	 * Null until the calendar request succeeds; each page gets the list as it stands when that
	 * page is created.
	 */
	private List priceList;
	
	/**
	 * Number of pager pages; only the middle one has offset 0.
	 */
	int pageCount = 5;
	
	TextView dateText;
	private int cellWidth;
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		enterType = getIntent().getIntExtra("enterType", 0);
		priceTypeId = getIntent().getStringExtra("priceTypeId");
		productId = getIntent().getStringExtra("pid");
		category = getIntent().getIntExtra("category", 1);
		title = getIntent().getStringExtra("title");
		user = (BannerItem)getIntent().getSerializableExtra("user");
		priceType = getIntent().getStringExtra("priceType");

		setContentView(R.layout.calendar_layout);
		initViews();
		startRequest(R.string.loading, 1);
	}
	
	private void setupWeekHeader() {
        int[] ids = new int[]{
        		R.id.linearLayout1,
        		R.id.linearLayout2,
        		R.id.linearLayout3,
        		R.id.textView4,
        		R.id.linearLayout5,
        		R.id.linearLayout6,
        		R.id.linearLayout7
        };
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // This is integer division, so Math.round changes nothing: a 1000 px screen gives 142 px
        // per cell with 6 px left over.
        cellWidth = Math.round(width / 7);
        for (int i = 0; i < ids.length; i++) {
			View tv = findViewById(ids[i]);
			if(i == 3 || i == 4) {
				// the middle cells absorb the leftover width
				int marginSpace = (width - cellWidth * 7) / 2 - 1;
				// The height is 35 dp converted to pixels through the display density.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginSpace + cellWidth, (int)(35 * metrics.density));
				tv.setLayoutParams(params);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, (int)(35 * metrics.density));
				tv.setLayoutParams(params);
			}
		}
	}
	
    final void setupPager() {
        ViewPager pager = (ViewPager) findViewById(R.id.ViewPager1);
        pager.setAdapter(new CalendarPagerAdapter());
        // Starts on page 2, which instantiateItem maps to offset 0.
        pager.setCurrentItem(pageCount / 2);
        pager.setOnPageChangeListener(new CalendarPageChangeListener(this));
    }
	
	private class CalendarPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(CalendarActivity.this).inflate(R.layout.cakendar_list_item, null);
			ListView listview = (ListView) view.findViewById(R.id.listView1);
			// Positions 0 to 4 become offsets −2 to 2.
			int offset = position - pageCount / 2;
			CalendarAdapter adapter = new CalendarAdapter(
					CalendarActivity.this, offset, listview);
			adapter.setMode(enterType);
			adapter.setCategory(category);
			adapter.setPid(productId);
			adapter.setPriceType(priceType);
			adapter.setPriceTypeId(priceTypeId);
			adapter.setTitle(title);
			adapter.setProduct(user);
			adapter.setPrices(priceList);
			listview.setAdapter(adapter);
			container.addView(view);
			return view;
		}
	 
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	 
	}

	/**
	 * Formats the date as year and month, then drops a leading zero from the month, so 03 is shown
	 * as 3 before the 年 and 月 suffixes.
	 */
	String formatMonth(Calendar date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
		String[] arr = f.format(date.getTime()).split("-");
		char[] month = arr[1].toCharArray();
		if (String.valueOf(month[0]).equals("0")) {
			arr[1] = String.valueOf(month[1]);
		}
		return arr[0] + "年" + arr[1] + "月";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}

	@Override
	public void run() {
		response = ApiRequests.productCalendar(this, productId, priceTypeId);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Code zero shows the no-data dialog, and any code other than zero or 0x2710 shows the
		// server's message.
		if (msg.what == 0x0000) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 0x2710) {
			priceList = JsonParser.parseDailyPrices(response.getData());
			initData();
		} else {
			showToast(response.getMessage());
		}
		
		return false;
	}
	
	public void initViews() {
		
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.price_calendar));
		ImageView img = (ImageView) findViewById(R.id.top_right_img);
		img.setVisibility(View.INVISIBLE);
	}
	
	public void initData() {
		
		dateText = (TextView) findViewById(R.id.top_date);
		String month = formatMonth(Calendar.getInstance());
		dateText.setText(month);
		
		// The refresh is posted 100 ms later on the date view instead of running at once.
		dateText.postDelayed(new CalendarRefreshRunnable(this), 100);
	    setupWeekHeader();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 for request code 1 is passed back to this screen's caller; any other
		// result leaves this screen open.
		if(requestCode == 1 && resultCode == 1) {
			setResult(1);
			finish();
		}
	}
}
