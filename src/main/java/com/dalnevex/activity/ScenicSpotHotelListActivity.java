/*
 * Searches hotels page by page and shows them both as a list and as price markers on a map.
 * onCreate reads the search from the intent, initViews binds the list and the map, and initData
 * starts the first load and attaches the list's scroll and click listeners. run sends keyword,
 * city and page and posts the reply code; handleMessage sets the page count on the first page,
 * replaces or appends the rows, and redraws the markers. The markers and the address popup index
 * into hotelList, which holds just the last page loaded.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalnevex.adapter.ScenicSpotHotelAdapter;
import com.dalnevex.model.HotelItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotel search results, page by page, with the hotels of the last loaded page marked on a map.
 * Started by the search form {city, hotelname, hotelads}, the landing search {keyword, mycity} and
 * a hot city {cityid}. The city (id or name) goes out as "cityid", the words as "keyword"; the
 * landing's search covers every city.
 */
public class ScenicSpotHotelListActivity extends BaseActivity {
	/**
	 * Id of the hotel whose address popup was last opened, read by the popup's click listener; it
	 * stays set after the popup is hidden.
	 */
	String selectedHotelId;
	ListView listView;
	ScenicSpotHotelAdapter adapter;
	View footerView;
	TextView moreText;
	private LinearLayout footerLayout;
	// 当前加载页 / 总页数
	int page = 1;
	/**
	 * Starts at 1 and is set from the first page's total; 0 means no results.
	 */
	int pageCount = 1;
	/**
	 * Used only to work out pageCount from the total and never sent with the request, so it has to
	 * equal the server's page size.
	 */
	private int pageSize = 15;
	/**
	 * 1 for the first page, 2 for a further page; set by showLoading and read when the reply
	 * arrives.
	 */
	private int loadType;
	/**
	 * Rows of the last reply only; on later pages it is replaced by that page's rows, which the
	 * adapter is given to add.
	 */
	private List hotelList = new ArrayList();
	private String keyword;
	/**
	 * City id or name sent as "cityid"; null when the starter gave neither.
	 */
	private String cityId;

