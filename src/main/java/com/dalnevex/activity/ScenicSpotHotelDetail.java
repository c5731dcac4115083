/*
 * Loads one hotel and fills its screen: onCreate starts the request, run stores the reply in
 * response and posts its code, and handleMessage parses it into hotelDetail and calls initData on
 * success. Every click that opens another screen reads hotelDetail, so those clicks rely on a load
 * having succeeded first. The favourite icon follows collectionState, which initData sets from the
 * reply. A login started from the favourite icon reloads the whole screen on return, so initData
 * can run more than once on the same views.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnevex.adapter.HotelDetailAdapter;
import com.dalnevex.model.BannerItem;
import com.dalnevex.model.HotelDetail;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.ImageLoader;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.NetworkUtils;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of one hotel, fetched by the "pid" extra: photo, score, address, the room types with
 * their prices (HotelDetailAdapter, booking from a price row) and the favourite toggle
 * (CollectionThread). Opens the comments, the map, the hotel intro and the photo viewer.
 */
public class ScenicSpotHotelDetail extends BaseActivity {

	/**
	 * 1: not collected (the next tap collects), 2: collected.
	 */
	int collectionState = 1;
	/**
	 * The hotel id from the "pid" extra; it is sent with the detail request and passed on to the
	 * comments screen.
	 */
	String productId;
	ImageView collectionImg;
	/**
	 * Null until the first successful reply; replaced by each later one.
	 */
	private HotelDetail hotelDetail;
	/**
	 * Rebuilt by every initData; the footer click switches its mode.
	 */
	private HotelDetailAdapter adapter;
	private ScrollView scrollView;
	private TextView titleText, picCountText, gradeText, commentNumText, addressText;
	private ImageView hotelImg, phoneBookingImg;
	private RatingBar ratingBar;
	private ListView roomListView;
	/**
	 * Footer that folds and unfolds the room list; it is added only when there are more than 4
	 * room types.
	 */
	private View footerView;
	private TextView footerMoreText;
	private ImageView footerImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_spot_hotel_detail_layout);
		productId = getIntent().getStringExtra("pid");
		// The views are bound before the request starts, since handleMessage writes to them.
		initViews();
		startRequest(R.string.loading, 1);
	}

	@Override
	public void onClick(View v) {
		// One intent serves whichever case needs it; the cases that start no screen leave it
		// unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right_img:
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.top_collection_img:
			// Logged out (no user or an empty title): login with request code 3.
			BannerItem user = AppPrefs.getUser(this);
			if (user == null || StringUtils.isEmpty(user.getTitle())) {
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 3);
			} else {
				// The loading text names the action the tap takes: collecting when the state is 1,
				// cancelling when it is 2.
				showLoading(collectionState == 1 ? R.string.collectioning : R.string.canceling, 1);
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					new CollectionThread(this).start();
				} else {
					DialogHelper.showNoNetworkDialog(this);
				}
			}
			break;
		case R.id.ssh_detail_phone_booking:
			// Opens the dialer with the hotel's number filled in; ACTION_DIAL needs no call
			// permission because the user places the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotelDetail.getPhone())));
			break;
		case R.id.ssh_detail_product_reviews:
			// The comments screen gets type 2 with the hotel's id, name, score and comment count.
			intent.setClass(this, ProductCommentActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("pid", productId);
			intent.putExtra("title", hotelDetail.getName());
			intent.putExtra("commentScore", hotelDetail.getScore());
			intent.putExtra("commentCount", hotelDetail.getCommentCount());
			startActivity(intent);
			break;
		case R.id.ssh_detail_rl_map:
			intent.setClass(this, YalaTourMap.class);
			intent.putExtra("name", hotelDetail.getName());
			intent.putExtra("address", hotelDetail.getAddress());
			// Without coordinates the map looks the address up instead.
			if (!StringUtils.isEmpty(hotelDetail.getLat()) && !StringUtils.isEmpty(hotelDetail.getLng())) {
				// The coordinates are parsed only when both are present; if either is missing,
				// neither is sent.
				intent.putExtra("lat", Double.parseDouble(hotelDetail.getLat()));
				intent.putExtra("lng", Double.parseDouble(hotelDetail.getLng()));
			}
			startActivity(intent);
			break;
		case R.id.ssh_detail_info:
			// The intro screen gets a list of label and value rows in this order, plus the intro
			// and facility texts.
			ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();
			addInfo(infos, "酒店类型", hotelDetail.getType());
			addInfo(infos, "开业时间", hotelDetail.getTime());
			addInfo(infos, "房间数量", hotelDetail.getRoomCount());
			addInfo(infos, "联系电话", hotelDetail.getPhone());
			addInfo(infos, "交通信息", hotelDetail.getTraffic());
			addInfo(infos, "已售", hotelDetail.getSold());
			intent.setClass(this, HotelIntroActivity.class);
			intent.putExtra("intro", hotelDetail.getIntro());
			intent.putExtra("facility", hotelDetail.getFacility());
			intent.putExtra("arrayList", infos);
			startActivity(intent);
			break;
		case R.id.ssh_detail_img:
			// The viewer opens at the first image, and only when there are images; otherwise the
			// tap does nothing.
			if (hotelDetail.getImages() != null && hotelDetail.getImages().size() > 0) {
				intent.setClass(this, ViewPagerActivity.class);
				intent.putStringArrayListExtra("imgurlList", hotelDetail.getImages());
				intent.putExtra("position", 0);
				startActivity(intent);
			}
			break;
		case R.id.listview_footer_sshdetail_ll:
			// Mode 2 shows the first 4 room types, mode 1 all of them.
			if (adapter.getMode() == 2) {
				adapter.setMode(1);
				footerMoreText.setText("收起");
				footerImg.setImageResource(R.drawable.shrink_listview_icon);
			} else {
				adapter.setMode(2);
				footerMoreText.setText("查看更多房型");
				footerImg.setImageResource(R.drawable.unfold_listview_icon);
			}
			// notifyDataSetChanged redraws the rows, and setListViewHeight is called after it so
			// the list's height follows the new row count.
			adapter.notifyDataSetChanged();
			CommonUtils.setListViewHeight(roomListView);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds one row as a map with the fixed keys "key" and "value"; a null value is stored as null.
	 */
	private void addInfo(ArrayList<HashMap<String, String>> infos, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		map.put("value", value);
		infos.add(map);
	}

	@Override
	public void run() {
		// The reply is kept in the shared response field, which handleMessage reads once the code
		// arrives; the code is sent only after the field is set.
		response = ApiRequests.hotelDetail(this, productId);
		handler.sendEmptyMessage(response.getCode());
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The loading dialog is closed first, whatever the outcome.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The message's what is the reply code: 0 means no data, 10000 success, and any other code
		// shows the server's message.
		if (msg.what == 0) {
			try {
				DialogHelper.showNoDataDialog(this);
			} catch (Exception e) {
			}
		} else if (msg.what == 10000) {
			// hotelDetail is replaced before initData, which reads everything from it; the scroll
			// view and phone button are made visible only here.
			hotelDetail = JsonParser.parseHotelDetail(response.getData());
			scrollView.setVisibility(View.VISIBLE);
			phoneBookingImg.setVisibility(View.VISIBLE);
			initData();
		} else {
			showToast(response.getMessage());
		}
		return false;
	}

	public void initViews() {
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.hotel_intro));
		collectionImg = (ImageView) findViewById(R.id.top_collection_img);
		scrollView = (ScrollView) findViewById(R.id.ssh_detail_scrollview);
		phoneBookingImg = (ImageView) findViewById(R.id.ssh_detail_phone_booking);
		titleText = (TextView) findViewById(R.id.ssh_detail_title);
		hotelImg = (ImageView) findViewById(R.id.ssh_detail_img);
		picCountText = (TextView) findViewById(R.id.ssh_detail_piccount);
		ratingBar = (RatingBar) findViewById(R.id.ssh_detail_ratingbar);
		gradeText = (TextView) findViewById(R.id.ssh_detail_grade);
		commentNumText = (TextView) findViewById(R.id.ssh_detail_comment_num);
		addressText = (TextView) findViewById(R.id.ssh_detail_hotel_address);
		roomListView = (ListView) findViewById(R.id.ssh_detail_listview);
		// The footer is inflated once and kept, so initData can remove and re-add the same view.
		footerView = getLayoutInflater().inflate(R.layout.listview_footer_sshdetil, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_sshdetail_more);
		footerImg = (ImageView) footerView.findViewById(R.id.listview_foot_sshdetail_img);
	}

	/**
	 * Fills the screen from hotelDetail. The favourite icon is hidden when nobody is logged in.
	 */
	public void initData() {
		// is_liked is 1 for a favourite, as for products; the icon state is 2 for a favourite, 1 for not.
		collectionState = hotelDetail.getLiked() == 1 ? 2 : 1;
		// The icon shows only for a logged-in user, judged here by a non-empty stored user name.
		if (StringUtils.isEmpty(AppPrefs.getUserName(this))) {
			collectionImg.setVisibility(View.GONE);
		} else {
			collectionImg.setVisibility(View.VISIBLE);
			collectionImg.setImageResource(collectionState == 1 ? R.drawable.collection_img_off
					: R.drawable.collection_img_on);
		}
		titleText.setText(hotelDetail.getName());
		// Only the first image is shown, but the count covers all of them; for example, 5 images
		// give "5张".
		if (hotelDetail.getImages() != null && hotelDetail.getImages().size() > 0) {
			new ImageLoader(BitmapFactory.decodeResource(getResources(), R.drawable.default_top_pic),
					screenWidth, screenHeight).display(this, hotelDetail.getImages().get(0), hotelImg);
			picCountText.setText(hotelDetail.getImages().size() + "张");
		}
		// An empty score leaves the rating bar as it was; a score of "4.5" sets the rating to 4.5
		// and the grade text to "4.5分".
		if (!StringUtils.isEmpty(hotelDetail.getScore())) {
			ratingBar.setRating(Float.parseFloat(hotelDetail.getScore()));
		}
		gradeText.setText(hotelDetail.getScore() + "分");
		commentNumText.setText(hotelDetail.getCommentCount() + "人评价");
		addressText.setText(hotelDetail.getAddress());

		// A new adapter is made on every load, so a folded or unfolded state does not carry over
		// to a reload.
		adapter = new HotelDetailAdapter(this, hotelDetail.getProducts(), screenWidth, screenHeight,
				hotelDetail.getName());
		// Removing the footer first keeps it from being added twice when initData runs again after
		// a login reload.
		if (roomListView.getFooterViewsCount() > 0) {
			roomListView.removeFooterView(footerView);
		}
		// More than 4 room types start folded to 4, with the footer to unfold them.
		if (hotelDetail.getProducts() != null && hotelDetail.getProducts().size() > 4) {
			adapter.setMode(2);
			roomListView.addFooterView(footerView);
		}
		// The adapter is set after the footer is added, because older ListView versions accept
		// footers only before setAdapter.
		roomListView.setAdapter(adapter);
		CommonUtils.setListViewHeight(roomListView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2: the booking screen finished an order.
		if (requestCode == 2 && resultCode == 2) {
			finish();
		}
		// 3: login. 1 reloads so the favourite state is the user's; 2 (login abandoned) closes.
		if (requestCode == 3) {
			if (resultCode == 1) {
				startRequest(R.string.loading, 1);
			}
			if (resultCode == 2) {
				finish();
			}
		}
	}
}
