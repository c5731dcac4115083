/*
 * Shows the self-guided, domestic or outbound tour screen chosen by the category extra (1, 3 or
 * 4), and loads its data in two stages on a worker thread. onCreate reads the category, initViews
 * sets the titles, and initData builds the adapters and calls startRequest. run fetches the
 * product list in stage 1 and the destinations in stage 2, and handleMessage fills the views from
 * each reply. loadStage is the state both sides share: handleMessage moves it to 2 and starts a
 * new thread only after a non-empty product list. showDestinationPopup lists one destination's
 * children in a popup that is reused.
 */
package com.dalnevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.dalnevex.adapter.CityGridAdapter;
import com.dalnevex.adapter.DestinationAdapter;
import com.dalnevex.adapter.LandmarkTicketAdapter;
import com.dalnevex.model.Category;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.DialogHelper;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由行、国内游、出境游
 */
public class TransitionOther extends BaseActivity {
	private GridView firstGrid, secondGrid, destinationGrid;
	/**
	 * Category from the launching intent, default 1; initViews sets titles for 1, 3 and 4.
	 */
	int category;
	private CityGridAdapter firstGridAdapter, secondGridAdapter;
	private TextView topRightText, firstSectionTitle, secondSectionTitle,
			destinationText;
	/**
	 * Index into firstList or secondList that showDestinationPopup reads; it must be valid for the
	 * list picked by tabIndex before that call.
	 */
	int selectedIndex;
	private ScrollView scrollView;
	LandmarkTicketAdapter listAdapter;
	private ListView resultListView;
	private LinearLayout cityLayout;
	private EditText searchEdit;
	PopupWindow popupWindow;
	private View popupView;
	BMapManager mapManager = null;
	List<Category> firstList = new ArrayList<Category>();
	List<Category> secondList = new ArrayList<Category>();
	private List resultItems = new ArrayList();
	private String keyword = null;
	private int totalCount;
	/**
	 * Selects which request run makes and how handleMessage reads the reply: 1 for the product
	 * list, 2 for destinations.
	 */
	private int loadStage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transition_other);
		category = getIntent().getIntExtra("category", 1);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.img_search:
			// 搜索
			keyword = searchEdit.getText().toString().trim();
			// An empty or blank keyword only shows a toast; otherwise the trimmed keyword and the
			// category go to the ticket list screen.
			if (StringUtils.isEmpty(keyword)) {
				showToast("请输入搜索关键字");
			} else {
				Intent intent = new Intent(this,
						LandmarkTicketListActivity.class);
				intent.putExtra("category", category);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		if (loadStage == 1) {
			response = ApiRequests.getProductList(this, category, 1, app.cityId);
			// A null response is sent as code 0, so handleMessage shows the no-data dialog instead
			// of reading a reply that isn't there.
			if (response != null) {
				handler.sendEmptyMessage(response.getCode());
			} else {
				handler.sendEmptyMessage(0);
			}
		} else if (loadStage == 2) {
			response = ApiRequests.getDestinations(this, category, 1, app.cityId);
			handler.sendEmptyMessage(response.getCode());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.what carries the response code: 0 means there was no response and 10000 is treated
		// as success; in stage 1 any other code counts as a network failure.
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
				totalCount = response.getTotal();
				// Only a positive total fills the list and chains stage 2 on a new thread, leaving
				// the loading dialog up until the destinations arrive; a zero total hides the
				// scroll view and shows the no-data layout.
				if (totalCount > 0) {
					resultItems = JsonParser.parseProducts(response.getData());
					listAdapter.setItems(resultItems);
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
			// Stage 2 closes the loading dialog that a successful stage 1 left open, whatever the
			// result code.
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			// 加载出境游，国内游目的地
			if (msg.what == 0) {
				try {
					DialogHelper.showNoDataDialog(this);
				} catch (Exception e) {
				}
			} else if (msg.what == 10000) {
				scrollView.setVisibility(View.VISIBLE);
				// Category 1 splits one reply into two grids by type (1 and 2), and hides the
				// whole city block only when both lists are empty.
				if (category == 1) {
					firstList = JsonParser.parseCategoriesByType(
							response.getData(),
							1);
					secondList = JsonParser.parseCategoriesByType(
							response.getData(),
							2);
					if (firstList.size() == 0) {
						firstSectionTitle.setVisibility(View.GONE);
						firstGrid.setVisibility(View.GONE);
					}
					if (secondList.size() == 0) {
						secondSectionTitle.setVisibility(View.GONE);
						secondGrid.setVisibility(View.GONE);
					} else {
						secondSectionTitle.setVisibility(View.VISIBLE);
						secondGrid.setVisibility(View.VISIBLE);
						secondGridAdapter = new CityGridAdapter(secondGrid,
								this, secondList);
						secondGrid.setAdapter(secondGridAdapter);
					}
					if (firstList.size() == 0 && secondList.size() == 0) {
						cityLayout.setVisibility(View.GONE);
					}
				} else {
					// Other categories use a single grid of categories with their children, which
					// the popup lists later.
					firstList = JsonParser.parseCategoriesWithChildren(response.getData());
					if (firstList.size() == 0) {
						cityLayout.setVisibility(View.GONE);
						firstSectionTitle.setVisibility(View.GONE);
						firstGrid.setVisibility(View.GONE);
					}
				}
				// The first grid gets a new adapter on every successful reply, even when it is
				// hidden because its list is empty.
				firstGridAdapter = new CityGridAdapter(firstGrid, this,
						firstList);
				firstGrid.setAdapter(firstGridAdapter);
			} else {
				showToast(response.getMessage());
			}
		}
		return false;
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.top_title);
		topRightText = (TextView) findViewById(R.id.top_right_tx);
		firstGrid = (GridView) findViewById(R.id.tth_gridview1);
		firstSectionTitle = (TextView) findViewById(R.id.tth_tx1);
		cityLayout = (LinearLayout) findViewById(R.id.to_city_ll);
		secondSectionTitle = (TextView) findViewById(R.id.tth_tx2);
		secondGrid = (GridView) findViewById(R.id.tth_gridview2);
		resultListView = (ListView) findViewById(R.id.tth_listview);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		searchEdit.setHint("景区");
		scrollView = (ScrollView) findViewById(R.id.tth_scrollview);
		// Only category 1 makes the second section visible here; for 3 and 4 it keeps the
		// visibility the layout gives it, because stage 2 never touches it.
		switch (category) {
		case 1:
			title.setText(getString(R.string.selfhelp_travel));
			firstSectionTitle.setText("国内");
			secondSectionTitle.setVisibility(View.VISIBLE);
			secondGrid.setVisibility(View.VISIBLE);
			break;
		case 3:
			title.setText(getString(R.string.inlandtour));
			firstSectionTitle.setText("国内游");
			break;
		case 4:
			title.setText(getString(R.string.foreigntour));
			firstSectionTitle.setText("出境游");
			break;
		default:
			break;
		}
	}

	public void initData() {
		// Reset to stage 1 so that run fetches the product list first.
		loadStage = 1;
		startRequest(R.string.loading,1);
		// The list adapter starts on the empty resultItems; handleMessage later passes the parsed
		// items to setItems.
		listAdapter = new LandmarkTicketAdapter(this, resultItems, screenWidth,
				screenHeight, category);
		resultListView.setAdapter(listAdapter);
		resultListView.setOnItemClickListener(new TransitionOtherTicketItemClickListener(this));
		firstGridAdapter = new CityGridAdapter(firstGrid, this, firstList);
		firstGrid.setAdapter(firstGridAdapter);
		firstGrid.setOnItemClickListener(new TransitionOtherFirstTabClickListener(this));
		secondGridAdapter = new CityGridAdapter(secondGrid, this, secondList);
		secondGrid.setAdapter(secondGridAdapter);
		secondGrid.setOnItemClickListener(new TransitionOtherSecondTabClickListener(this));
		// A ListView keeps only one item click listener, so this replaces the ticket listener set
		// above and is the one that handles taps.
		resultListView.setOnItemClickListener(new TransitionOtherTicketDetailClickListener(this));
	}

	void showDestinationPopup(View parentView, int tabIndex) {
		// The popup and its title and grid views are built once and then reused; later calls only
		// refill the title and the grid adapter.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.tth_destination_listview,null);
			destinationText = (TextView) popupView.findViewById(R.id.tth_destination_tx);
			destinationGrid = (GridView) popupView.findViewById(R.id.tth_item_gridview);
			popupWindow = new PopupWindow(popupView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);
			popupView.setOnTouchListener(new TransitionOtherTouchListener(this));
		}
		// tabIndex 1 reads firstList and any other value reads secondList, both at selectedIndex.
		if (tabIndex == 1) {
			destinationText.setText(firstList.get(selectedIndex).getName());
			DestinationAdapter adapter = new DestinationAdapter(this,
					firstList.get(selectedIndex).getChildren());
			destinationGrid.setAdapter(adapter);
		} else {
			destinationText.setText(secondList.get(selectedIndex).getName());
			DestinationAdapter adapter = new DestinationAdapter(this,
					secondList.get(selectedIndex).getChildren());
			destinationGrid.setAdapter(adapter);
		}
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that the popup, which is focusable and
		// outside-touchable, can be dismissed by touching outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
		// The city listener is replaced on each call so that it carries the current tabIndex.
		destinationGrid.setOnItemClickListener(new TransitionOtherCityClickListener(this,tabIndex));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
