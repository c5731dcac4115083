/*
 * Lists hotels for a city page by page and shows the loaded hotels as price markers on a Baidu map
 * around the device's position. initData starts the first request; run() fetches one page with
 * ApiRequests.hotelLists for currentPage, and handleMessage fills or extends the list and then
 * calls initMap. initMap starts a LocationClient whose first location result, in
 * HotelLocationListener, draws the markers via addHotelMarkers, stops the client and fits the view
 * around the markers and the device. HotelOverlay shows an address-and-score popup when a marker
 * is tapped, reading hotelList by the same index the markers were built from.
 */
package com.dalnevex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalnevex.adapter.ScenicSpotHotelAdapter;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.model.HotelItem;
import com.dalnevex.util.BitmapUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.widget.MyLocationMapView;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotelListActivity extends BaseActivity {
    /**
     * Id of the hotel whose marker was tapped last; set in HotelOverlay.onTap and null until the
     * first tap.
     */
    String selectedHotelId;
    private LocationClient locationClient;
    private LinearLayout listViewLayout;

    private LinearLayout mapViewLayout;
    // 列表
    ListView hotelListView;
    // 列表适配器
    ScenicSpotHotelAdapter hotelAdapter;

    View footerView;
    TextView footerMoreText;
    private LinearLayout footerLayout;
    /**
     * 1 marks a first-page request, for which handleMessage sets the page count and footer; any
     * other value appends the page.
     */
    private int loadType;
    private int totalCount;
    // 要加载的页码 默认为第一页
    private int pageIndex = 1;

    private String cityName;

    // 列表存储数据源
    private List hotelList = new ArrayList();
    // 当前加载页
    int currentPage = 1;
    // 总页数
    int pageCount = 1;
    // 每页15条数据
    private int pageSize = 15;


    // baidu
    private BMapManager mapManager = null;
    // 地图控件视图
    private MyLocationMapView mapView = null;
    // 地图视图控制器
    private MapController mapController = null;
    // 定位数据
    private LocationData locationData = null;
    // 定位监听器
    public HotelLocationListener locationListener = new HotelLocationListener();
    // 定位图层
    private MyLocationOverlay locationOverlay = null;
    // 弹出泡泡图层
    private PopupOverlay popupOverlay = null;
    // 标注酒店位置
    private HotelOverlay hotelOverlay = null;

    private TextView hotelAddressText = null;

    private TextView hotelScoreText = null;

    // 弹出图层位移
    private int popupOffset = 1;

    /**
     * Copy of the items in the current hotel overlay, rebuilt each time addHotelMarkers runs.
     */
    private ArrayList overlayItems = null;
    // 弹出图层视图
    private View popupView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map manager is initialised before setContentView inflates the map view, and
        // onDestroy destroys it after the view, so the manager exists for the whole life of the
        // view.
        mapManager = new BMapManager(getApplicationContext());
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        setContentView(R.layout.nearby_hotel_list_layout);
        initViews();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                NearbyHotelListActivity.this.finish();
                break;
        }

    }


    @Override
    public void run() {
        // The first argument is null. The city is given by the name from the launching intent's
        // mycity extra and by app.cityId, and currentPage picks the page.
        response = ApiRequests.hotelLists(this, null, cityName, app.cityId, currentPage);
        handler.sendEmptyMessage(response.getCode());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (msg.what == 0) {
            try {
                // 显示提示信息
                DialogHelper.showNoDataDialog(this);
            } catch (Exception e) {
            }
        } else if (msg.what == 10000) {
            // 第一次请求，需要考虑最大页和footer
            if (loadType == 1) {
                totalCount = response.getTotal();
                if (totalCount > 0) {
                    // 计算页数
                    pageCount = totalCount / pageSize;
                    // Rounds the page count up: 31 hotels give 31 / 15 = 2 with remainder 1, so 3
                    // pages; exactly 15 give 1 page, and the footer is removed below.
                    if (totalCount % pageSize > 0) {
                        pageCount += 1;
                    }
                    // 只有一页的情况下去掉footer
                    if (pageCount == 1) {
                        // 移除footer
                        hotelListView.removeFooterView(footerView);
                    }
                    // hotelList is replaced by the parsed page. Marker building and tap lookups
                    // both read this field.
                    hotelList = JsonParser.parseHotelsWithLocation(response.getData());
                    hotelAdapter.setItems(hotelList);
                    hotelAdapter.notifyDataSetChanged();
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no hotels the list is hidden and the no-data view shown; initMap still
                    // runs below and centres on the device.
                    pageCount = 0;
                    // 移除footer
                    hotelListView.removeFooterView(footerView);
                    hotelListView.setVisibility(View.GONE);

                    LinearLayout noDateLayout = (LinearLayout) findViewById(R.id.nearby_hotel_listnodate);
                    noDateLayout.setVisibility(View.VISIBLE);

                }
            } else {
                // Later pages also replace hotelList with only the new rows while the adapter
                // receives them through addItems, so the markers redrawn by initMap cover just
                // this page.
                hotelList = JsonParser.parseHotelsWithLocation(response.getData());
                hotelAdapter.addItems(hotelList);
                hotelAdapter.notifyDataSetChanged();


            }
            // Runs after every successful reply, so each page triggers a new location request and
            // marker redraw.
            initMap();
            return false;
        } else {
            // Codes other than 0 and 10000 show the server's message as a toast.
            showToast(response.getMessage());
        }

        return false;
    }


    // 初始化view
    public void initViews() {
        // 标题
        TextView titleText = (TextView) findViewById(R.id.top_title);
        titleText.setText("周边酒店");
        hotelListView = (ListView) findViewById(R.id.nearby_hotel_listview);

        // Inflated with no parent, so the footer can be added to and removed from the list later.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.list_foot_ll);


        listViewLayout = (LinearLayout) findViewById(R.id.nearby_hotel_listview_ll);
        mapViewLayout = (LinearLayout) findViewById(R.id.nearby_hotel_mapview_ll);
        mapView = (MyLocationMapView) findViewById(R.id.nearby_hotel_bmapsView);

    }

    // 初始化列表
    public void initData() {
        // 加载列表
        cityName = getIntent().getStringExtra("mycity");
        startLoading(1);
        hotelAdapter = new ScenicSpotHotelAdapter(NearbyHotelListActivity.this, hotelList, screenWidth, screenHeight);
        hotelListView.addFooterView(footerView);
        hotelListView.setAdapter(hotelAdapter);
        hotelListView.setOnScrollListener(new NearbyHotelScrollListener(NearbyHotelListActivity.this));
        hotelListView.setOnItemClickListener(new NearbyHotelItemClickListener(NearbyHotelListActivity.this));


    }

    // 加载请求
    final void startLoading(int loadType) {
        // The type is also passed on as startRequest's second argument.
        this.loadType = loadType;
        // 处理网络
        startRequest(R.string.loading, loadType);
    }

    // 初始化定位图样
    public void initMap() {
        // Each call rebuilds the popup, the location client and the location overlay, since it
        // runs after every successful reply.
        mapController = mapView.getController();
        mapView.getController().enableClick(true);
        mapView.setBuiltInZoomControls(false);
        initPopup();
        // 初始化定位图样
        if (locationClient != null) {
            // A client left from an earlier reply is stopped so that only the new one delivers
            // locations.
            locationClient.stop();
        }
        locationClient = new LocationClient(NearbyHotelListActivity.this);
        // Starts empty; the overlay shows this object until HotelLocationListener fills it from
        // the first location result.
        locationData = new LocationData();
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // A fix is requested every 1000 ms, but the listener unregisters itself and stops the
        // client after the first fix.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        // 定位图层初始化
        mapView.getOverlays().remove(locationOverlay);
        locationOverlay = new MyLocationOverlay(mapView);
        // 设置定位数据
        locationOverlay.setData(locationData);
        // 添加定位图层
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        // 注册定位监听器
        locationClient.registerLocationListener(locationListener);

        mapView.refresh();
    }

    public void addHotelMarkers() {
        // This first inflated popup is only measured and drawn as the overlay's default marker;
        // popupOffset takes its background height so the tap popup can be placed above a marker.
        View popups = getLayoutInflater().inflate(R.layout.map_popup_price, null);
        popupOffset = popups.getBackground().getIntrinsicHeight();
        Bitmap bitmap = BitmapUtils.viewToBitmap(popups);
        Drawable drawable = new BitmapDrawable(bitmap);
        mapView.getOverlays().remove(hotelOverlay);
        hotelOverlay = new HotelOverlay(drawable, mapView);
        hotelOverlay.removeAll();
        for (int i = 0; i < hotelList.size(); i++) {
            double lat = ((HotelItem) hotelList.get(i)).getLatitude();
            double lng = ((HotelItem) hotelList.get(i)).getLongitude();
            // Degrees become integer microdegrees, e.g. latitude 39.915 becomes 39915000; the int
            // cast drops anything past six decimals.
            GeoPoint p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
            // The address is stored as the item's title, which onTap reads back into the popup.
            OverlayItem item = new OverlayItem(p, ((HotelItem) hotelList.get(i)).getAddress(), "");
            // Each hotel gets its own inflated view rendered to a bitmap, so each marker shows
            // that hotel's price.
            View popup = getLayoutInflater().inflate(R.layout.map_popup_price, null);
            TextView price = (TextView) popup.findViewById(R.id.hotel_icon_price);
            price.setText("￥" + ((HotelItem) hotelList.get(i)).getPrice());
            Bitmap scenicBitmap = BitmapUtils.viewToBitmap(popup);
            Drawable marker = new BitmapDrawable(scenicBitmap);
            item.setMarker(marker);
            hotelOverlay.addItem(item);
        }
        overlayItems = new ArrayList();
        overlayItems.addAll(hotelOverlay.getAllItem());
        // The overlay replaces the one of an earlier call.
        mapView.getOverlays().add(hotelOverlay);
    }

    // 初始化弹出选项
    public void initPopup() {
        // A new PopupOverlay bound to these text views is made on every initMap call.
        popupView = getLayoutInflater().inflate(R.layout.map_popup_hotel_address, null);
        hotelAddressText = (TextView) popupView.findViewById(R.id.map_hotel_address);
        hotelScoreText = (TextView) popupView.findViewById(R.id.map_hotel_score);
        NearbyHotelPopupClickListener popListener = new NearbyHotelPopupClickListener(NearbyHotelListActivity.this);

        popupOverlay = new PopupOverlay(mapView, popListener);

    }

    /**
     * Receives locations from the client initMap starts; the first non-null location does all the
     * work and then ends updates.
     */
    public class HotelLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored, and the listener stays registered for the next one.
            if (location != null) {
                locationData.latitude = location.getLatitude();
                locationData.longitude = location.getLongitude();
                // 设置精度
                locationData.accuracy = location.getRadius();
                locationData.direction = location.getDerect();
                // 更新图层数据
                locationOverlay.setData(locationData);
                // The device position in microdegrees, added below as one more point of the
                // bounding box.
                GeoPoint p = new GeoPoint((int) (locationData.latitude * 1E6), (int) (locationData.longitude * 1E6));
                // Markers are drawn only once a location arrives, so no hotel markers appear
                // before that.
                addHotelMarkers();
                // Unregistering here means markers and viewport are computed once per
                // registration; no later fix is wanted, so the client stops.
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();

                // Fits the view to the bounding box of all markers plus the device. E.g. markers
                // at latitudes 39900000 and 40000000 with the device at 39950000 give a span of
                // 100000 around a centre of 39950000; longitudes work the same way.
                if (hotelList.size() > 0) {
                    // The overlay has one item per hotelList entry, so get(0) exists whenever the
                    // size check passes.
                    ArrayList arrayItems = hotelOverlay.getAllItem();
                    GeoPoint points = ((OverlayItem) arrayItems.get(0)).getPoint();
                    int minLatitude = points.getLatitudeE6();
                    int maxLatitude = points.getLatitudeE6();
                    int minLongitude = points.getLongitudeE6();
                    int maxLongitude = points.getLongitudeE6();

                    for (int i = 1; i < arrayItems.size(); i++) {
                        GeoPoint point = ((OverlayItem) arrayItems.get(i)).getPoint();

                        if (minLatitude > point.getLatitudeE6())
                            minLatitude = point.getLatitudeE6();
                        if (maxLatitude < point.getLatitudeE6())
                            maxLatitude = point.getLatitudeE6();
                        if (minLongitude > point.getLongitudeE6())
                            minLongitude = point.getLongitudeE6();
                        if (maxLongitude < point.getLongitudeE6())
                            maxLongitude = point.getLongitudeE6();
                    }

                    if (minLatitude > p.getLatitudeE6())
                        minLatitude = p.getLatitudeE6();
                    if (maxLatitude < p.getLatitudeE6())
                        maxLatitude = p.getLatitudeE6();
                    if (minLongitude > p.getLongitudeE6())
                        minLongitude = p.getLongitudeE6();
                    if (maxLongitude < p.getLongitudeE6())
                        maxLongitude = p.getLongitudeE6();

                    // Summing two E6 values stays within int range: latitudes are at most 90000000
                    // each and longitudes 180000000, so the sums stay under 2^31.
                    int centerLatitude = (minLatitude + maxLatitude) / 2;
                    int centerLongitude = (minLongitude + maxLongitude) / 2;

                    GeoPoint centerPoint = new GeoPoint(centerLatitude, centerLongitude);

                    mapController.setCenter(centerPoint);
                    mapController.zoomToSpan(maxLatitude - minLatitude,
                            maxLongitude - minLongitude);
                } else {
                    // Without hotels the map centres on the device at zoom level 14.
                    mapController.setCenter(p);
                    mapController.setZoom(14.0F);
                }

                // 更新定位数据后更新图层数据
                mapView.refresh();

            }

        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Item indexes line up with hotelList positions because addHotelMarkers adds one item per
     * entry, in order.
     */
    public class HotelOverlay extends ItemizedOverlay {
        public HotelOverlay(Drawable drawable, MapView view) {
            super(drawable, view);
        }

        @Override
        public boolean onTap(int index) {
            // Indexes at or beyond the current list size are ignored.
            if (index < hotelList.size()) {
                OverlayItem item = getItem(index);
                hotelAddressText.setText(getItem(index).getTitle());
                hotelScoreText.setText(((HotelItem) hotelList.get(index)).getScore() + "分");
                selectedHotelId = ((HotelItem) hotelList.get(index)).getId();
                Bitmap bitmap = BitmapUtils.viewToBitmap(popupView);
                // h is read from a string resource as an integer and subtracted from the marker
                // background height to set the popup's vertical offset.
                int h = Integer.valueOf(getResources().getString(R.string.hotel_icon_price_h));
                popupOverlay.showPopup(bitmap, item.getPoint(), popupOffset - h);
            }
            // Returns true so the marker tap counts as consumed.
            return true;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapView mapView) {
            // A tap elsewhere on the map hides any open popup; returning false leaves the tap
            // unconsumed.
            if (popupOverlay != null) {
                popupOverlay.hidePop();
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        // The map view's pause and resume are forwarded together with the activity's own.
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
        // Stops the client only if initMap has created one, then destroys the map view before the
        // manager.
        if (locationClient != null) {
            locationClient.stop();
        }

        mapView.destroy();
        mapManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }


}