	private BMapManager mapManager = null;
	private MapView mapView;
	private PopupOverlay popupOverlay;
	private HotelOverlay hotelOverlay;
	private View popupView;
	private TextView hotelAddressText, hotelScoreText;
	/**
	 * Height of the price marker's background, measured in addHotelMarkers; the popup's lift above
	 * its point is worked out from it.
	 */
	private int popupOffset = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager is created and initialised before setContentView inflates the layout
		// that holds the MapView.
		mapManager = new BMapManager(getApplicationContext());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		setContentView(R.layout.scenic_spot_hotel_list_layout);
		keyword = getIntent().getStringExtra("keyword");
		// A "hotelname" extra marks the search form, and its words replace any "keyword" extra;
		// trim drops the joining space when the address is blank.
		if (getIntent().hasExtra("hotelname")) {
			// The search form's name and address are sent together as the search words.
			keyword = (getIntent().getStringExtra("hotelname") + " "
					+ getIntent().getStringExtra("hotelads")).trim();
		}
		cityId = getIntent().getStringExtra("cityid");
		// Falls back to the form's "city" extra when no "cityid" was passed.
		if (cityId == null) {
			cityId = getIntent().getStringExtra("city");
		}
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		// app.cityId is sent as well as the chosen city; page must already hold the page wanted
		// when the request starts.
		response = ApiRequests.hotelLists(this, keyword, cityId, app.cityId, page);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			// Only the first page's reply sets pageCount, so the total is read once per search.
			if (loadType == 1) {
				int totalCount = response.getTotal();
				if (totalCount > 0) {
					// Round up: 31 hotels at 15 per page make 3 pages.
					pageCount = totalCount / pageSize;
					if (totalCount % pageSize > 0) {
						pageCount += 1;
					}
					// A single page needs no footer, since there is nothing more to load.
					if (pageCount == 1) {
						listView.removeFooterView(footerView);
					}
					hotelList = JsonParser.parseHotelsWithLocation(response.getData());
					adapter.setItems(hotelList);
					adapter.notifyDataSetChanged();
					// The footer row is made visible here, once a first page has rows.
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					// An empty result hides the list and shows the no-data view, and pageCount 0
					// records that there is nothing to page through.
					pageCount = 0;
					listView.removeFooterView(footerView);
					listView.setVisibility(View.GONE);
					findViewById(R.id.sshlist_listview_nodate).setVisibility(View.VISIBLE);
				}
			} else {
				// Later pages are appended to the adapter, while hotelList now holds only this
				// page, so the map shows this page's hotels.
				hotelList = JsonParser.parseHotelsWithLocation(response.getData());
				adapter.addItems(hotelList);
				adapter.notifyDataSetChanged();
			}
			// The markers are rebuilt after every successful reply, first page or not.
			addHotelMarkers();
		} else {
			showToast(response.getMessage());
		}
		return false;
	}

	/**
	 * Loads page 1 (loadType 1, with the loading dialog) or the next page (loadType 2).
	 */
	final void showLoading(int loadType) {
		// loadType is stored before the request starts so handleMessage can tell a first page from
		// a further one.
		this.loadType = loadType;
		startRequest(R.string.loading, loadType);
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.sight_spot_ticket));
		listView = (ListView) findViewById(R.id.sshlist_listview);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		moreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);
		mapView = (MapView) findViewById(R.id.sshlist_listview_bmapsView);
		// Map taps are enabled so HotelOverlay receives them; the map starts at zoom 14.
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(14);
		popupView = getLayoutInflater().inflate(R.layout.map_popup_hotel_address, null);
		hotelAddressText = (TextView) popupView.findViewById(R.id.map_hotel_address);
		hotelScoreText = (TextView) popupView.findViewById(R.id.map_hotel_score);
		// The popup's click listener gets this screen so it can read selectedHotelId.
		popupOverlay = new PopupOverlay(mapView, new ScenicSpotHotelPopupClickListener(this));
	}

	public void initData() {
		showLoading(1);
		adapter = new ScenicSpotHotelAdapter(this, hotelList, screenWidth, screenHeight);
		// The footer is added before setAdapter, because older ListView versions accept footers
		// only before it.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScenicSpotHotelListScrollListener(this));
		listView.setOnItemClickListener(new ScenicSpotHotelItemClickListener(this));
	}

	/**
	 * One price marker per hotel of the last loaded page; the map centres on the first one.
	 */
	private void addHotelMarkers() {
		// A blank price marker is drawn to a bitmap that serves as the overlay's default marker
		// and is used to measure popupOffset.
		View popups = getLayoutInflater().inflate(R.layout.map_popup_price, null);
		popupOffset = popups.getBackground().getIntrinsicHeight();
		hotelOverlay = new HotelOverlay(new BitmapDrawable(getResources(),
				BitmapUtils.viewToBitmap(popups)), mapView);
		for (int i = 0; i < hotelList.size(); i++) {
			HotelItem hotel = (HotelItem) hotelList.get(i);
			// GeoPoint takes micro-degrees, so a latitude of 39.9 becomes 39900000, and the int
			// cast drops any finer fraction.
			GeoPoint p = new GeoPoint((int) (hotel.getLatitude() * 1E6),
					(int) (hotel.getLongitude() * 1E6));
			OverlayItem item = new OverlayItem(p, hotel.getAddress(), "");
			// Each hotel gets its own marker image showing its price; for example, a price of 268
			// shows as "￥268".
			View popup = getLayoutInflater().inflate(R.layout.map_popup_price, null);
			((TextView) popup.findViewById(R.id.hotel_icon_price)).setText("￥" + hotel.getPrice());
			item.setMarker(new BitmapDrawable(getResources(), BitmapUtils.viewToBitmap(popup)));
			hotelOverlay.addItem(item);
		}
		// Clearing first drops the previous page's markers, so the map holds only the overlay
		// whose items match hotelList.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(hotelOverlay);
		// An empty page adds no markers and leaves the centre where it was.
		if (hotelList.size() > 0) {
			mapView.getController().setCenter(hotelOverlay.getItem(0).getPoint());
		}
		mapView.refresh();
	}

	/**
	 * Hotel markers; item i is hotelList position i. A tap shows the address popup and keeps the
	 * hotel id for ScenicSpotHotelPopupClickListener.
	 */
	class HotelOverlay extends ItemizedOverlay {
		HotelOverlay(Drawable drawable, MapView view) {
			super(drawable, view);
		}

		@Override
		protected boolean onTap(int index) {
			// The index check skips a tap on an item that has no matching row in hotelList.
			if (index < hotelList.size()) {
				HotelItem hotel = (HotelItem) hotelList.get(index);
				hotelAddressText.setText(getItem(index).getTitle());
				hotelScoreText.setText(hotel.getScore() + "分");
				selectedHotelId = hotel.getId();
				Bitmap bitmap = BitmapUtils.viewToBitmap(popupView);
				// The popup's offset is popupOffset less the integer read from the
				// hotel_icon_price_h string; with 60 and 20 it is 40.
				int h = Integer.valueOf(getResources().getString(R.string.hotel_icon_price_h));
				popupOverlay.showPopup(bitmap, getItem(index).getPoint(), popupOffset - h);
			}
			// Returning true marks the marker tap as handled.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap that reaches this method hides the popup, and returning false leaves the tap
			// unconsumed.
			popupOverlay.hidePop();
			return false;
		}
	}

	@Override
	protected void onPause() {
		// The MapView follows the activity's pause, resume and destroy, and the map manager is
		// destroyed after the view that uses it.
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
		mapView.destroy();
		mapManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's own state is saved and restored along with the activity's.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}
}
