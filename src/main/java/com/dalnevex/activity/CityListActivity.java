/*
 * Shows a city picker: a sticky-header list of domestic cities, a tab for foreign ones, and a
 * letter bar that jumps to sections. Domestic rows live in cityItems in a fixed order: one GPS row
 * at index 0, then history rows, then cities from two requests made one after the other (run with
 * requestType 1, then 2) or from lists cached in AppConfig. Each CityAdapter rebuilds the shared
 * sectionIndexMap and sectionTitles that LetterListener reads. Location starts only after the
 * domestic list is filled, and its first result renames row 0.
 */
package com.dalnevex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalnevex.model.CityItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;
import com.dalnevex.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CityListActivity extends BaseActivity {
	/**
	 * Selects which request run() performs, 1 for hot cities and then 2 for the full list;
	 * handleMessage reads it to decide how to parse the response.
	 */
	private int requestType;
	private MyLetterListView letterListView;
	/**
	 * Maps each section key to the section's first list position; every CityAdapter constructor
	 * rewrites it and LetterListener reads it. Keys are the pinyin group titles, or GPS, 历史 and 热门
	 * for the three special groups.
	 */
	private HashMap sectionIndexMap;
	/**
	 * Has the same length as the adapter's items; only the first position of each section holds
	 * its title, and the rest stay null.
	 */
	private String[] sectionTitles;

	/* 控件 */
	private StickyListHeadersListView cityListView;
	private Button foreignTab;
	private Button domesticTab;
	ListView searchListView;
	ProgressBar searchProgress;
	Button deleteCityBtn;
	private EditText searchEditText;
	TextWatcher searchTextWatcher = new CitySearchWatcher(this);
	/* 城市列表模式1为国内城市,2为国外城市 */
	int listMode = 1;

	/* Json解析数据的存放 */
	ArrayList<CityItem> cityItems = new ArrayList<CityItem>();
	/**
	 * Holds the last parsed response, with the domestic list under "inland" and the foreign list
	 * under "foreign".
	 */
	private HashMap dataMap = new HashMap();

	/* 百度定位相关 */
	LocationClient locationClient;
	private LocationReceiver locationReceiver;
	private String currentCity;

	private CityAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_layout);
		// initViews must run first because initData uses letterListView and cityListView.
		// initData must also run before any city is added so the GPS row stays at index 0.
		initViews();
		initData();
		/* 0为尚未加载城市数据,2为已加载完成 */
		if (AppConfig.cityLoadState == 0) {
			requestCityData(1);
		} else if (AppConfig.cityLoadState == 2) {
			if (AppConfig.inlandCities != null) {
				for (int i = 0; i < AppConfig.inlandCities.size(); i++) {
					cityItems.add(AppConfig.inlandCities.get(i));
				}
			}
			if (AppConfig.inlandCitiesByLetter != null) {
				for (int i = 0; i < AppConfig.inlandCitiesByLetter.size(); i++) {
					cityItems.add(AppConfig.inlandCitiesByLetter.get(i));
				}
			}
			
			// Location starts only once the list has its rows, the same order as at the end of the
			// download path in handleMessage.
			cityAdapter = new CityAdapter(this, cityItems);
			cityListView.setAdapter(cityAdapter);
			initLocation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		// Each tab acts only when switching away from the other mode; the new adapter recomputes
		// the letter index for the list it shows, so letter jumps match the visible list.
		case R.id.top_right_btn1:
			if (listMode == 2) {
				domesticTab
						.setBackgroundResource(R.drawable.title_toggle_on);
				domesticTab.setTextColor(getResources().getColor(
						R.color.white));
				foreignTab.setBackgroundResource(0);
				foreignTab.setTextColor(getResources().getColor(
						R.color.citylist_top_btn));
				listMode = 1;
				cityAdapter = new CityAdapter(this, cityItems);
				cityListView.setAdapter(cityAdapter);
			}
			break;
		case R.id.top_right_btn2:
			if (listMode == 1) {
				foreignTab.setBackgroundResource(R.drawable.title_toggle_on);
				foreignTab.setTextColor(getResources().getColor(R.color.white));
				domesticTab.setBackgroundResource(0);
				domesticTab.setTextColor(getResources().getColor(
						R.color.citylist_top_btn));
				listMode = 2;
				cityAdapter = new CityAdapter(this, AppConfig.foreignCities);
				cityListView.setAdapter(cityAdapter);
			}
			break;
		case R.id.detele_city_btn:
			searchEditText.setText("");
			break;
		}

	}

	@Override
	public void run() {
		// Posts the response code as the message's what, so handleMessage branches on 0, 10000 or
		// any other code; step 2 runs on a thread that handleMessage starts.
		if (requestType == 1) {
			response = ApiRequests.hotCities(this);
		} else if (requestType == 2) {
			response = ApiRequests.cities(this);
		}
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 0 shows the no-data dialog, and any exception thrown while showing it is swallowed.
		if (msg.what == 0) {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {

			}
		} else if (msg.what == 10000) {
			// Step 1 appends the domestic groups after the GPS and history rows and replaces the
			// foreign list. The loading dialog stays up because step 2 starts at once on a new
			// thread.
			if (requestType == 1) {
				dataMap = JsonParser.parseCityGroups(response.getData());
				ArrayList hotCities = new ArrayList();
				AppConfig.inlandCities = (ArrayList) dataMap.get("inland");
				ArrayList outsideCities = (ArrayList) dataMap.get("foreign");
				AppConfig.foreignCities.clear();
				if (AppConfig.inlandCities != null) {
					for (int i = 0; i < AppConfig.inlandCities.size(); i++) {
						cityItems.add(AppConfig.inlandCities.get(i));
					}
				}
				if (outsideCities != null) {
					for (int i = 0; i < outsideCities.size(); i++) {
						AppConfig.foreignCities.add(outsideCities.get(i));
					}
				}
				requestType = 2;
				new Thread(this).start();
			} else if (requestType == 2) {
				// Step 2 appends the letter-grouped lists after step 1's rows, so
				// AppConfig.foreignCities ends up holding the foreign cities from both steps.
				dataMap = JsonParser.parseCityGroupsWithLetters(response.getData());
				ArrayList hotCities = new ArrayList();
				AppConfig.inlandCitiesByLetter = (ArrayList) dataMap.get("inland");
				ArrayList outsideCities = (ArrayList) dataMap.get("foreign");
				if (AppConfig.inlandCitiesByLetter != null) {
					for (int i = 0; i < AppConfig.inlandCitiesByLetter.size(); i++) {
						cityItems.add(AppConfig.inlandCitiesByLetter.get(i));
					}
				}
				if (outsideCities != null) {
					for (int i = 0; i < outsideCities.size(); i++) {
						AppConfig.foreignCities.add(outsideCities.get(i));
					}
				}
				
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
				// Marking state 2 lets a later onCreate take the cached path instead of
				// downloading again.
				AppConfig.cityLoadState = 2;
				cityAdapter = new CityAdapter(this, cityItems);
				cityListView.setAdapter(cityAdapter);
				
				initLocation();
			}
		} else {
			// Any other code ends the chain at whichever step failed and shows the server message,
			// leaving cityLoadState unchanged.
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			showToast(response.getMessage());
		}
		return false;
	}

	public void initViews() {
		((TextView)findViewById(R.id.top_title)).setText("选择城市");
		domesticTab = (Button) findViewById(R.id.top_right_btn1);
		foreignTab = (Button) findViewById(R.id.top_right_btn2);
		searchProgress = (ProgressBar) findViewById(R.id.search_city_prog);
		deleteCityBtn = (Button) findViewById(R.id.detele_city_btn);
		cityListView = (StickyListHeadersListView) findViewById(R.id.citylist_listview);
		letterListView = (MyLetterListView) findViewById(R.id.city_letter_listview);
		searchEditText = (EditText) findViewById(R.id.auto_edit);
		searchListView = (ListView) findViewById(R.id.citylist_search);

		searchEditText.addTextChangedListener(searchTextWatcher);
	}

	/**
	 * Row 0 is the GPS placeholder: the location receiver later overwrites its name, and getView
	 * checks that name to choose between spinner and icon.
	 */
	public void initData() {
		CityItem cityItem = new CityItem();
		cityItem.setPinyin("GPS定位当前城市");
		cityItem.setName("正在定位您的当前城市");
		cityItems.add(cityItem);
		ArrayList cities = AppPrefs.getCityHistory(this);
		if (cities != null && cities.size() > 0) {
			// History is added from the end of the stored list backwards, so a stored list [A, B,
			// C] yields rows C, B, A.
			for (int i = cities.size(); i > 0; i--) {
				CityItem city = new CityItem();
				city.setPinyin("历史选择城市");
				city.setName((String)cities.get(i - 1));
				cityItems.add(city);
			}
		}
		letterListView.setLetterListener(new LetterListener());
		cityListView.setOnItemClickListener(new CityListItemClickListener(this));
	}

	/**
	 * The step is stored before startRequest so that run() performs the matching request.
	 */
	private void requestCityData(int requestType) {
		this.requestType = requestType;
		startRequest(R.string.loading, requestType);
	}

	/**
	 * Requests a fix every 1000 ms with GPS enabled. The receiver unregisters itself after the
	 * first non-null result, and onDestroy stops the client.
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Serves rows, sticky headers and section data for one list, either cityItems or
	 * AppConfig.foreignCities; creating one replaces the activity-wide letter index.
	 */
	class CityAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
		private LayoutInflater inflater;
		private ArrayList items;

		private class ViewHolder {
			TextView text;
			ProgressBar progress;
			ImageView icon;
			TextView divider;
		}

		public CityAdapter(Context context, ArrayList items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
			sectionIndexMap = new HashMap();
			sectionTitles = new String[items.size()];

			/** 生成字母->position的映射表 */
			for (int i = 0; i < items.size(); i++) {
				String currentStr = ((CityItem) items.get(i)).getPinyin();
				String previewStr = (i - 1) >= 0 ? ((CityItem) items.get(i - 1))
						.getPinyin() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = ((CityItem) items.get(i)).getPinyin();
					if (name.equals("历史选择城市")) {
						sectionIndexMap.put("历史", i);
					} else if (name.equals("热门城市")) {
						sectionIndexMap.put("热门", i);
					} else if (name.equals("GPS定位当前城市")) {
						sectionIndexMap.put("GPS", i);
					} else {
						sectionIndexMap.put(name, i);
					}
					sectionTitles[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.citylist_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.citylist_item_city);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.mycity_icon);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.mycity_prog);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(((CityItem) items.get(position)).getName());
			

			// Spinner and icon are managed only in domestic mode, where row 0 is the GPS row. The
			// spinner shows while the placeholder name is there, and the icon shows once the
			// receiver has written a city or the failure text. Other rows hide both, which also
			// resets recycled views.
			if (listMode == 1) {
				if (position == 0) {
					if (((CityItem) items.get(0)).getName().equals(
							"正在定位您的当前城市")) {
						holder.progress.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setVisibility(View.VISIBLE);
						holder.progress.setVisibility(View.GONE);
					}
				} else {
					holder.icon.setVisibility(View.GONE);
					holder.progress.setVisibility(View.GONE);
				}
			}
			 holder.text.setText(((CityItem) items.get(position)).getName());
			return convertView;
		}


		@Override
		public Object[] getSections() {
			return sectionTitles;
		}

		/**
		 * Sections are addressed by position, so section i is row i, matching sectionTitles being
		 * indexed by row.
		 */
		@Override
		public int getPositionForSection(int sectionIndex) {
			return sectionIndex;
		}

		@Override
		public int getSectionForPosition(int position) {
			return position;
		}

		/**
		 * A header id is the first character of the row's pinyin, so consecutive rows sharing that
		 * character share one sticky header; an empty pinyin takes the id of the first character
		 * of 热门城市.
		 */
		@Override
		public long getHeaderId(int position) {
			String str = ((CityItem) items.get(position)).getPinyin();
			if (!StringUtils.isEmpty(str)) {
				return str.charAt(0);
			} else {
				return "热门城市".charAt(0);
			}
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.header,
						parent, false);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.text1);
				holder.divider = (TextView) convertView
						.findViewById(R.id.header_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The header text is the full pinyin of the row it heads.
			String pinyin = ((CityItem) items.get(position)).getPinyin();
			holder.text.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.text.setText(pinyin);
			return convertView;
		}

	}

	private class LetterListener implements
			MyLetterListView.OnLetterChangedListener {
		@Override
		public void onLetterSelected(String s) {
			// A letter with no section in the current list is ignored; otherwise the list jumps to
			// the section's first row.
			if (sectionIndexMap.get(s) != null) {
				int position = (Integer) sectionIndexMap.get(s);
				cityListView.setSelection(position);
			}
		}
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// When the city string contains 市, only the text before the first 市 is kept and
			// becomes row 0's name; a null city, or one without 市, sets the failure text instead.
			if (location != null) {
				currentCity = location.getCity();
				if (currentCity != null && currentCity.contains("市")) {
					int lengthToDivide = currentCity.indexOf("市");
					currentCity = currentCity.substring(0, lengthToDivide);
					cityItems.get(0).setName(currentCity);
				} else {
					cityItems.get(0).setName("定位失败");
				}
				// Only the domestic list shows row 0, so the refresh happens only in that mode; in
				// foreign mode the renamed row appears when the domestic tab rebuilds its adapter.
				if (listMode == 1) {
					if (cityAdapter == null) {
						cityAdapter = new CityAdapter(CityListActivity.this, cityItems);
						cityListView.setAdapter(cityAdapter);
					} else {
						cityAdapter.notifyDataSetChanged();
					}
					
				}
				// Unregistering after the first non-null fix keeps row 0 from changing again,
				// although the client keeps running until onDestroy.
				locationClient.unRegisterLocationListener(locationReceiver);
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// locationClient is null when location never started, as when the download failed or the
		// load state was neither 0 nor 2.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
}
