/*
 * Shows the entry screen for scenic tickets (category 2) or hotels (category 5): a search box, a
 * result list and a grid of popular cities, loaded in two stages. run makes the request for each
 * stage on a worker thread, choosing it by category, and handleMessage fills the views; loadStage
 * is shared between them and moves to 2 only after a non-empty first list. For hotels, onCreate
 * also starts location updates. Their listener writes the city shown at the top right and passed
 * to the hotel search, and onDestroy stops the updates.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.dalnevex.adapter.CityGridAdapter;
import com.dalnevex.adapter.LandmarkTicketAdapter;
import com.dalnevex.model.Category;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区门票、景点酒店
 */
public class TransitionTicketOrHotel extends BaseActivity {

	/**
	 * Category from the launching intent, default 1; the requests and parsing act only on 2
	 * (tickets) and 5 (hotels).
	 */
	int category;
	private CityGridAdapter hotCityAdapter;
	private TextView cityText, hotCityLabel;
	int extraIndex;
	private ScrollView scrollView;
	LandmarkTicketAdapter listAdapter;
	private LinearLayout cityLayout;
	private EditText searchEdit;
	private ListView listView;
	private GridView hotCityGrid;
	List<Category> hotCities = new ArrayList<Category>();
	BMapManager mapManager = null;
	private List results = new ArrayList();
	private String keyword = null;
	private int resultCount;
	/**
	 * 1 while the first list is requested and 2 while the city grid is requested; both run and
	 * handleMessage read it.
	 */
	private int loadStage = 1;
	/**
	 * Located city name cut before its suffix; it stays null until a matching location arrives and
	 * is passed to the hotel list as it is.
	 */
	private String city;

