/*
 * Lets the user pick a city and an optional hotel name and address, then opens the hotel list for
 * them, while the Baidu location client finds the current position. onCreate builds the views,
 * shows the last saved city through initData and then starts location. LocationReceiver fills the
 * shared address and city fields, after which the nearby-hotel entry becomes usable. The city
 * picker returns its choice in onActivityResult, and the search action saves the city before
 * launching the list. The city icon is shown only when the chosen city equals the located one.
 */
package com.dalnevex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.StringUtils;

public class ScenicSpotHotelActivity extends BaseActivity {

	private EditText hotelNameEdit, hotelAdsEdit;
	private TextView cityText, locationText;

	private ProgressBar progressBar;
	private ImageView locatingIcon;
	private ImageView myCityIcon;

	private String city, selectedCity;
	private String address;

	BMapManager mapManager = null;
	LocationClient locationClient;
	private LocationReceiver locationListener;
	/**
	 * Becomes true only when a location arrives with a non-empty address; until then, tapping the
	 * nearby-hotel entry does nothing.
	 */
	private boolean located = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_spot_hotel_layout);
		initViews();
		initData();
		startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;

		case R.id.ssh_r1:
			startActivityForResult(new Intent(this, CityListActivity.class), 1);
			break;

		case R.id.search_nearby_hotel_rl:
			if (located) {
				Intent intent = new Intent(this, NearbyHotelListActivity.class);
				intent.putExtra("mycity", city);
				startActivity(intent);
			}
			break;

		case R.id.top_right_img:
			finish();
			break;

		case R.id.ssh_r6:
			
			// Only the city is required; the hotel name and address are passed as typed, possibly
			// empty.
			selectedCity = cityText.getText().toString();
			if (StringUtils.isEmpty(selectedCity)) {
				showToast(R.string.cityname_null_warn);
			} else {
				// Saved as the last city so the next initData preselects it.
				AppPrefs.saveLastCity(this, selectedCity);
				AppPrefs.saveCityHistory(this, selectedCity);
				Intent intent = new Intent(this,
						ScenicSpotHotelListActivity.class);
				intent.putExtra("city", selectedCity);
				intent.putExtra("hotelname", hotelNameEdit.getText().toString());
				intent.putExtra("hotelads", hotelAdsEdit.getText().toString());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void initViews() {

		((TextView) findViewById(R.id.top_title)).setText(
				getString(R.string.sight_spot_ticket));// 设置title
		hotelNameEdit = (EditText) findViewById(R.id.ssh_hotel_name);
		hotelAdsEdit = (EditText) findViewById(R.id.ssh_r4_hotel_ads);
		cityText = (TextView) findViewById(R.id.ssh_r1_city);
		locationText = (TextView) findViewById(R.id.myself_location);
		progressBar = (ProgressBar) findViewById(R.id.search_nearby_progress);
		locatingIcon = (ImageView) findViewById(R.id.search_nearby_icon);
		myCityIcon = (ImageView) findViewById(R.id.ssh_mycity_icon);

	}

	public void initData() {
		selectedCity = AppPrefs.getLastCity(this);
		cityText.setText(selectedCity);
		// In onCreate this runs before startLocation, so city is still null and the icon is not
		// shown here. The location callback and onActivityResult repeat this comparison later.
		if (selectedCity != null && city != null && selectedCity.equals(city))
			myCityIcon.setVisibility(View.VISIBLE);
	}

	private void startLocation() {
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开Gps
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms asks for repeated fixes, but the listener unregisters itself
		// after the first non-null result.
		option.setScanSpan(1000);
		option.setAddrType("all");
		option.disableCache(true);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			if (loc != null) {
				address = loc.getAddrStr();
				city = loc.getCity();
				// Cuts the name at the first 市, so a city reported as X市 becomes X before it is
				// compared with the selected city.
				if (city != null && city.contains("市")) {
					int i = city.indexOf("市");
					city = city.substring(0, i);
				}

				// The spinner is swapped for the icon even when the address is empty, so a failed
				// lookup still ends the progress display.
				progressBar.setVisibility(View.GONE);
				locatingIcon.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(address)) {
					locationText.setText(address);
					located = true;
					if (selectedCity != null && city != null
							&& selectedCity.equals(city))
						myCityIcon.setVisibility(View.VISIBLE);
					else
						myCityIcon.setVisibility(View.GONE);
				} else {
					locationText.setText("定位失败");
				}
				// Only the first non-null location is used, because later fixes are no longer
				// delivered to this listener.
				locationClient.unRegisterLocationListener(locationListener);
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the city list is handled, and the chosen city comes in the city
		// extra.
		if (resultCode == 1) {
			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			selectedCity = data.getStringExtra("city");
			cityText.setText(selectedCity);
			if (selectedCity != null && city != null
					&& selectedCity.equals(city))
				myCityIcon.setVisibility(View.VISIBLE);
			else
				myCityIcon.setVisibility(View.GONE);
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
		// Stops the location client so it no longer runs after the screen is gone.
		if (locationClient != null) {
			locationClient.stop();
		}

		super.onDestroy();
	}
}
