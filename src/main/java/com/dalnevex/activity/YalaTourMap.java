/*
 * Shows one hotel on a Baidu map, using the name, address and coordinates from the intent. With
 * coordinates, the map centers on them and draws a marker labelled with the hotel name. Without
 * them, the address is geocoded through MKSearch, whose results go to YalaTourMapSearchListener.
 * The map view is kept in step with pause, resume, state saving and restore. On destroy, the
 * location client, map view, search and map manager are released in that order.
 */
package com.dalnevex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalnevex.util.BitmapUtils;

public class YalaTourMap extends BaseActivity {

	private BMapManager mapManager = null;
	/*
	 * UI相关
	 */
	MapView mapView = null;
	/*
	 * MKSearch用来实现搜索相关功能
	 */
	MKSearch search = null;
	private LocationClient locationClient;
	/**
	 * 0 marks a missing coordinate, since getDoubleExtra returns that default when no "lat" or
	 * "lng" extra was sent.
	 */
	private double latitude = 0, longitude = 0;
	private String address, hotelName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hotelName = getIntent().getStringExtra("name");
		address = getIntent().getStringExtra("address");
		latitude = getIntent().getDoubleExtra("lat", 0);
		longitude = getIntent().getDoubleExtra("lng", 0);
		// 初始化地图
		mapManager = new BMapManager(getApplicationContext());
		// The manager is initialized before setContentView inflates the layout that holds the
		// MapView.
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		setContentView(R.layout.yalatourmap_layout);
		initViews();
		initData();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void run() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		}
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(getString(R.string.map));
		ImageView right = (ImageView) findViewById(R.id.top_right_img);
		right.setVisibility(View.INVISIBLE);
		// 地图初始化
		mapView = (MapView) findViewById(R.id.bmapsView);
	}

	public void initData() {
		mapView.setBuiltInZoomControls(true);
		// 设置启用内置的缩放控件
		MapController mMapController = mapView.getController();
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController.enableClick(true);
		// 使能点击
		mMapController.setZoom(14);
		mapView.setBuiltInZoomControls(false);
		locationClient = new LocationClient(this);
		// 定位SDK客户端
		locationClient.registerLocationListener(new YalaTourMapLocationListener(
				this));
		// 注册定位监听接口
		// 初始化搜索模块，注册事件监听
		search = new MKSearch();
		search.init(mapManager, new YalaTourMapSearchListener(this));
		// Only latitude decides the branch: latitude 0 means the address is geocoded, whatever
		// longitude holds.
		if (latitude == 0) {
			search.geocode(address, "");
		} else {
			// GeoPoint takes degrees times one million as ints, so a latitude of 31.2304 becomes
			// 31230400.
			GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
			MapController mapController = mapView.getController();
			mapController.animateTo(geoPoint);
			showHotelMarker(geoPoint);
		}
	}

	public void showHotelMarker(GeoPoint hotelPoint) {
		/*
		 * 自定义展示view
		 */
		View customerInfo = this.getLayoutInflater().inflate(
				R.layout.map_popup_hotel_name, null);
		// This first bitmap is taken before the name is set and serves as the overlay's default
		// marker; the item below gets its own bitmap that includes the name.
		Bitmap hotelbmp = BitmapUtils.viewToBitmap(customerInfo);
		Drawable hoteldrawable = new BitmapDrawable(hotelbmp);
		HotelMarkerOverlay popupHotelOverlay = new HotelMarkerOverlay(
				hoteldrawable, mapView);
		String infoValue = "";
		OverlayItem markerOverlay = new OverlayItem(hotelPoint, infoValue, null);
		TextView price = (TextView) customerInfo
				.findViewById(R.id.hotel_icon_price);
		price.setText(hotelName);
		hotelbmp = BitmapUtils.viewToBitmap(customerInfo);
		Drawable p = new BitmapDrawable(hotelbmp);
		markerOverlay.setMarker(p);
		// Clearing first keeps a single hotel marker even if this method runs more than once.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(popupHotelOverlay);
		// 添加 气泡item
		popupHotelOverlay.addItem(markerOverlay);
		// refresh redraws the map so the new overlay appears.
		mapView.refresh();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.destroy();
		search.destory();
		mapManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle, after the activity has saved its
		// state.
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 自定义气泡overlay 酒店价格
	 */
	class HotelMarkerOverlay extends ItemizedOverlay {
		public HotelMarkerOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * Returning true consumes a tap on the marker with no further action.
		 */
		@Override
		protected boolean onTap(final int index) {
			// 气泡被点击
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			return false;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

}