	// 定位，用于酒店景区门票
	LocationClient locationClient;
	private CityLocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transition_ticket_hotel);
		category = getIntent().getIntExtra("category", 1);
		initViews();
		initData();
		// Only hotels need a location, so for other categories locationClient stays null and
		// onDestroy skips stopping it.
		if(category==5){
			initLocation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_tx:
			// The located city (shown for hotels only) opens the hotel search form.
			startActivity(new Intent(this, ScenicSpotHotelActivity.class));
			break;
		case R.id.img_search:
			// 搜索
			keyword = searchEdit.getText().toString().trim();
			if (StringUtils.isEmpty(keyword)) {
				showToast("请输入搜索关键字");
			} else {
				// 景区门票、景点酒店列表
				if (category == 5) {
					Intent intent = new Intent(this,
							ScenicSpotHotelListActivity.class);
					intent.putExtra("keyword", keyword);
					intent.putExtra("mycity", city);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							LandmarkTicketListActivity.class);
					intent.putExtra("category", category);
					intent.putExtra("keyword", keyword);
					startActivity(intent);
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		if (loadStage == 1) {
			// Categories other than 2 and 5 make no request here, so response keeps whatever value
			// it already held.
			if (category == 2) {
				response = ApiRequests.getProductList(this, category, 1,
						app.cityId);
			} else if (category == 5) {
				response = ApiRequests.getHotelList(this, 1, app.cityId);
			}
			if (response != null) {
				handler.sendEmptyMessage(response.getCode());
			} else {
				handler.sendEmptyMessage(0);
			}
		} else if (loadStage == 2) {
			if (category == 2) {
				response = ApiRequests.getDestinations(this, category, 1,
						app.cityId);
			} else if (category == 5) {
				response = ApiRequests.getHotelCities(this, 1, app.cityId);
			}
			if (response != null) {
				handler.sendEmptyMessage(response.getCode());
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadStage == 1) {
			if (msg.what == 0) {
				if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
					this.loadingDialog.dismiss();
				}
				try {
					DialogHelper.showNoDataDialog(this);
				} catch (Exception e) {
				}
			} else if (msg.what == 10000) {
				resultCount = response.getTotal();
				// A positive total parses products or hotels by category and chains stage 2 on a
				// new thread, keeping the loading dialog up; a zero total shows the no-data layout
				// instead.
				if (resultCount > 0) {
					if (category == 2) {
						results = JsonParser.parseProducts(response.getData());
					} else {
						results = JsonParser.parseHotels(response.getData());
					}
					listAdapter.setItems(results);
					listAdapter.notifyDataSetChanged();
					loadStage = 2;
					new Thread(this).start();
				} else {
					if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
						this.loadingDialog.dismiss();
					}
					scrollView.setVisibility(View.GONE);
					LinearLayout nodata = (LinearLayout) findViewById(R.id.landmarkticket_listnodate);
					nodata.setVisibility(View.VISIBLE);
				}
			} else {
				if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
					this.loadingDialog.dismiss();
				}
				showToast("网络访问失败");
			}
		} else {
			// Stage 2 closes the dialog that stage 1 left open, whatever the result code.
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			// 功能加载热门目的地
			if (msg.what == 0) {
				try {
					DialogHelper.showNoDataDialog(this);
				} catch (Exception e) {
				}
			} else if (msg.what == 10000) {
				scrollView.setVisibility(View.VISIBLE);
				hotCities = JsonParser.parseCategories(response.getData());
				// An empty city list hides the whole city block; otherwise the grid gets a new
				// adapter over the parsed list.
				if (hotCities.size() == 0) {
					cityLayout.setVisibility(View.GONE);
					hotCityLabel.setVisibility(View.GONE);
					hotCityGrid.setVisibility(View.GONE);
				} else {
					hotCityAdapter = new CityGridAdapter(hotCityGrid, this,
							hotCities);
					hotCityGrid.setAdapter(hotCityAdapter);
				}
			} else {
				showToast(response.getMessage());
			}
		}
		return false;
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		cityText = (TextView) findViewById(R.id.top_right_tx);
		hotCityGrid = (GridView) findViewById(R.id.tth_gridview1);
		hotCityLabel = (TextView) findViewById(R.id.tth_tx1);
		cityLayout = (LinearLayout) findViewById(R.id.tth_city_ll);
		listView = (ListView) findViewById(R.id.tth_listview);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		if (category == 5) {
			searchEdit.setHint("酒店/地址");
		} else {
			searchEdit.setHint("景区");
		}
		scrollView = (ScrollView) findViewById(R.id.tth_scrollview);
		switch (category) {
		case 2:
			title.setText(getString(R.string.landmark_ticket));
			hotCityLabel.setText("热门城市");
			break;
		case 5:
			title.setText(getString(R.string.sight_spot_ticket));
			// Placeholder text until CityLocationListener replaces it with the located city.
			cityText.setText("定位中");
			cityText.setVisibility(View.VISIBLE);
			hotCityLabel.setText("热门城市");
			break;
		default:
			break;
		}
	}

	public void initData() {
		loadStage = 1;
		startRequest(R.string.loading,1);
		listAdapter = new LandmarkTicketAdapter(this, results, screenWidth,
				screenHeight, category);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new TransitionTicketOrHotelItemClickListener(this));
		hotCityAdapter = new CityGridAdapter(hotCityGrid, this, hotCities);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(new TransitionTicketOrHotelCityClickListener(this));
	}

	private void initLocation() {
		locationClient = new LocationClient(this);
		locationListener = new CityLocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a location every 1000 ms; updates stop reaching this listener once a city has
		// been found.
		option.setScanSpan(1000);
		option.setAddrType("all");
		option.disableCache(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Receives location updates and shows the first city name that contains 市, cut just before it.
	 */
	public class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String located = location.getCity();
				// Example: 北京市 becomes 北京; a name without 市 is ignored and the next update is
				// awaited.
				if (located != null && located.contains("市")) {
					int indexOf = located.indexOf("市");
					city = located.substring(0, indexOf);
					cityText.setText(city);
					// Unregistering stops further city updates, but the client keeps running until
					// onDestroy calls stop.
					locationClient.unRegisterLocationListener(locationListener);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {}

	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

}
